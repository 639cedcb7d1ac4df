/*
 * A text view whose touches go only to a movement method, applied to the text stored by
 * setSpannableText. Until both the text and the method are set, touches are refused so parent
 * views get them.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanTextView extends TextView {
	private CharSequence text = null;
	private MovementMethod movementMethod = null;

	public SpanTextView(Context context) {
		super(context);
	}

	public SpanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpanTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setMovement(MovementMethod movement) {
		movementMethod = movement;
		setMovementMethod(movement);
	}

	public final void setSpannableText(CharSequence content) {
		// The text is stored as given, and touch handling later casts it to Spannable, so callers
		// must pass a Spannable.
		text = content;
		setText(content);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (text == null || movementMethod == null) {
			return false;
		}

		// Uses the stored text, not getText(), so text set through plain setText is never touched
		// here.
		return movementMethod.onTouchEvent(this, (Spannable) text, event);
	}
}
