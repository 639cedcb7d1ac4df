/*
 * Supplies the list of protected contacts to a list view. It keeps a full, name-sorted list from
 * the data manager and a filtered copy that every view method reads. The constructor registers a
 * ContactDataListener with the manager; that listener rewrites the full list and re-runs filter so
 * the filtered copy follows, and unregisterListeners undoes the registration. Each row shows name
 * and number, an incoming-call setting label, two icons driven by bits of settingContent, and an
 * edit button that reaches the optional OnEditClickListener through EditClickListener.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 加密联系人的数据适配器
 * 
 * 
 */
public final class ContactAdapter extends BaseAdapter {
	/**
	 * 联系人管理器
	 */
	PhoneDataManager contactManager = null;

	/**
	 * Full contact list from the data manager, kept sorted by name; ContactDataListener replaces
	 * and edits this field directly.
	 */
	List contacts = null;
	/**
	 * Subset of contacts matching filter, in the same order; positions given to getItem, getView
	 * and the edit callback index this list.
	 */
	List filteredContacts = null;

	private LayoutInflater inflater = null;

	/**
	 * 用户点击设置的按钮
	 */
	public interface OnEditClickListener {
		/**
		 * 编辑联系人信息
		 * 
		 * @param position
		 *            联系人索引
		 * @param data
		 *            联系人资料
		 */
		void onEditClick(int position, TableContacts.ContactData data);
	}

	/**
	 * 编辑按钮的回调接口
	 */
	OnEditClickListener editListener = null;

	/**
	 * Parallel resource arrays: entry i of the values, parsed as an integer, maps to entry i of
	 * the labels.
	 */
	private String[] incallingValues = null;
	private String[] incallingLabels = null;

	private Context context = null;

	/**
	 * Last text passed to filter, reapplied by ContactDataListener after each data change so the
	 * visible subset stays consistent.
	 */
	String filter = "";

	/**
	 * Optional view that getCount shows when the filtered list is empty and hides otherwise.
	 */
	private View emptyView = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用的上下文
	 */
	public ContactAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		contactManager = SecretApp.getInstance().getDataManager();
		contacts = contactManager.getContacts();

		// 添加联系人变化的监听
		contactManager.addContactListener(contactListener);

		// A null result from the manager becomes an empty list, so the sort, filter and count code
		// never sees null.
		if (contacts == null) {
			contacts = new ArrayList();
		}

		TableContacts.ContactData.sortByName(contacts);

		// Starts as a copy of the whole list, which matches an empty filter.
		filteredContacts = new ArrayList();
		filteredContacts.addAll(contacts);

		incallingValues = context.getResources().getStringArray(R.array.s_setting_incalling_value);

		incallingLabels = context.getResources().getStringArray(R.array.s_setting_incalling);
	}

	/**
	 * Linear search for the first value whose integer equals value; for example, if the values are
	 * {"0","1"} and value is 1, the second label is returned. Returns an empty string when nothing
	 * matches.
	 */
	private String getIncallingLabel(int value) {
		for (int i = 0; i < incallingValues.length; i++) {
			if (Integer.parseInt(incallingValues[i]) == value) {
				return incallingLabels[i];
			}
		}
		return "";
	}

	/**
	 * Undoes the listener registration made in the constructor; call it when the adapter is
	 * discarded so manager callbacks stop reaching it.
	 */
	public void unregisterListeners() {
		// 移除对联系人变化的监听
		contactManager.removeContactListener(contactListener);
	}

	public void setEmptyView(View view) {
		this.emptyView = view;
	}

	public void setEditListener(OnEditClickListener listener) {
		this.editListener = listener;
	}

	/**
	 * Rebuilds the filtered list in place. A null or empty filter keeps every contact; otherwise a
	 * contact stays when its name or number contains the text as a case-sensitive substring, so
	 * filter "12" keeps number "3125". Order follows contacts, so the name sort is preserved.
	 */
	public void filter(String filter) {
		this.filter = filter;
		filteredContacts.clear();

		if (filter == null || filter.equals("")) {
			filteredContacts.addAll(contacts);
			notifyDataSetChanged();
		} else {
			for (int i = 0; i < contacts.size(); i++) {
				TableContacts.ContactData data = (TableContacts.ContactData) contacts.get(i);

				if ((data.displayName != null && data.displayName.contains(filter))
						|| (data.phoneNumber != null && data.phoneNumber.contains(filter))) {
					filteredContacts.add(data);
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// The list calls getCount on each refresh, so the empty view's visibility tracks every
		// filter and data change.
		if (emptyView != null) {
			if (filteredContacts.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		return filteredContacts.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The contact's own id, not the position, so the id names the same contact whatever the
		// filter.
		return ((TableContacts.ContactData) filteredContacts.get(position)).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The first inflation caches the child views in a ViewHolder stored as the view tag, and
		// recycled rows reuse it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.displayName);
			holder.incalling = (TextView) convertView.findViewById(R.id.incalling);
			holder.secretPhone = (ImageView) convertView.findViewById(R.id.secretPhone);

			holder.secretPhone = (ImageView) convertView.findViewById(R.id.secretPhone);
			holder.secretSms = (ImageView) convertView.findViewById(R.id.secretSms);

			holder.edit = (ImageView) convertView.findViewById(R.id.edit);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TableContacts.ContactData data = (TableContacts.ContactData) filteredContacts.get(position);

		// For example, name A and number 123 give "A( 123 )"; a null field shows as the text null.
		String name = data.displayName + "( " + data.phoneNumber + " )";

		holder.name.setText(name);

		String incalling = context.getString(R.string.s_setting_incalling) + getIncallingLabel(data.settingIncalling);

		holder.incalling.setText(incalling);

		// 第 1 位：加密电话
		if ((data.settingContent & 1) != 0) {
			holder.secretPhone.setVisibility(View.VISIBLE);
		} else {
			holder.secretPhone.setVisibility(View.INVISIBLE);
		}

		// 第 2 位：加密短信
		if ((data.settingContent & 2) != 0) {
			holder.secretSms.setVisibility(View.VISIBLE);
		} else {
			holder.secretSms.setVisibility(View.INVISIBLE);
		}

		// The position tag lets the single shared EditClickListener find the clicked row; it is
		// rewritten on each bind because recycled rows change position.
		holder.edit.setTag(Integer.valueOf(position));

		holder.edit.setOnClickListener(editClickListener);

		return convertView;
	}

	/**
	 * One listener instance shared by every row's edit button.
	 */
	private View.OnClickListener editClickListener = new EditClickListener(this);

	/**
	 * 供联系人列表查询的视图缓存
	 */
	private final class ViewHolder {
		public TextView name;
		public TextView incalling;
		public ImageView secretPhone;
		public ImageView secretSms;
		public ImageView edit;
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	private PhoneDataManager.ContactListener contactListener = new ContactDataListener(this);
}
