/*
 * Confirms a note rename from EditDialog. The typed text becomes the subject, the adapter saves
 * the note, reminder notes (type 1) are rescheduled with NotesAlarm, and the dialog closes.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.activity.NotesAlarm;
import cn.ys007.secret.manager.TableNotes;
import cn.ys007.secret.view.EditDialog;

final class EditNoteConfirmListener implements View.OnClickListener {
	final NotesOperatorListener parent;
	private final TableNotes.TableData note;
	private final EditDialog dialog;

	EditNoteConfirmListener(NotesOperatorListener p_listener,
			TableNotes.TableData data, EditDialog d) {
		this.parent = p_listener;
		this.note = data;
		this.dialog = d;
	}

	@Override
	public final void onClick(View view) {
		this.note.subject = this.dialog.editText.getText().toString();
		this.parent.tab.adapter.updateNote(this.note);
		// Only reminders carry an alarm, so other types skip rescheduling.
		if (this.note.type == 1L)
			NotesAlarm.schedule(this.parent.tab.activity, this.note);
		this.dialog.dismiss();
	}

}
