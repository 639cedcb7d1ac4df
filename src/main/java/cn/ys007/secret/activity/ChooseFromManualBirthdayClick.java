package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

/**
 * Birthday button of the contact form: opens the birthday editor (request 1) on the current
 * setting.
 */
final class ChooseFromManualBirthdayClick implements View.OnClickListener {
	final ChooseFromManaulActivity activity;

	ChooseFromManualBirthdayClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, BirthdaySetActivity.class);
		intent.putExtra("name", activity.nameInput.getEditableText().toString());
		intent.putExtra("type", activity.birthday.calendarType);
		intent.putExtra("month", activity.birthday.month);
		intent.putExtra("day", activity.birthday.day);
		intent.putExtra("notifyDay", activity.birthday.dayOffset);
		intent.putExtra("notifyHour", activity.birthday.hourOffset);
		intent.putExtra("notifyMinute", activity.birthday.minuteOffset);
		intent.putExtra("content", activity.birthday.note);
		intent.putExtra("notifyEnable", activity.birthday.isLeapMonth);
		activity.startActivityForResult(intent, 1);
	}
}
