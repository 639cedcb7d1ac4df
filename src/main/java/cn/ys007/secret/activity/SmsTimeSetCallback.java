/*
 * Writes a picked time into ModifySmsActivity, then has it reparse the combined date and time and
 * refresh its text.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.view.TimePickerDialog2;

final class SmsTimeSetCallback implements TimePickerDialog2.TimeSetListener {
	SmsTimeClickListener clickListener;

	SmsTimeSetCallback(SmsTimeClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onTimeSet(int hour, int minute, int second) {
		// Each part is padded to two digits, so 9, 5, 0 gives "09:05:00".
		clickListener.activity.happenTime = String.format("%02d:%02d:%02d", hour, minute, second);
		clickListener.activity.parseHappenTime();
		clickListener.activity.updateDateTimeText();
	}
}
