/*
 * A button that shows an on or off look. setState chooses the text, the alignment and the on or
 * off background together. The labels are string resource IDs that default to s_on and s_off.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import cn.ys007.secret.R;

public class OnoffButton extends Button {
	private int onText = R.string.s_on;
	private int offText = R.string.s_off;

	public OnoffButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * New labels take effect only at the next setState call.
	 */
	public final void setLabels(int on, int off) {
		onText = on;
		offText = off;
	}

	public final void setState(boolean on) {
		if (on) {
			// The text sits on the right when on and on the left when off.
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			setText(onText);
			setBackgroundResource(R.drawable.on);
		} else {
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			setText(offText);
			setBackgroundResource(R.drawable.off);
		}
	}
}
