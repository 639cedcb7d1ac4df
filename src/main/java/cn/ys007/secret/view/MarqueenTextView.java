/*
 * A text view that always reports itself focused and ignores losing focus. This lets TextView's
 * marquee scrolling keep running without real focus.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueenTextView extends TextView {
	public MarqueenTextView(Context context) {
		super(context);
	}

	public MarqueenTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueenTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Only gaining focus reaches TextView. A loss would stop the marquee, so it is dropped.
		if (focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		// Losing window focus is dropped for the same reason.
		if (focused)
			super.onWindowFocusChanged(focused);
	}
}
