/*
 * Lets the user pick a day count from 0 to 30 together with an hour and a minute, and hands the
 * three values to a NotifyDateSetListener. Day 0 is labelled with its own string, and each later
 * day with a format string filled with that number. OK dismisses and then reports the current
 * picker values; Cancel dismisses without a callback.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.ys007.secret.R;
import cn.ys007.secret.utils.SecretUtils;

import com.lorvotec.numberpicker.NumberPicker;

public final class BirthdayNotifyDatePickerDialog extends BaseDialog implements View.OnClickListener {

	public BirthdayNotifyDatePickerDialog(Context context, int day, int hour, int minute, String title, NotifyDateSetListener listener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_birthday_notify_date, null));
		
		this.listener = listener;

		titleView.setText(title);
		
		this.dayPicker = (NumberPicker)contentContainer.findViewById(R.id.day);
		
		this.dayPicker.textView.setTextSize(20);
		this.dayPicker.textView.setPadding(0, SecretUtils.dipToPx(context, 8.0F), 0, SecretUtils.dipToPx(context, 8.0F));
		// The range starts at 0, so the 31 labels from buildDayLabels match values 0 through 30.
		// The day argument should fall in that range.
		this.dayPicker.setRange(0, 30, buildDayLabels(context));
		dayPicker.setLabel("");
		dayPicker.setSpeed(200L);
		dayPicker.setCurrent(day);
		
		this.hourPicker = (NumberPicker)contentContainer.findViewById(R.id.hour);
		this.hourPicker.textView.setTextSize(20);
		this.hourPicker.textView.setPadding(0, SecretUtils.dipToPx(context, 8.0F), 0, SecretUtils.dipToPx(context, 8.0F));
		// 24 labels, one for each hour value from 0 to 23, each built from the number followed by
		// the s_hour string.
		this.hourPicker.setRange(0, 23, new String[] {
				"0" + context.getString(R.string.s_hour), 
				"1" + context.getString(R.string.s_hour), 
				"2" + context.getString(R.string.s_hour), 
				"3" + context.getString(R.string.s_hour),
				"4" + context.getString(R.string.s_hour), 
				"5" + context.getString(R.string.s_hour), 
				"6" + context.getString(R.string.s_hour), 
				"7" + context.getString(R.string.s_hour),
				"8" + context.getString(R.string.s_hour), 
				"9" + context.getString(R.string.s_hour), 
				"10" + context.getString(R.string.s_hour), 
				"11" + context.getString(R.string.s_hour),
				"12" + context.getString(R.string.s_hour), 
				"13" + context.getString(R.string.s_hour), 
				"14" + context.getString(R.string.s_hour), 
				"15" + context.getString(R.string.s_hour),
				"16" + context.getString(R.string.s_hour), 
				"17" + context.getString(R.string.s_hour), 
				"18" + context.getString(R.string.s_hour), 
				"19" + context.getString(R.string.s_hour),
				"20" + context.getString(R.string.s_hour), 
				"21" + context.getString(R.string.s_hour), 
				"22" + context.getString(R.string.s_hour), 
				"23" + context.getString(R.string.s_hour)
		});
		this.hourPicker.setLabel("");
		this.hourPicker.setSpeed(200L);
		this.hourPicker.setCurrent(hour);
		
		
		this.minutePicker = (NumberPicker)contentContainer.findViewById(R.id.minute);
		this.minutePicker.textView.setTextSize(20);
		this.minutePicker.textView.setPadding(0, SecretUtils.dipToPx(context, 8.0F), 0, SecretUtils.dipToPx(context, 8.0F));
		this.minutePicker.setRange(0, 59, buildMinuteLabels(context));
		minutePicker.setLabel("");
		minutePicker.setSpeed(100L);
		minutePicker.setCurrent(minute);
		
		
		okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button)contentContainer.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Appends the s_minute string to each index, so minute i sits at index i; for example, index 5
	 * becomes "5" followed by that string.
	 */
	private static String[] buildMinuteLabels(Context context) {
		String[] labels = new String[60];
		
		for (int i = 0; i < labels.length; i++) {
			labels[i] = i + context.getString(R.string.s_minute);
		}
		
		return labels;
	}
	
	/**
	 * Index 0 gets the fixed s_birthday_cur_date string instead of a number. Each other index i is
	 * passed through String.format with s_birthday_prev_date, so index 7 gives that format filled
	 * with 7. The resource needs a specifier that accepts an int, or the format call throws or the
	 * number does not appear.
	 */
	private static String[] buildDayLabels(Context context) {
		String[] labels = new String[31];
		
		labels[0] = context.getString(R.string.s_birthday_cur_date);
		for (int i = 1; i < labels.length; i++) {
			labels[i] = String.format(context.getString(R.string.s_birthday_prev_date), i);
		}
		
		return labels;
	}
	
	private NumberPicker dayPicker = null;
	private NumberPicker hourPicker = null;
	private NumberPicker minutePicker = null;

	private Button okButton = null;
	private Button cancelButton = null;
	
	private BirthdayNotifyDatePickerDialog.NotifyDateSetListener listener = null;

	/**
	 * Values go to the listener in the order day, hour, minute, which matches the parameter order
	 * of onDateSet.
	 */
	public final void onClick(View v) {
		if (v == okButton) {
			dismiss();
			
			if (listener != null) {
				listener.onDateSet(dayPicker.getCurrent(), hourPicker.getCurrent(), minutePicker.getCurrent());
			}
		}
		else if (v == cancelButton) {
			dismiss();
		}
	}
	
	/**
	 * Receives the values chosen on OK, within the picker ranges: day 0 to 30, hour 0 to 23,
	 * minute 0 to 59.
	 */
	public static interface NotifyDateSetListener {
		
		public void onDateSet(int day, int hour, int minute);
	}
}
