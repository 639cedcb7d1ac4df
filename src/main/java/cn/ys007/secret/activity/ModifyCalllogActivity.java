package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.DatePickerDialog2;
import cn.ys007.secret.view.TimePickerDialog2;

/**
 * Form for a call record written into the phone's call log: number, incoming/outgoing/missed,
 * start time and length. Returns it as "data" ("editData" passed in is edited in place).
 */
public class ModifyCalllogActivity extends BaseActivity implements View.OnClickListener,
		ChooseDialog.ChooseListener, DatePickerDialog2.DateSetListener, TimePickerDialog2.TimeSetListener {
	boolean editMode = false;
	TableCalllog.CalllogData editData = null;
	long timestamp = 0;
	int modeIndex = 0;
	String[] modeDescs = null;
	String[] modeValues = null;

	private EditText phoneInput = null;
	private EditText useTimeInput = null;
	private Button modeButton = null;
	private Button dateButton = null;
	private Button timeButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_calllog);
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_edit_calllog);
		phoneInput = (EditText) findViewById(R.id.phoneNumber);
		useTimeInput = (EditText) findViewById(R.id.phoneUseTime);
		modeButton = (Button) findViewById(R.id.phoneMode);
		dateButton = (Button) findViewById(R.id.phoneDate);
		timeButton = (Button) findViewById(R.id.phoneTime);
		modeDescs = getResources().getStringArray(R.array.s_phone_mode);
		modeValues = getResources().getStringArray(R.array.s_phone_mode_value);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		modeButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);

		Intent intent = getIntent();
		editMode = intent.getBooleanExtra("editMode", false);
		timestamp = System.currentTimeMillis();
		if (editMode) {
			editData = (TableCalllog.CalllogData) intent.getParcelableExtra("editData");
			timestamp = editData.date;
			phoneInput.setText(editData.number);
			useTimeInput.setText(String.valueOf(editData.duration));
			for (int i = 0; i < modeValues.length; i++) {
				if (Integer.parseInt(modeValues[i]) == editData.type)
					modeIndex = i;
			}
		} else if (intent.hasExtra("phoneNumber")) {
			phoneInput.setText(intent.getStringExtra("phoneNumber"));
		}
		updateViews();
	}

	private void updateViews() {
		modeButton.setText(getString(R.string.s_phone_mode_desc) + modeDescs[modeIndex]);
		Date date = new Date(timestamp);
		dateButton.setText(getString(R.string.s_happen_date) + new SimpleDateFormat("yyyy-M-dd", Locale.US).format(date));
		timeButton.setText(getString(R.string.s_happen_time) + new SimpleDateFormat("HH:mm:ss", Locale.US).format(date));
		// A missed call has no length.
		findViewById(R.id.showTime).setVisibility(Integer.parseInt(modeValues[modeIndex]) == 3 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.phoneMode) {
			new ChooseDialog(this, getString(R.string.s_phone_mode), modeDescs, modeIndex, this).show();
		} else if (id == R.id.phoneDate) {
			new DatePickerDialog2(this, timestamp, getString(R.string.s_title_settime), this).show();
		} else if (id == R.id.phoneTime) {
			new TimePickerDialog2(this, getString(R.string.s_title_settime), timestamp, this).show();
		} else if (id == R.id.save) {
			save();
		}
	}

	@Override
	public void onItemSelected(int index) {
		modeIndex = index;
		updateViews();
	}

	@Override
	public void onDateSet(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		c.set(year, month, day);
		timestamp = c.getTimeInMillis();
		updateViews();
	}

	@Override
	public void onTimeSet(int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		timestamp = c.getTimeInMillis();
		updateViews();
	}

	private void save() {
		String number = PhoneDataManager.normalizeNumber(phoneInput.getEditableText().toString());
		if (number.length() <= 0) {
			showMessage(R.string.s_phonenumber_empty);
			return;
		}
		int type = Integer.parseInt(modeValues[modeIndex]);
		long duration = 0;
		if (type != 3) {
			try {
				duration = Long.parseLong(useTimeInput.getEditableText().toString().trim());
			} catch (NumberFormatException e) {
				duration = 0;
			}
		}
		TableCalllog.CalllogData data = editMode ? editData : new TableCalllog.CalllogData();
		data.number = number;
		data.type = type;
		data.date = timestamp;
		data.duration = duration;
		Intent result = new Intent();
		result.putExtra("data", data);
		setResult(RESULT_OK, result);
		finish();
	}
}
