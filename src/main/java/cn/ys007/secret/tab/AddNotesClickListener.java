/*
 * Handles the notes header's add button by opening a choice dialog whose title and options come
 * from string resources. The picked index goes to AddNotesOptionListener, which reaches the tab
 * through this listener.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class AddNotesClickListener implements View.OnClickListener {
	final NotesTab tab;

	AddNotesClickListener(NotesTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onClick(View view) {
		new ChooseDialog(this.tab.activity,
				this.tab.activity.getString(R.string.s_notes_add), this.tab.activity
						.getResources()
						.getStringArray(R.array.s_notes_add_operator),
				-1, new AddNotesOptionListener(this)).show();
	}

}
