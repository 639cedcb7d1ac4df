package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableNotes;

/**
 * Stores the text of ModifyNotesActivity as a type-0 note (new or edited) and closes it.
 */
final class NoteSaveListener implements View.OnClickListener {
	final ModifyNotesActivity activity;

	NoteSaveListener(ModifyNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String text = activity.contentEdit.getText().toString();
		if (text.trim().length() == 0) {
			activity.showMessage(R.string.s_notes_content_empty);
			return;
		}
		TableNotes.TableData note = activity.data != null ? activity.data : new TableNotes.TableData();
		note.type = 0L;
		note.content = text;
		note.time = System.currentTimeMillis();
		if (activity.data != null)
			SecretApp.getInstance().getDataManager().updateNote(note);
		else
			SecretApp.getInstance().getDataManager().saveNote(note);
		activity.finish();
	}
}
