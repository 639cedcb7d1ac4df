package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.TableNotes;

/**
 * Saves the reminder note of ModifyNotesNotifyActivity: subject = name, content = the reminder
 * setting; then arms or cancels its alarm.
 */
final class NotesNotifySaveListener implements View.OnClickListener {
	final ModifyNotesNotifyActivity activity;

	NotesNotifySaveListener(ModifyNotesNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String name = activity.nameEdit.getText().toString().trim();
		if (name.length() == 0) {
			activity.showMessage(R.string.s_name_empty);
			return;
		}
		TableContacts.BirthdaySetting setting = new TableContacts.BirthdaySetting();
		setting.calendarType = activity.type;
		setting.month = activity.month;
		setting.day = activity.birthdayDay;
		setting.dayOffset = activity.notifyDay;
		setting.hourOffset = activity.notifyHour;
		setting.minuteOffset = activity.notifyMinute;
		setting.isLeapMonth = activity.notifyEnableBox.isChecked();
		setting.note = activity.notifyContentEdit.getText().toString();
		TableNotes.TableData note = new TableNotes.TableData();
		note.id = activity.noteId;
		note.type = 1L;
		note.subject = name;
		note.name = name;
		note.content = setting.toString();
		note.time = System.currentTimeMillis();
		PhoneDataManager dm = SecretApp.getInstance().getDataManager();
		if (activity.isEdit && note.id > 0)
			dm.updateNote(note);
		else
			dm.saveNote(note);
		if (note.id > 0)
			NotesAlarm.schedule(activity, note);
		activity.finish();
	}
}
