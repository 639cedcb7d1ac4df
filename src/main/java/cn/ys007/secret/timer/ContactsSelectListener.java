package cn.ys007.secret.timer;

import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.view.MultiChoiceDialog;

import java.util.List;

/**
 * The contacts of a type-1 task: "all" when entry 0 is chosen, else the chosen contacts' numbers
 * joined by ';'.
 */
final class ContactsSelectListener implements MultiChoiceDialog.MultiChoiceListener {
	final TimerTaskAddActivity activity;
	private final List<ContactData> contacts;

	ContactsSelectListener(TimerTaskAddActivity activity, List<ContactData> contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public final void onSelectionChanged(int[] selected) {
		StringBuilder sb = new StringBuilder();
		for (int i : selected) {
			if (i == 0) {
				sb.setLength(0);
				sb.append("all");
				break;
			}
			sb.append(sb.length() > 0 ? ";" : "").append(contacts.get(i - 1).phoneNumber);
		}
		activity.append2Value = sb.toString();
		activity.refreshTypeView();
	}
}
