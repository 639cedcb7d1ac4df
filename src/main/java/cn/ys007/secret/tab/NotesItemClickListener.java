/*
 * Opens a tapped note by its type. Type 0 goes to the text editor with the whole note, and type 1
 * goes to the reminder editor with its BirthdaySetting unpacked into extras. Type 2 decrypts the
 * audio file into the shared temp path, so NoteEncryptTask can play it. Other types are ignored.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.activity.ModifyNotesActivity;
import cn.ys007.secret.activity.ModifyNotesNotifyActivity;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.TableNotes;

final class NotesItemClickListener implements AdapterView.OnItemClickListener {
	final NotesTab tab;

	NotesItemClickListener(NotesTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		TableNotes.TableData data = (TableNotes.TableData) this.tab.adapter
				.getItem(position - 1);
		if (data.type == 0L) {
			Intent intent = new Intent(this.tab.activity,
					ModifyNotesActivity.class);
			intent.putExtra("isEdit", true);
			intent.putExtra("data", data);
			this.tab.activity.startActivity(intent);
		} else if (data.type == 1L) {
			TableContacts.BirthdaySetting setting = new TableContacts.BirthdaySetting();
			// The note's content holds the serialized reminder setting. Each field is sent as its
			// own extra with the same keys AddNotifyClickListener uses, but with isEdit true and
			// the real id.
			setting.loadFromString(data.content);
			Intent intent = new Intent(this.tab.activity,
					ModifyNotesNotifyActivity.class);
			intent.putExtra("isEdit", true);
			intent.putExtra("id", data.id);
			intent.putExtra("name", data.subject);
			intent.putExtra("type", setting.calendarType);
			intent.putExtra("month", setting.month);
			intent.putExtra("day", setting.day);
			intent.putExtra("notifyDay", setting.dayOffset);
			intent.putExtra("notifyHour", setting.hourOffset);
			intent.putExtra("notifyMinute", setting.minuteOffset);
			intent.putExtra("notifyEnable", setting.isLeapMonth);
			intent.putExtra("content", setting.note);
			this.tab.activity.startActivity(intent);
		} else if (data.type == 2L) {
			try {
				// An empty content path has no file to decrypt. Every playback writes to the same
				// temp file, which NotesTab.release deletes.
				if ((data.content != null) && (data.content.length() > 0)) {
					NotesTab owner = this.tab;
					String str = NotesTab.getTempFilePath();
					this.tab.runCrypt(false,
							data.content, str);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
