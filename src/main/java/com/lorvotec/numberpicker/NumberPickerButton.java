package com.lorvotec.numberpicker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * An arrow button of NumberPicker that reports when it is released, so a held-down repeat can stop.
 */
public class NumberPickerButton extends ImageButton {

	public static interface OnButtonUpListener {
		public void onButtonUp(android.view.View view);
	}

	private OnButtonUpListener buttonUpListener = null;

	public NumberPickerButton(Context context) {
		super(context);
	}

	public void setOnButtonUpListener(OnButtonUpListener listener) {
		buttonUpListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && buttonUpListener != null)
			buttonUpListener.onButtonUp(this);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && buttonUpListener != null)
			buttonUpListener.onButtonUp(this);
		return super.onKeyUp(keyCode, event);
	}
}
