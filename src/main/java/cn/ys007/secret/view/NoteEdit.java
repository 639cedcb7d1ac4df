/*
 * An EditText that draws ruled lines under its text, like a lined note page. It draws at least
 * enough lines to fill the view even when there is less text, and it draws them before the text so
 * the text appears on top.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.ys007.secret.utils.SecretUtils;

public class NoteEdit extends EditText {

	private int lineColor;

	public NoteEdit(Context context) {
		super(context);
		lineColor = 0xff000000;
	}

	public NoteEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		lineColor = 0xff000000;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = getPaint();
		int curWidth = getWidth();
		int curHeight = getHeight();
		int paddingTop = getPaddingTop();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int lineHeight = getLineHeight();
		// Example: a height of 400 with a lineHeight of 40 gives 10 visible lines, and a 14-line
		// text raises the count to 14.
		int visibleLinesCount = (int) (curHeight / lineHeight);
		int validLinesCount = getLineCount();
		if (validLinesCount < visibleLinesCount) {
			validLinesCount = visibleLinesCount;
		}
		paint.setColor(lineColor);

		// shift each ruled line up a little so it sits under the text
		int linePosFix = SecretUtils.dipToPx(getContext(), 5.0F);
		for (int i = 0; i < validLinesCount; i++) {
			int l_xBias = i * lineHeight + paddingTop + lineHeight - linePosFix;
			canvas.drawLine(paddingLeft, l_xBias, curWidth - paddingRight,
					l_xBias, paint);
		}
		canvas.translate(0, 0);
		super.onDraw(canvas);
	}
}
