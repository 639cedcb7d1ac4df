package cn.ys007.secret.manager;

import cn.ys007.secret.manager.TableCalllog.CalllogData;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.TableSms.SmsData;
import cn.ys007.secret.manager.TableTimer.TimerData;

/**
 * One data-change event of PhoneDataManager, handed to its listeners on the main thread.
 */
final class DataEvent implements Runnable {
	static final int CONTACTS_CHANGED = 1;
	static final int CONTACT_CHANGED = 2;
	static final int CONTACT_DELETED = 3;
	static final int CONTACT_SAVED = 4;
	static final int CALLLOG_CHANGED = 10;
	static final int CALLLOG_REMOVED = 11;
	static final int CALLLOG_UPDATED = 12;
	static final int CALLLOG_NUMBER = 13;
	static final int CALLLOG_CLEARED = 14;
	static final int CALLLOG_ADDED = 15;
	static final int SMS_CHANGED = 20;
	static final int SMS_ITEM_UPDATED = 21;
	static final int SMS_STATUS = 22;
	static final int SMS_DELETED = 23;
	static final int SMS_UPDATED = 24;
	static final int SMS_NUMBER_DELETED = 25;
	static final int TIMER_DELETED = 30;
	static final int TIMER_REPLACED = 31;
	static final int TIMER_ADDED = 32;

	final PhoneDataManager manager;
	final int kind;
	final int source;
	final long id;
	final String number;
	final Object data;

	DataEvent(PhoneDataManager manager, int kind, int source, long id, String number, Object data) {
		this.manager = manager;
		this.kind = kind;
		this.source = source;
		this.id = id;
		this.number = number;
		this.data = data;
	}

	public void run() {
		switch (kind) {
		case CONTACTS_CHANGED:
			for (PhoneDataManager.ContactListener l : manager.contactListeners)
				l.onContactsChanged();
			break;
		case CONTACT_CHANGED:
			for (PhoneDataManager.ContactListener l : manager.contactListeners)
				l.onContactChanged(source, (ContactData) data);
			break;
		case CONTACT_DELETED:
			for (PhoneDataManager.ContactListener l : manager.contactListeners)
				l.onContactDeleted(id);
			break;
		case CONTACT_SAVED:
			for (PhoneDataManager.ContactListener l : manager.contactListeners)
				l.onContactSaved((ContactData) data);
			break;
		case CALLLOG_CHANGED:
			for (PhoneDataManager.CallLogListener l : manager.callLogListeners)
				l.onChanged(source);
			break;
		case CALLLOG_REMOVED:
			// the lists remove the row with this rowId
			for (PhoneDataManager.CallLogListener l : manager.callLogListeners)
				l.onItemUpdated(source, id);
			break;
		case CALLLOG_UPDATED:
			for (PhoneDataManager.CallLogListener l : manager.callLogListeners)
				l.onCallLogUpdated(source, (CalllogData) data);
			break;
		case CALLLOG_NUMBER:
			// the lists remove every row of the number
			for (PhoneDataManager.CallLogListener l : manager.callLogListeners)
				l.onNumberUpdated(source, number);
			break;
		case CALLLOG_CLEARED:
			// the lists reload their first page
			for (PhoneDataManager.CallLogListener l : manager.callLogListeners)
				l.onCleared(source);
			break;
		case CALLLOG_ADDED:
			// the lists append the row
			for (PhoneDataManager.CallLogListener l : manager.callLogListeners)
				l.onCallLogRemoved(source, (CalllogData) data);
			break;
		case SMS_CHANGED:
			for (PhoneDataManager.SmsListener l : manager.smsListeners)
				l.onSmsChanged(source);
			break;
		case SMS_ITEM_UPDATED:
			for (PhoneDataManager.SmsListener l : manager.smsListeners)
				l.onSmsItemUpdated(source, id);
			break;
		case SMS_STATUS:
			for (PhoneDataManager.SmsListener l : manager.smsListeners)
				l.onSmsStatusUpdated(source, id, ((Integer) data).intValue());
			break;
		case SMS_DELETED:
			for (PhoneDataManager.SmsListener l : manager.smsListeners)
				l.onSmsDeleted(source, id);
			break;
		case SMS_UPDATED:
			for (PhoneDataManager.SmsListener l : manager.smsListeners)
				l.onSmsUpdated(source, (SmsData) data);
			break;
		case SMS_NUMBER_DELETED:
			for (PhoneDataManager.SmsListener l : manager.smsListeners)
				l.onSmsNumberDeleted(source, number);
			break;
		case TIMER_DELETED:
			for (PhoneDataManager.TimerListener l : manager.timerListeners)
				l.onTimerDeleted(id);
			break;
		case TIMER_REPLACED:
			for (PhoneDataManager.TimerListener l : manager.timerListeners)
				l.onTimerSaved((TimerData) data);
			break;
		case TIMER_ADDED:
			for (PhoneDataManager.TimerListener l : manager.timerListeners)
				l.onTimerUpdated((TimerData) data);
			break;
		}
	}
}
