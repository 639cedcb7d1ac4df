/*
 * Shows the note operations dialog on a long press and passes the adapter index (list position
 * minus the header) to NotesOperatorListener.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class NotesItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final NotesTab tab;

	NotesItemLongClickListener(NotesTab listener) {
		this.tab = listener;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		String[] operators = this.tab.activity.getResources().getStringArray(
				R.array.s_notes_operator);
		ChooseDialog dialog = new ChooseDialog(this.tab.activity,
				this.tab.activity.getString(R.string.s_notes_title), operators, -1,
				new NotesOperatorListener(this.tab, position - 1));
		dialog.show();
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}

}
