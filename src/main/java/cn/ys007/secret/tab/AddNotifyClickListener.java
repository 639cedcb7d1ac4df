/*
 * Opens the reminder editor for a new reminder. It packs a default BirthdaySetting into the same
 * intent extras that the edit paths in NotesItemClickListener and NotesOperatorListener send.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.ModifyNotesNotifyActivity;
import cn.ys007.secret.manager.TableContacts;

import java.util.Date;

final class AddNotifyClickListener implements View.OnClickListener {
	final NotesTab tab;

	AddNotifyClickListener(NotesTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onClick(View view) {
		// defaults to tomorrow, reminder at 9 o'clock
		TableContacts.BirthdaySetting setting = new TableContacts.BirthdaySetting();
		setting.dayOffset = 0;
		setting.hourOffset= 9;
		// Adds one day in milliseconds (24 × 3600 × 1000 = 86400000). Date.getMonth is zero-based,
		// so 1 is added: run on 31 December, this gives month 1, day 1.
		Date date = new Date(System.currentTimeMillis() + 86400000L);
		setting.month = (1 + date.getMonth());
		setting.day =  date.getDate();
		Intent intent = new Intent(this.tab.activity,
				ModifyNotesNotifyActivity.class);
		intent.putExtra("isEdit", false);
		// Id 0 and an empty name are sent because no note row exists yet.
		intent.putExtra("id", 0);
		intent.putExtra("name", "");
		intent.putExtra("type", setting.calendarType);
		intent.putExtra("month", setting.month);
		intent.putExtra("day", setting.day);
		intent.putExtra("notifyDay", setting.dayOffset);
		intent.putExtra("notifyHour", setting.hourOffset);
		intent.putExtra("notifyMinute", setting.minuteOffset);
		intent.putExtra("notifyEnable", setting.isLeapMonth);
		intent.putExtra("content", setting.note);
		this.tab.activity.startActivity(intent);
	}

}
