/*
 * Click handler that shows a ChooseDialog titled s_notes_add with the s_notes_add_operator items
 * and -1 as the current selection; the pick goes to NotesAddChooseListener, which reaches back to
 * this listener's activity.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class NotesAddClickListener implements View.OnClickListener {
    NotesActivity activity;

    NotesAddClickListener(NotesActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	String title = activity.getString(R.string.s_notes_add);
	String[] items = activity.getResources().getStringArray(R.array.s_notes_add_operator);
	ChooseDialog dlg = new ChooseDialog(activity, title, items, -1, new NotesAddChooseListener(this));
	dlg.show();
    }
}
