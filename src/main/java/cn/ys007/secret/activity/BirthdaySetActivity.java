/*
 * Edits one person's birthday reminder. onCreate reads the name, calendar type, month, day, notify
 * offset, time, content and enable flag from the intent extras and shows them in the views.
 * Editing, closing and saving are handed to listener classes built with this activity. The int
 * fields hold the current values, and showBirthdayDate and showNotifyDate redraw the two button
 * labels from the values passed to them.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.R;

import java.util.Locale;

public class BirthdaySetActivity extends BaseActivity
{
	private TextView nameView = null;
	private Button birthdayButton = null;
	private Button notifyDateButton = null;
	EditText notifyContentEdit = null;
	CheckBox notifyEnableBox = null;
	private Button extraButton = null;
	private Button saveButton = null;
	
	/**
	 * type 1 means lunar and any other value Gregorian, as showBirthdayDate renders it; notifyDay
	 * 0 means the birthday itself.
	 */
	int type = 0;
	int month = 0;
	int birthdayDay = 0;
	int notifyDay = 0;
	int notifyHour = 0;
	int notifyMinute = 0;
	
	final void showBirthdayDate(int type, int month, int day)
	{
		// Example: type 1, month 3 and day 5 give the date label, the lunar label, then "3", the
		// month string, "5" and the day string.
		String text = (type == 1 ? getString(R.string.s_birthday_lunar) : getString(R.string.s_birthday_gregorian));
		birthdayButton.setText(getString(R.string.s_birthday_date) + ": " + text + " " + month + getString(R.string.s_month) + day + getString(R.string.s_day));
	}
	
	final void showNotifyDate(int day, int hour, int minute)
	{ 
		// Zero-padded 24-hour style from the raw ints: hour 9 and minute 5 give "09:05".
		String time = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
		// Day 0 uses the current-date string; otherwise day is substituted into the prev-date
		// format string, for example 3 days before.
		String text = (day == 0 ? getString(R.string.s_birthday_cur_date) : String.format(getString(R.string.s_birthday_prev_date), day));
		notifyDateButton.setText(getString(R.string.s_birthday_notify_date) + ": " + text + " " + time);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
         
        setContentView(R.layout.birthday_set);

        nameView = (TextView) findViewById(R.id.name);
        birthdayButton = (Button) findViewById(R.id.birthday_date);
        notifyDateButton = (Button) findViewById(R.id.notify_date);
        notifyContentEdit = (EditText) findViewById(R.id.notify_content);
        notifyEnableBox = (CheckBox) findViewById(R.id.notify_enable);
        extraButton = (Button) findViewById(R.id.tiaogou);
        saveButton = (Button) findViewById(R.id.save);
        
        findViewById(R.id.back).setOnClickListener(new BirthdaySetCloseListener(this));
        birthdayButton.setOnClickListener(new BirthdayDatePickClickListener(this));
        notifyDateButton.setOnClickListener(new BirthdayNotifyDatePickClickListener(this));
        extraButton.setOnClickListener(new BirthdayGiftShopClickListener(this));
        saveButton.setOnClickListener(new BirthdaySaveClickListener(this));
        
        // The intent must carry extras, or the following getString throws; a missing name is shown
        // as "null".
        Bundle parameters = getIntent().getExtras();
        String name = parameters.getString("name");
        nameView.setText(getString(R.string.s_birthday_name) + ": " + name);
        
        type = parameters.getInt("type", 0);
        month = parameters.getInt("month", 0);
        birthdayDay = parameters.getInt("day", 0);
        showBirthdayDate(type, month, birthdayDay);

        notifyDay = parameters.getInt("notifyDay", 0);
        notifyHour = parameters.getInt("notifyHour", 0);
        notifyMinute = parameters.getInt("notifyMinute", 0);
        showNotifyDate(notifyDay, notifyHour, notifyMinute);
        
        notifyContentEdit.setText(parameters.getString("content"));
        // A missing notifyEnable extra leaves the box unchecked.
        notifyEnableBox.setChecked(parameters.getBoolean("notifyEnable"));
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
    }
    
    @Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
}
