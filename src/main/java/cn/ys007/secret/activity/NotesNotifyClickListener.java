/*
 * Click handler that opens ModifyNotesNotifyActivity in add mode, filled in from a fresh
 * BirthdaySetting dated tomorrow.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.manager.TableContacts;

import java.util.Date;

final class NotesNotifyClickListener implements View.OnClickListener {
    NotesActivity activity;

    NotesNotifyClickListener(NotesActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	TableContacts.BirthdaySetting data = new TableContacts.BirthdaySetting();
	// Day offset 0 and hour offset 9 are set here; every other field keeps BirthdaySetting's
	// default.
	data.dayOffset = 0;
	data.hourOffset = 9;

	// Adds 86,400,000 ms (24 hours) to now; Date.getMonth is zero-based, hence the +1. For
	// example, a click on 31 December gives month 1, day 1.
	Date now = new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
	int month = now.getMonth() + 1;
	int day = now.getDate();
	data.month = month;
	data.day = day;

	Intent intent = new Intent(activity, ModifyNotesNotifyActivity.class);
	// The extras copy the BirthdaySetting fields key by key, so the receiving screen reads the
	// same names.
	intent.putExtra("isEdit", false);
	intent.putExtra("id", 0);
	intent.putExtra("name", "");
	intent.putExtra("type", data.calendarType);
	intent.putExtra("month", data.month);
	intent.putExtra("day", data.day);
	intent.putExtra("notifyDay", data.dayOffset);
	intent.putExtra("notifyHour", data.hourOffset);
	intent.putExtra("notifyMinute", data.minuteOffset);
	intent.putExtra("notifyEnable", data.isLeapMonth);
	intent.putExtra("content", data.note);

	activity.startActivity(intent);
    }
}
