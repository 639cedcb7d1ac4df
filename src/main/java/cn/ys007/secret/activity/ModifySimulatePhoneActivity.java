package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.utils.ContactPicker;
import cn.ys007.secret.utils.SimManager.SimBackend;
import cn.ys007.secret.view.DatePickerDialog2;
import cn.ys007.secret.view.TimePickerDialog2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Form of a simulated incoming call: number, time and SIM ("editMode", "editData" extras). Save returns
 * it as "data" (TimerData type 0) with RESULT_OK.
 */
public class ModifySimulatePhoneActivity extends BaseActivity implements View.OnClickListener,
		DatePickerDialog2.DateSetListener, TimePickerDialog2.TimeSetListener {
	boolean editMode = false;
	TimerData editData = null;
	long timestamp = 0;
	String phoneNumber = null;
	String[] simNames = { "", "", "" };
	String[] simIds = { "", "", "" };
	int simIndex = 0;
	Button bindSimButton = null;
	EditText phoneInput = null;
	Button dateButton = null;
	Button timeButton = null;
	final ContactPicker contactPicker = new ContactPicker();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_simulate_phone);
		if (dateButton == null) {
			dateButton = (Button) findViewById(R.id.phoneDate);
			timeButton = (Button) findViewById(R.id.phoneTime);
			findViewById(R.id.save).setOnClickListener(this);
		}
		initForm(R.string.s_simulate_phone, R.string.s_simulate_modify);
	}

	/** Binds the views both forms share and fills them from the extras. */
	final void initForm(int addTitle, int editTitle) {
		Intent intent = getIntent();
		editMode = intent.getBooleanExtra("editMode", false);
		if (editMode)
			editData = (TimerData) intent.getParcelableExtra("editData");
		((TextView) findViewById(R.id.titleName)).setText(editMode ? editTitle : addTitle);
		phoneInput = (EditText) findViewById(R.id.phoneNumber);
		bindSimButton = (Button) findViewById(R.id.bindSim);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.chooseContact).setOnClickListener(this);
		dateButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		// Five minutes ahead by default.
		timestamp = editMode ? editData.time : System.currentTimeMillis() + 300000L;
		if (editMode)
			phoneInput.setText(editData.phoneNumber);
		SimBackend sb = SecretApp.getInstance().getSyncManager().getStrategy();
		if (sb == null || sb.getSimCount() < 2) {
			bindSimButton.setVisibility(View.GONE);
		} else {
			simNames[0] = getString(R.string.s_contact_bind_sim_none);
			simNames[1] = sb.getOperatorName(SimBackend.SLOT_1);
			simNames[2] = sb.getOperatorName(SimBackend.SLOT_2);
			simIds[1] = sb.imsi1;
			simIds[2] = sb.imsi2;
			for (int i = 1; i < simIds.length; i++)
				if (editMode && simIds[i] != null && simIds[i].equals(editData.simId))
					simIndex = i;
			bindSimButton.setText(getString(R.string.s_contact_bind_sim) + simNames[simIndex]);
			bindSimButton.setOnClickListener(new SimulateSimBindClickListener(this));
		}
		updateTime();
	}

	final void updateTime() {
		Date date = new Date(timestamp);
		dateButton.setText(getString(R.string.s_simulate_date) + new SimpleDateFormat("yyyy-M-dd", Locale.US).format(date));
		timeButton.setText(getString(R.string.s_simulate_time) + new SimpleDateFormat("HH:mm:ss", Locale.US).format(date));
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back)
			finish();
		else if (id == R.id.chooseContact)
			contactPicker.pickContact(this);
		else if (v == dateButton)
			new DatePickerDialog2(this, timestamp, getString(R.string.s_title_settime), this).show();
		else if (v == timeButton)
			new TimePickerDialog2(this, getString(R.string.s_title_settime), timestamp, this).show();
		else if (id == R.id.save)
			save();
	}

	public void onDateSet(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		c.set(year, month, day);
		timestamp = c.getTimeInMillis();
		updateTime();
	}

	public void onTimeSet(int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		timestamp = c.getTimeInMillis();
		updateTime();
	}

	/** Reads the number; false (with a message) when it is empty. */
	boolean readNumber() {
		phoneNumber = PhoneDataManager.normalizeNumber(phoneInput.getText().toString());
		if (phoneNumber.length() == 0) {
			showMessage(R.string.s_phonenumber_empty);
			return false;
		}
		return true;
	}

	void save() {
		if (!readNumber())
			return;
		TimerData data = editMode ? editData : new TimerData();
		data.type = 0;
		data.phoneNumber = phoneNumber;
		data.displayName = SecretApp.getInstance().getDataManager().getContactName(phoneNumber);
		data.time = timestamp;
		data.simId = simIds[simIndex];
		setResult(RESULT_OK, new Intent().putExtra("data", data));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<ContactData> picked = contactPicker.getPickedContacts(requestCode, resultCode, data);
		if (picked != null && picked.size() > 0)
			phoneInput.setText(picked.get(0).phoneNumber);
	}
}
