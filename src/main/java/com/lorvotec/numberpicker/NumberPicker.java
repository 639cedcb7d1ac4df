package com.lorvotec.numberpicker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical number picker: an up arrow, the value, a down arrow. The value runs from start to end
 * and wraps round; labels (when given) are shown in place of the numbers.
 */
public class NumberPicker extends LinearLayout {

	public TextView textView;
	TextView inputText;
	NumberPickerButton incrementButton;
	NumberPickerButton decrementButton;

	int start = 0;
	int end = 0;
	int current = 0;
	String[] labels = null;
	String label = "";
	long speed = 300L;
	boolean incrementing = false;
	boolean decrementing = false;
	final Handler handler = new Handler();
	final Runnable repeater = new Runnable() {
		public void run() {
			if (incrementing) {
				changeCurrent(current + 1);
				handler.postDelayed(this, speed);
			} else if (decrementing) {
				changeCurrent(current - 1);
				handler.postDelayed(this, speed);
			}
		}
	};

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		incrementButton = arrow(context, android.R.drawable.arrow_up_float);
		inputText = new EditText(context);
		inputText.setGravity(Gravity.CENTER);
		inputText.setSingleLine(true);
		inputText.setOnFocusChangeListener(new FocusChangeListener(this));
		textView = inputText;
		decrementButton = arrow(context, android.R.drawable.arrow_down_float);
		addView(incrementButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(inputText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(decrementButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		updateView();
	}

	private NumberPickerButton arrow(Context context, int icon) {
		NumberPickerButton b = new NumberPickerButton(context);
		b.setImageResource(icon);
		b.setOnClickListener(new ArrowClickListener(this));
		b.setOnLongClickListener(new LongClickListener(this));
		b.setOnButtonUpListener(new ButtonUpHandler(this));
		return b;
	}

	/** Sets the range; an empty or null labels array shows the numbers themselves. */
	public void setRange(int start, int end, String[] labels) {
		this.start = start;
		this.end = end;
		this.labels = labels == null || labels.length == 0 ? null : labels;
		current = start;
		updateView();
	}

	public void setMaxValue(int max) {
		setRange(0, max, null);
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		updateView();
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public void setCurrent(int value) {
		if (value < start || value > end)
			value = start;
		current = value;
		updateView();
	}

	public int getCurrent() {
		return current;
	}

	void changeCurrent(int value) {
		if (value > end)
			value = start;
		else if (value < start)
			value = end;
		current = value;
		updateView();
	}

	private String format(int value) {
		return labels != null ? labels[value - start] : String.valueOf(value);
	}

	void updateView() {
		inputText.setText(format(current) + label);
	}

	/** Commits the typed text when it is a value in range (number or label), else shows current again. */
	static void access$700(NumberPicker picker, View view) {
		String text = String.valueOf(((TextView) view).getText()).trim();
		if (picker.label.length() > 0 && text.endsWith(picker.label))
			text = text.substring(0, text.length() - picker.label.length());
		for (int v = picker.start; v <= picker.end; v++) {
			if (picker.format(v).equals(text) || String.valueOf(v).equals(text)) {
				picker.changeCurrent(v);
				return;
			}
		}
		picker.updateView();
	}
}
