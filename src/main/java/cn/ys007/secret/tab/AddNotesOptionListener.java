/*
 * Acts on the add-note choice. Index 0 opens the text note editor, index 1 starts audio recording
 * for a result, and any other index does nothing.
 */
package cn.ys007.secret.tab;

import android.content.Intent;

import cn.ys007.secret.activity.MediaRecordActivity;
import cn.ys007.secret.activity.ModifyNotesActivity;
import cn.ys007.secret.view.ChooseDialog;

final class AddNotesOptionListener implements ChooseDialog.ChooseListener {
	final AddNotesClickListener listener;

	AddNotesOptionListener(AddNotesClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onItemSelected(int which) {
		if (which == 0) {
			Intent intent = new Intent(this.listener.tab.activity,
					ModifyNotesActivity.class);
			this.listener.tab.activity.startActivity(intent);
		} else if (which == 1) {
			// Clearing editingNote makes NotesTab treat the request-701 result as a new audio note
			// instead of a re-recording of an existing one.
			this.listener.tab.editingNote = null;
			Intent intent = new Intent(this.listener.tab.activity,
					MediaRecordActivity.class);
			this.listener.tab.activity.startActivityForResult(intent, 701);
		}
	}

}
