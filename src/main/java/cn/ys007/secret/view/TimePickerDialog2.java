/*
 * Lets the user pick an hour, a minute and a second, seeded from a millisecond timestamp, and
 * reports them to a TimeSetListener when OK is pressed. Only the clock time of the timestamp is
 * used; its date part is ignored. OK dismisses and then calls onTimeSet with the three picker
 * values; Cancel only dismisses.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.ys007.secret.R;

import com.lorvotec.numberpicker.NumberPicker;

import java.util.Date;

public final class TimePickerDialog2 extends BaseDialog implements View.OnClickListener {

	public TimePickerDialog2(Context context, String title, long timeInMills, TimeSetListener listener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_time, null));
		
		this.listener = listener;
		
		this.hourPicker = (NumberPicker)contentContainer.findViewById(R.id.hour);
		this.minutePicker = (NumberPicker)contentContainer.findViewById(R.id.minute);
		this.secondPicker = (NumberPicker)contentContainer.findViewById(R.id.second);
		
		// The java.util.Date getters read the time in the device's default time zone, so the same
		// timestamp can seed different values in another zone; for example, 0 ms shows 08:00:00
		// under UTC+8.
		Date date = new Date(timeInMills);
		int hour = date.getHours();
		int minute = date.getMinutes();
		int second = date.getSeconds();
		
		// Only the upper bound is set: 23 for hours, and 59 for minutes and seconds.
		hourPicker.setMaxValue(23);
		hourPicker.setLabel("");
		hourPicker.setSpeed(300L);
		hourPicker.setCurrent(hour);
		
		minutePicker.setMaxValue(59);
		minutePicker.setLabel("");
		minutePicker.setSpeed(100L);
		minutePicker.setCurrent(minute);
		
		secondPicker.setMaxValue(59);
		secondPicker.setLabel("");
		secondPicker.setSpeed(100L);
		secondPicker.setCurrent(second);
		
		// Button texts come from string resources here and replace whatever text the layout gives
		// the buttons.
		final String ok = getContext().getString(R.string.s_ok);
		final String cancel = getContext().getString(R.string.s_cancel);;
		
		titleView.setText(title);
		
		okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		okButton.setText(ok);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button)contentContainer.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setText(cancel);
		cancelButton.setOnClickListener(this);
	}
	
	private NumberPicker hourPicker = null;
	private NumberPicker minutePicker = null;
	private NumberPicker secondPicker = null;
	
	private Button okButton = null;
	private Button cancelButton = null;
	
	private TimePickerDialog2.TimeSetListener listener = null;

	public final void onClick(View v) {
		if (v == okButton) {
			dismiss();
			
			if (listener != null) {
				listener.onTimeSet(hourPicker.getCurrent(), minutePicker.getCurrent(), secondPicker.getCurrent());
			}
		}
		else if (v == cancelButton) {
			dismiss();
		}
	}
	
	public static interface TimeSetListener {
		
		public void onTimeSet(int hour, int minute, int second);
	}
}
