package cn.ys007.secret.view;

import android.view.View;

/**
 * On OK, closes the dialog and gives the listener the indexes of the checked rows in ascending
 * order.
 */
final class MultiChoiceOkListener implements View.OnClickListener {

	final MultiChoiceDialog dialog;
	
	MultiChoiceOkListener(MultiChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		if(dialog.listener != null) {
			// First pass counts the checked rows so the array has the exact size; for example,
			// flags false,true,true give {1,2}, and no checked rows give an empty array.
			int count = 0;
			for(int i=0; i<dialog.checked.length; i++) {
				if(dialog.checked[i]) {
					count++;
				}
			}
			int []selected = new int[count];
			for(int i=0,j=0; i<dialog.checked.length; i++) {
				if(dialog.checked[i]) {
					selected[j] = i;
					j++;
				}
			}
			dialog.listener.onSelectionChanged(selected);
		}
	}
}
