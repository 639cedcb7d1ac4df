/*
 * Updates the display names of conversations shown by a SmsChooseAdapter when a contact changes;
 * the other contact events do nothing.
 */
package cn.ys007.secret.adapter;

import cn.ys007.secret.manager.ConversationReader;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;

/**
 * 监听联系人数据变化
 */
final class ContactUpdateListener2 implements PhoneDataManager.ContactListener {

	private final SmsChooseAdapter owner;

	ContactUpdateListener2(SmsChooseAdapter panel) {
		owner = panel;
	}

	@Override
	public void onContactsChanged() {

	}

	@Override
	public void onContactChanged(int type, TableContacts.ContactData data) {
		// The source's count() value serves as a bit mask: only events whose type shares a bit
		// with it are handled. Every conversation whose address equals the contact's number
		// exactly takes the new name, and the rows refresh once if any matched.
		if ((owner.dataSource.count() & type) != 0) {
			boolean isChanged = false;
			for (int i = 0; i < owner.items.size(); i++) {
				ConversationReader.Conversation conservation = (ConversationReader.Conversation) owner.items.get(i);

				if (data.phoneNumber.equals(conservation.address)) {
					conservation.displayName = data.displayName;
					isChanged = true;
				}
			}
			if (isChanged) {
				owner.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onContactDeleted(long id) {

	}

	@Override
	public void onContactSaved(TableContacts.ContactData result) {

	}
}
