/*
 * Handles the choice made in the add-note dialog that NotesAddClickListener shows, acting on that
 * listener's NotesActivity.
 */
package cn.ys007.secret.activity;

import android.content.Intent;

import cn.ys007.secret.view.ChooseDialog;

final class NotesAddChooseListener implements ChooseDialog.ChooseListener {
    NotesAddClickListener clickListener;

    NotesAddChooseListener(NotesAddClickListener clickListener) {
	this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(int index) {
	// Index 0 opens ModifyNotesActivity; index 1 clears currentNote and starts MediaRecordActivity
	// for a result under request code 701; any other index does nothing.
	if (index == 0) {
	    Intent intent = new Intent(clickListener.activity, ModifyNotesActivity.class);
	    clickListener.activity.startActivity(intent);
	} else if (index == 1) {
	    clickListener.activity.currentNote = null;
	    Intent i = new Intent(clickListener.activity, MediaRecordActivity.class);
	    clickListener.activity.startActivityForResult(i, 701);
	}
    }
}
