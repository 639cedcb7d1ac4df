/*
 * On OK, closes the dialog, then passes the listener the selected index and whether the check box
 * is ticked.
 */
package cn.ys007.secret.view;

import android.view.View;

final class SingleChoiceOkListener implements View.OnClickListener {

	final SingleChoiceDialog dialog;
	
	SingleChoiceOkListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		if(dialog.listener != null) {
			dialog.listener.onChoose(dialog.selected, dialog.nextShow.isChecked());
		}
	}
}
