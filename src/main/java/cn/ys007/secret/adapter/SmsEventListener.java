/*
 * Applies SMS database events from the data manager to a SmsChooseAdapter's conversation list.
 * Each handler first tests the event type against the source's count() bit mask and ignores events
 * that share no bit with it. Handlers patch matching conversations in place, remove one, or fall
 * back to onSmsChanged. That reload brings back only the first page of 20, so pages added through
 * loadMore are dropped.
 */
package cn.ys007.secret.adapter;

import cn.ys007.secret.manager.ConversationReader;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableSms;

import java.util.List;

/**
 * 监听短信相关的数据库变化事件
 */
final class SmsEventListener implements PhoneDataManager.SmsListener {
	private final SmsChooseAdapter owner;

	SmsEventListener(SmsChooseAdapter panel) {
		owner = panel;
	}

	@Override
	public void onSmsChanged(int type) {
		if ((owner.dataSource.count() & type) != 0) {
			// A reload replaces the whole list with page 0; a null page empties the current list
			// instead.
			List items = owner.dataSource.loadPage(0, 20);
			if (items != null) {
				owner.items = items;
			} else {
				owner.items.clear();
			}
			owner.notifyDataSetChanged();
		}
	}

	@Override
	public void onSmsItemUpdated(int type, long id) {
		if ((owner.dataSource.count() & type) != 0) {
			// Clears the unread count of every conversation with this id and refreshes once if any
			// matched.
			boolean isChanged = false;
			for (int i = 0; i < owner.items.size(); i++) {
				ConversationReader.Conversation conservation = (ConversationReader.Conversation) owner.items.get(i);

				if (conservation.id == id) {
					conservation.unreadCount = 0;
					isChanged = true;
				}
			}

			if (isChanged) {
				owner.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSmsStatusUpdated(int type, long id, int status) {
		if ((owner.dataSource.count() & type) != 0) {

		}
	}

	@Override
	public void onSmsNumberUpdated(int type, long id, String number) {
		if ((owner.dataSource.count() & type) != 0) {
			// A conversation whose address equals the number triggers one full reload; the loop
			// stops there.
			for (int i = 0; i < owner.items.size(); i++) {
				ConversationReader.Conversation conservation = (ConversationReader.Conversation) owner.items.get(i);

				if (conservation.address.equals(number)) {
					onSmsChanged(type);
					break;
				}
			}
		}
	}

	@Override
	public void onSmsSaved(int type, TableSms.SmsData result) {
		if ((owner.dataSource.count() & type) != 0) {
			// Same as the number update: a saved message for an address already listed causes one
			// full reload.
			for (int i = 0; i < owner.items.size(); i++) {
				ConversationReader.Conversation conservation = (ConversationReader.Conversation) owner.items.get(i);

				if (conservation.address.equals(result.address)) {
					onSmsChanged(type);
					break;
				}
			}
		}
	}

	@Override
	public void onSmsNumberChanged(int type, String number) {
		if ((owner.dataSource.count() & type) != 0) {
			// Clears the unread count of every conversation with this address.
			boolean isChanged = false;
			for (int i = 0; i < owner.items.size(); i++) {
				ConversationReader.Conversation conservation = (ConversationReader.Conversation) owner.items.get(i);

				if (conservation.address.equals(number)) {
					conservation.unreadCount = 0;
					isChanged = true;
				}
			}

			if (isChanged) {
				owner.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSmsDeleted(int type, long id) {
		if ((owner.dataSource.count() & type) != 0) {
			// Removes only the first conversation with this id; the loop stops because the indices
			// after it have shifted.
			for (int i = 0; i < owner.items.size(); i++) {
				ConversationReader.Conversation conservation = (ConversationReader.Conversation) owner.items.get(i);

				if (conservation.id == id) {
					owner.items.remove(i);
					owner.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public void onSmsUpdated(int type, TableSms.SmsData data) {
		if ((owner.dataSource.count() & type) != 0) {
			// Data of type 3 causes a full reload; any other type updates a listed conversation in
			// place or inserts one at the top.
			if (data.type != 3) {
				boolean isChanged = false;
				for (int i = 0; i < owner.items.size(); i++) {
					ConversationReader.Conversation conservation = (ConversationReader.Conversation) owner.items.get(i);

					// The first conversation with the same address takes the message's date and
					// body and one more message. An unread message sets its unread count to 1,
					// while a read one leaves the count as it was.
					if (conservation.address.equals(data.address)) {
						conservation.date = data.date;
						conservation.messageCount++;
						conservation.snippet = data.body;
						if (data.read == 0) {
							conservation.unreadCount = 1;
						}
						isChanged = true;
						break;
					}
				}

				// With no match, the conversation is fetched from the manager and inserted at
				// index 0: by address when the type is 1, through the thread id otherwise. A null
				// result inserts nothing, though the rows still refresh.
				if (!isChanged) {
					if (type == 1) {
						ConversationReader.Conversation conversation = owner.contactManager
								.getThreadByAddress(data.address);
						if (conversation != null) {
							conversation.date = data.date;
							if (data.read == 0) {
								conversation.unreadCount = 1;
							}
							owner.items.add(0, conversation);
						}
					} else {
						long thread = owner.contactManager.getThreadId(data.address);

						ConversationReader.Conversation conversation = owner.contactManager.getConversationById(thread);
						if (conversation != null) {
							conversation.date = data.date;
							if (data.read == 0) {
								conversation.unreadCount = 1;
							}
							owner.items.add(0, conversation);
						}
					}

				}

				owner.notifyDataSetChanged();
			} else {
				onSmsChanged(type);
			}
		}
	}

	@Override
	public void onSmsNumberDeleted(int type, String number) {
		if ((owner.dataSource.count() & type) != 0) {
			// Removes only the first conversation with this address.
			for (int i = 0; i < owner.items.size(); i++) {
				ConversationReader.Conversation conservation = (ConversationReader.Conversation) owner.items.get(i);

				if (conservation.address.equals(number)) {
					owner.items.remove(i);
					owner.notifyDataSetChanged();
					break;
				}
			}
		}
	}

}
