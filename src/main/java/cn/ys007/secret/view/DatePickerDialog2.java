/*
 * Shows a date picker dialog that starts at a millisecond timestamp and reports the picked year,
 * month and day through a callback when OK is pressed. The picker's change listener writes into
 * the package-visible fields, so they hold the latest selection when OK is clicked. Cancel only
 * closes the dialog.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import cn.ys007.secret.R;

import java.util.Date;

public final class DatePickerDialog2 extends BaseDialog
	implements View.OnClickListener {
	public interface DateSetListener {
		void onDateSet(int year, int month, int date);
	}
	
	private DatePicker datePicker = null;
	private Button okButton = null;
	private Button cancelButton = null;
	private DateSetListener listener = null;
	
	/**
	 * Current selection, written by DatePickerChangedListener; month is zero-based, as in
	 * DatePicker.
	 */
	int year = 0;
	int month = 0;
	int day = 0;
	
	public DatePickerDialog2(Context context, long date, String title,
			DateSetListener listener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_date, null));
		
		this.listener = listener;
		final Date d = new Date(date);
		datePicker = (DatePicker) contentContainer.findViewById(R.id.date);
		// Date.getYear counts from 1900 and getMonth is zero-based, which matches DatePicker; for
		// example, a timestamp in 2015 gives getYear 115 and so year 2015.
		year = d.getYear()+1900;
		month = d.getMonth();
		day = d.getDate();
		datePicker.init(year, month, day,	new DatePickerChangedListener(this));
		
		titleView.setText(title);
		
		okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(this);
		cancelButton = (Button)contentContainer.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		if(view == okButton) {
			// Dismisses before calling back, so the listener runs with the dialog already closed.
			dismiss();
			if(listener != null) {
				listener.onDateSet(year, month, day);
			}
		} else if (view == cancelButton) {
			dismiss();
		}
	}
}
