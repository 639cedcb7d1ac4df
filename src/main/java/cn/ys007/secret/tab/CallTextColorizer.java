/*
 * Sets the colour of the name text in each row of the contact action dialog. The row whose text
 * equals the fourth operator label turns yellow, and every other name turns white.
 */
package cn.ys007.secret.tab;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

final class CallTextColorizer implements SimpleAdapter.ViewBinder {
	
	final ContactPage page;
	private final String[] operators;

	CallTextColorizer(ContactPage page, String[] operators) {
		this.page = page;
		this.operators = operators;
	}

	@Override
	public final boolean setViewValue(View view, Object data,
			String textRepresentation) {
		if (view.getId() == R.id.name && view instanceof TextView) {
			if (operators[3].equals(textRepresentation)) {
				((TextView) view).setTextColor(Color.rgb(0xff, 0xff, 0x00));
			} else {
				((TextView) view).setTextColor(Color.WHITE);
			}
		}
		// Returning false leaves the adapter to bind the text itself; this binder only changes the
		// colour.
		return false;
	}

}
