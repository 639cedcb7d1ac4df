/*
 * Lists SMS conversations from a PagedRecordSource for picking contacts, loading either the first
 * page of 20 or everything, and growing by pages of 20 through loadMore. Check flags live in a map
 * keyed by conversation id rather than by position. getCheckedContacts turns the flagged
 * conversations still in the list into contact records. The constructor registers an
 * SmsEventListener and a ContactUpdateListener2 that edit items directly, and unregisterListeners
 * removes both.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.ConversationReader;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.paging.PagedRecordSource;
import cn.ys007.secret.manager.paging.TypeOneRangeSource;
import cn.ys007.secret.utils.SecretUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短信的数据适配器
 * 
 * 
 */
public final class SmsChooseAdapter extends SelectableAdapter {
	/**
	 * Conversations in display order; the SMS and contact listeners replace it, insert into it and
	 * remove from it directly.
	 */
	List items = new ArrayList();

	private LayoutInflater inflater = null;
	/**
	 * Maps a conversation id (as returned by getItemId) to a Boolean, so a flag stays with its
	 * conversation when items shift.
	 */
	private HashMap checkedMap = new HashMap();

	/**
	 * Source of pages; its count() value is also the bit mask that both listeners test event types
	 * against.
	 */
	PagedRecordSource dataSource = null;

	PhoneDataManager contactManager = null;

	/**
	 * 监听联系人数据变化
	 */
	private PhoneDataManager.ContactListener contactListener = new ContactUpdateListener2(this);

	/**
	 * 监需要监听事件的广播
	 */
	private PhoneDataManager.SmsListener smsListener = new SmsEventListener(this);

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用的上下文
	 * @param dataSource
	 *            数据源
	 * @param freshList
	 *            是否只加载第一页数据
	 */
	public SmsChooseAdapter(final Context context, PagedRecordSource dataSource, boolean freshList) {
		inflater = LayoutInflater.from(context);

		this.dataSource = dataSource;

		// 只加载第一页或加载全部数据
		if (freshList) {
			// A null page keeps the empty list from the field initializer; the page size of 20
			// matches loadMore and SmsEventListener's reload.
			List items = dataSource.loadPage(0, 20);
			if (items != null) {
				this.items = items;
			}
		} else {
			List items = dataSource.loadAll();
			if (items != null) {
				this.items = items;
			}
		}
		contactManager = SecretApp.getInstance().getDataManager();
		contactManager.addSmsListener(smsListener);

		contactManager.addContactListener(contactListener);
	}

	/**
	 * Requests the next page starting at the current size; with 40 items it asks for 20 starting
	 * at index 40. With fewer than 20 items nothing is requested, and a null page adds nothing.
	 */
	public void loadMore() {
		if (items.size() >= 20) {
			List list = dataSource.loadPage(items.size(), 20);

			if (list != null) {
				items.addAll(list);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemChecked(int position) {
		boolean flag = false;
		// getItemId returns a long, so the key is boxed as a Long; the same boxing in
		// getCheckedContacts and getView makes the keys compare equal.
		Object key = getItemId(position);
		// A conversation with no entry counts as unchecked, so the first toggle sets it to true.
		if (checkedMap.containsKey(key)) {
			flag = ((Boolean) checkedMap.get(key)).booleanValue();
		}
		checkedMap.put(key, !flag);
		notifyDataSetChanged();
	}

	public void unregisterListeners() {
		contactManager.removeSmsListener(smsListener);
		contactManager.removeContactListener(contactListener);
	}

	/**
	 * Builds new ContactData records holding only number and name, in list order; conversations
	 * with no map entry or a false flag are skipped.
	 */
	public ArrayList getCheckedContacts() {
		ArrayList contacts = new ArrayList();

		// Only conversations inside the current list are read. Flags for conversations no longer
		// in it are ignored.
		for (int i = 0; i < items.size(); i++) {
			Object key = getItemId(i);
			if (!checkedMap.containsKey(key))
				continue;

			if (((Boolean) checkedMap.get(key)).booleanValue()) {
				ConversationReader.Conversation conversation = (ConversationReader.Conversation) items.get(i);

				TableContacts.ContactData data = new TableContacts.ContactData();
				data.phoneNumber = conversation.address;
				data.displayName = conversation.displayName;

				contacts.add(data);
			}
		}
		return contacts;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The conversation's id, which also keys its check flag.
		return ((ConversationReader.Conversation) items.get(position)).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_from_sms_item, null);
			holder = new ViewHolder();

			holder.newFlag = (ImageView) convertView.findViewById(R.id.newFlag);

			holder.displayName = (TextView) convertView.findViewById(R.id.displayName);
			holder.contentPanel = convertView.findViewById(R.id.contentPanel);
			holder.date = (TextView) convertView.findViewById(R.id.date);

			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.check = (CheckBox) convertView.findViewById(R.id.check);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ConversationReader.Conversation conversation = (ConversationReader.Conversation) items.get(position);

		// A nameless conversation takes its address as its name, written back into the item so
		// later binds and getCheckedContacts see it too.
		if (conversation.displayName != null && conversation.displayName.length() > 0) {

		} else {
			conversation.displayName = conversation.address;
		}

		// For example, name A with 3 messages shows "A ( 3 )".
		String displayName = conversation.displayName + " ( " + conversation.messageCount + " )";

		holder.displayName.setText(displayName);
		inflater.getContext();
		// formatTimestamp receives the date divided by 1000, so a date of 1,500,000 becomes 1,500.
		String date = SecretUtils.formatTimestamp(conversation.date / 1000L);

		holder.date.setText(date);
		holder.content.setText(conversation.snippet);

		boolean flag = false;

		// Check boxes take space only when allSelected is set. In editMode they stay invisible;
		// otherwise they show the flag stored for this conversation's id, or false if there is
		// none.
		if (allSelected) {
			if (editMode) {
				holder.check.setVisibility(View.INVISIBLE);
			} else {
				holder.check.setVisibility(View.VISIBLE);
				for (Object key : checkedMap.keySet()) {
					if (key.equals(getItemId(position))) {
						flag = ((Boolean) checkedMap.get(key)).booleanValue();
						break;
					}
				}

				holder.check.setChecked(flag);
			}

			// The content panel is placed left of the check box while the box takes space; when
			// the box is gone the rule is left unchanged.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentPanel.getLayoutParams();

			params.addRule(RelativeLayout.LEFT_OF, holder.check.getId());
			holder.contentPanel.setLayoutParams(params);
		} else {
			holder.check.setVisibility(View.GONE);
		}

		// The unread marker is set only for a TypeOneRangeSource; for other sources newFlag keeps
		// whatever visibility the layout or an earlier bind gave it.
		if (dataSource instanceof TypeOneRangeSource) {
			if (conversation.unreadCount > 0) {
				holder.newFlag.setVisibility(View.VISIBLE);
			} else {
				holder.newFlag.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private final class ViewHolder {
		public ImageView newFlag;
		public TextView displayName;
		public View contentPanel;
		public TextView date;
		public TextView content;
		public CheckBox check;
	}
}
