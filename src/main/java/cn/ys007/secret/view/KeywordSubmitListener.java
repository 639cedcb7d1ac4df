/*
 * Reads the keyword when OK is clicked. Empty text leaves the dialog open and reports nothing.
 */
package cn.ys007.secret.view;

import android.view.View;

final class KeywordSubmitListener implements View.OnClickListener {

	KeywordSubmitListener(KeywordAddDialog dialog, View.OnClickListener listener) {
		this.owner = dialog;
		this.listener = listener;
	}
	
	final KeywordAddDialog owner;
	
	private final View.OnClickListener listener;

	public final void onClick(View v) {
		String str = owner.keywordInput.getEditableText().toString();
		if (str != null && str.length() != 0) {
			// The keyword reaches the caller's listener as the tag of the clicked button.
			v.setTag(str);
			
			if (listener != null) {
				listener.onClick(v);
			}
			
			owner.dismiss();
		}
	}

}
