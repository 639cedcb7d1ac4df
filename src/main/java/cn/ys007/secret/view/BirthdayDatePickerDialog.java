/*
 * Shows three number pickers with OK and Cancel buttons so the user can choose a type value, a
 * month and a day, then reports the choice. The constructor seeds each picker from its arguments
 * and makes this object the click handler of both buttons. On OK the dialog dismisses and then
 * passes the three current picker values to the DateSetListener; Cancel only dismisses, with no
 * callback.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.ys007.secret.R;
import cn.ys007.secret.utils.SecretUtils;

import com.lorvotec.numberpicker.NumberPicker;

public final class BirthdayDatePickerDialog extends BaseDialog implements View.OnClickListener {

	public BirthdayDatePickerDialog(Context context, int type, int month, int day, String title, DateSetListener listener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_birthday_date, null));
		
		this.listener = listener;
		
		titleView.setText(title);
		
		this.typePicker = (NumberPicker)contentContainer.findViewById(R.id.type);
		this.typePicker.textView.setTextSize(24);
		this.typePicker.textView.setPadding(0, SecretUtils.dipToPx(context, 6.0F), 0, SecretUtils.dipToPx(context, 6.0F));
		// The type picker spans 0 to 1 with an empty label array, and it starts at the type
		// argument.
		this.typePicker.setRange(0, 1, new String[]{});
		this.typePicker.setLabel("");
		this.typePicker.setSpeed(300L);
		this.typePicker.setCurrent(type);
		
		this.monthPicker = (NumberPicker)contentContainer.findViewById(R.id.month);
		this.monthPicker.textView.setTextSize(24);
		this.monthPicker.textView.setPadding(0, SecretUtils.dipToPx(context, 6.0F), 0, SecretUtils.dipToPx(context, 6.0F));
		// Twelve labels, one for each month value from 1 to 12, each built from the number
		// followed by the s_month string.
		this.monthPicker.setRange(1, 12, new String[] {
				"1" + context.getString(R.string.s_month),
				"2" + context.getString(R.string.s_month),
				"3" + context.getString(R.string.s_month),
				"4" + context.getString(R.string.s_month),
				"5" + context.getString(R.string.s_month),
				"6" + context.getString(R.string.s_month),
				"7" + context.getString(R.string.s_month),
				"8" + context.getString(R.string.s_month),
				"9" + context.getString(R.string.s_month),
				"10" + context.getString(R.string.s_month),
				"11" + context.getString(R.string.s_month),
				"12" + context.getString(R.string.s_month)
		});
		this.monthPicker.setLabel("");
		this.monthPicker.setSpeed(200L);
		this.monthPicker.setCurrent(month);
		
		
		this.dayPicker = (NumberPicker)contentContainer.findViewById(R.id.day);
		this.dayPicker.textView.setTextSize(24);
		this.dayPicker.textView.setPadding(0, SecretUtils.dipToPx(context, 6.0F), 0, SecretUtils.dipToPx(context, 6.0F));
		// The day range is fixed at 1 to 31 whatever month is picked, so the listener can receive
		// any day in that range with any month.
		this.dayPicker.setRange(1, 31, buildDayLabels(context));
		dayPicker.setLabel("");
		dayPicker.setSpeed(100L);
		dayPicker.setCurrent(day);
		
		
		okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button)contentContainer.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Builds 31 labels for days 1 to 31. Index i holds day i + 1, so labels[0] is "1" followed by
	 * the s_day string.
	 */
	private static String[] buildDayLabels(Context context) {
		String[] labels = new String[31];
		
		for (int i = 0; i < labels.length; i++) {
			int day = i + 1;
			labels[i] = day + context.getString(R.string.s_day);
		}
		
		return labels;
	}

	private NumberPicker typePicker = null;
	private NumberPicker monthPicker = null;
	private NumberPicker dayPicker = null;
	
	private Button okButton = null;
	private Button cancelButton = null;
	
	/**
	 * Null is allowed; OK then only closes the dialog.
	 */
	private BirthdayDatePickerDialog.DateSetListener listener = null;

	public final void onClick(View v) {
		if (v == okButton) {
			dismiss();
			
			if (listener != null) {
				listener.onDateSet(typePicker.getCurrent(), monthPicker.getCurrent(), dayPicker.getCurrent());
			}
		}
		else if (v == cancelButton) {
			dismiss();
		}
	}
	
	public static interface DateSetListener {
		
		public void onDateSet(int type, int month, int day);
	}
}
