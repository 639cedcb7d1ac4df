/*
 * Carries out the choice from the long-press dialog on the note at position: 0 edits, 1 deletes
 * and 2 renames. Editing mirrors NotesItemClickListener for text and reminder notes, but an audio
 * note is recorded again instead of played. Deleting also cancels a reminder's alarm or removes an
 * audio note's encrypted file. Renaming hands the save to EditNoteConfirmListener.
 */
package cn.ys007.secret.tab;

import android.content.Intent;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.MediaRecordActivity;
import cn.ys007.secret.activity.ModifyNotesActivity;
import cn.ys007.secret.activity.ModifyNotesNotifyActivity;
import cn.ys007.secret.activity.NotesAlarm;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.TableNotes;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.EditDialog;

import java.io.File;

final class NotesOperatorListener implements ChooseDialog.ChooseListener {
	final NotesTab tab;
	/**
	 * Adapter index, already adjusted for the list header.
	 */
	private final int position;

	NotesOperatorListener(NotesTab tab, int position) {
		this.tab = tab;
		this.position = position;
	}

	@Override
	public final void onItemSelected(int which) {
		switch (which) {
		case 0: {
			TableNotes.TableData note = (TableNotes.TableData) this.tab.adapter
					.getItem(this.position);
			if (note.type == 0L) {
				Intent intent = new Intent(this.tab.activity,
						ModifyNotesActivity.class);
				intent.putExtra("isEdit", true);
				intent.putExtra("data", note);
				this.tab.activity.startActivity(intent);
			} else if (note.type == 1L) {
				TableContacts.BirthdaySetting setting = new TableContacts.BirthdaySetting();
				setting.loadFromString(note.content);
				Intent intent = new Intent(this.tab.activity,
						ModifyNotesNotifyActivity.class);
				intent.putExtra("isEdit", true);
				intent.putExtra("id", note.id);
				intent.putExtra("name", note.subject);
				intent.putExtra("type", setting.calendarType);
				intent.putExtra("month", setting.month);
				intent.putExtra("day", setting.day);
				intent.putExtra("notifyDay", setting.dayOffset);
				intent
						.putExtra("notifyHour", setting.hourOffset);
				intent.putExtra("notifyMinute",
						setting.minuteOffset);
				intent
						.putExtra("notifyEnable", setting.isLeapMonth);
				intent.putExtra("content", setting.note);
				this.tab.activity.startActivity(intent);
			} else if (note.type == 2L) {
				// re-record the audio of an existing note
				this.tab.editingNote = note;
				// editingNote must be set before starting the recorder. NotesTab.onActivityResult
				// reads it under request 701 to overwrite this note's file rather than add a new
				// note.
				Intent intent = new Intent(this.tab.activity,
						MediaRecordActivity.class);
				this.tab.activity.startActivityForResult(intent, 701);
			}

			break;
		}
		case 1: {
			TableNotes.TableData note = (TableNotes.TableData) this.tab.adapter
					.getItem(this.position);
			this.tab.adapter.removeNote(note.id);
			// Only reminder notes have a scheduled alarm to cancel.
			if (note.type == 1L)
				NotesAlarm.cancel(this.tab.activity, note.id);
			try
			{
				// For audio notes, content is the encrypted file's path, and an empty path has no
				// file. A null content throws inside the try and is only logged.
				if ((note.type == 2L) && (note.content.length() > 0))
				{
					File file = new File(note.content);
					file.delete();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			break;
		}

		case 2: {
			TableNotes.TableData note = (TableNotes.TableData) this.tab.adapter
					.getItem(this.position);
			EditDialog dialog = new EditDialog(this.tab.activity);
			dialog.titleView.setText(R.string.s_notes_edit);
			dialog.messageView.setText(R.string.s_notes_edit_msg);
			dialog.editText.setHint(R.string.s_notes_edit_hint);
			dialog.editText.setText(note.subject);
			// Places the cursor after the current subject, so typing appends.
			dialog.editText.setSelection(note.subject.length());
			// The listener gets this note object itself, so the rename updates it in place before
			// saving.
			dialog.okButton.setOnClickListener(new EditNoteConfirmListener(
					this, note, dialog));
			dialog.show();

			break;
		}
		}

	}

}
