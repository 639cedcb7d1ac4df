/*
 * Writes a picked date into ModifySmsActivity, then has it reparse the combined date and time and
 * refresh its text.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.view.DatePickerDialog2;

final class SmsDateSetCallback implements DatePickerDialog2.DateSetListener {
	SmsDateClickListener clickListener;

	SmsDateSetCallback(SmsDateClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onDateSet(int year, int month, int day) {
		// month + 1 turns the zero-based month into 1 to 12, written without padding, while the
		// year gets four digits and the day two.
		clickListener.activity.happenDate = String.format("%04d-%d-%02d", year, month + 1,day);
		clickListener.activity.parseHappenTime();
		clickListener.activity.updateDateTimeText();
	}
}
