/*
 * Shows system contacts for selection, with a name-sorted master list and a filtered view of it.
 * The check state lives on each ContactItem, so it follows the item through filtering.
 * getCheckedContacts reads the master list whatever the current filter. With no filter, filtered
 * is the same list object as items, not a copy.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.ContactItem;
import cn.ys007.secret.manager.TableContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统联系人的数据适配器
 * 
 * 
 */
public final class SystemContactAdapter extends SelectableAdapter {
	/**
	 * 联系人列表
	 */
	private List items = null;
	private List filtered = null;

	private LayoutInflater inflater = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用的上下文
	 * @param items
	 *            联系人列表
	 */
	public SystemContactAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		// Sharing one list means the sort below also sorts items, and with it the caller's list,
		// in place.
		filtered = this.items;

		ContactItem.sortByName(filtered);

	}

	/**
	 * Walks the whole master list, so contacts checked before a filter hid them are still
	 * returned; each result is a new ContactData with number and name.
	 */
	public ArrayList getCheckedContacts() {
		ArrayList contacts = new ArrayList();

		for (int i = 0; i < items.size(); i++) {
			ContactItem item = (ContactItem) items.get(i);

			if (item.checked) {
				TableContacts.ContactData data = new TableContacts.ContactData();
				data.phoneNumber = item.number;
				data.displayName = item.name;

				contacts.add(data);
			}
		}
		return contacts;
	}

	@Override
	public void onItemChecked(int position) {
		// position indexes the filtered list being shown, and the flag is flipped on the item
		// itself, which items shares.
		ContactItem item = (ContactItem) filtered.get(position);
		item.checked = !item.checked;
		notifyDataSetChanged();
	}

	/**
	 * A null or empty filter restores the master list. Otherwise a new list holds the items whose
	 * name or number contains the text, case-sensitive, and is then sorted by name.
	 */
	public void filter(String filter) {
		if (filter == null || filter.equals("")) {
			filtered = items;
			notifyDataSetChanged();
			return;
		}
		filtered = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			ContactItem item = (ContactItem) items.get(i);

			if ((item.name != null && item.name.contains(filter)) || (item.number != null && item.number.contains(filter))) {
				filtered.add(item);
			}
		}

		ContactItem.sortByName(filtered);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return filtered.size();
	}

	@Override
	public Object getItem(int position) {
		return filtered.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A position-based id, so ids change whenever the filter changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_from_system_item, null);
			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.displayName);
			holder.phone = (TextView) convertView.findViewById(R.id.phoneNumber);
			holder.type = (TextView) convertView.findViewById(R.id.type);

			holder.check = (CheckBox) convertView.findViewById(R.id.check);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ContactItem item = (ContactItem) filtered.get(position);

		// A nameless item gets its number as its name, stored on the item, so later filters also
		// match the number through the name.
		if (item.name != null && item.name.length() > 0) {

		} else {
			item.name = item.number;
		}
		holder.name.setText(item.name);
		holder.phone.setText(item.number);
		holder.type.setText(R.string.s_phone_type);

		// In editMode the box stays invisible and keeps its space; otherwise it shows the item's
		// flag.
		if (editMode) {
			holder.check.setVisibility(View.INVISIBLE);
		} else {
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setChecked(item.checked);
		}
		return convertView;
	}

	private final class ViewHolder {
		public TextView name;
		public TextView phone;
		public TextView type;
		public CheckBox check;
	}
}
