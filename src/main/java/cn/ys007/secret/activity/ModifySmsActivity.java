package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.TableSms;
import cn.ys007.secret.utils.ContactPicker;
import cn.ys007.secret.utils.SimManager.SimBackend;

/**
 * Form for a message record written into the phone's messages: number, text, time, received or
 * sent, and the SIM. Returns it as "data"; in edit mode the "editData" passed in, updated.
 */
public class ModifySmsActivity extends BaseActivity {
	ContactPicker contactHelper = new ContactPicker();
	long timestamp = 0;
	String happenDate = "";
	String happenTime = "";
	int modeIndex = 0;
	String[] modeDescs = null;
	String[] modeValues = null;
	int simIndex = 0;
	String[] simNames = { "" };
	String[] simIds = { "" };
	Button bindSimButton = null;
	boolean editMode = false;
	TableSms.SmsData editData = null;
	String phoneNumber = "";
	String smsContent = "";

	private EditText phoneInput = null;
	private EditText contentInput = null;
	private Button dateButton = null;
	private Button timeButton = null;
	private Button modeButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_sms);
		phoneInput = (EditText) findViewById(R.id.phoneNumber);
		contentInput = (EditText) findViewById(R.id.smsContent);
		dateButton = (Button) findViewById(R.id.smsDate);
		timeButton = (Button) findViewById(R.id.smsTime);
		modeButton = (Button) findViewById(R.id.smsMode);
		bindSimButton = (Button) findViewById(R.id.bindSim);
		modeDescs = getResources().getStringArray(R.array.s_sms_mode);
		modeValues = getResources().getStringArray(R.array.s_sms_mode_value);

		findViewById(R.id.back).setOnClickListener(new SmsCancelClickListener(this));
		findViewById(R.id.chooseContact).setOnClickListener(new SmsContactClickListener(this));
		dateButton.setOnClickListener(new SmsDateClickListener(this));
		timeButton.setOnClickListener(new SmsTimeClickListener(this));
		modeButton.setOnClickListener(new SmsModeClickListener(this));
		findViewById(R.id.save).setOnClickListener(new SmsSaveClickListener(this));

		SimBackend sb = SecretApp.getInstance().getSyncManager().getStrategy();
		if (sb != null && sb.getSimCount() >= 2) {
			simNames = new String[] { sb.getOperatorName(SimBackend.SLOT_1), sb.getOperatorName(SimBackend.SLOT_2) };
			simIds = new String[] { sb.imsi1, sb.imsi2 };
			bindSimButton.setOnClickListener(new SmsSimBindClickListener(this));
		} else {
			bindSimButton.setVisibility(View.GONE);
		}

		Intent intent = getIntent();
		editMode = intent.getBooleanExtra("editMode", false);
		timestamp = System.currentTimeMillis();
		if (editMode) {
			editData = (TableSms.SmsData) intent.getParcelableExtra("editData");
			timestamp = editData.date;
			phoneInput.setText(editData.address);
			contentInput.setText(editData.body);
			for (int i = 0; i < modeValues.length; i++) {
				if (Integer.parseInt(modeValues[i]) == editData.type)
					modeIndex = i;
			}
			for (int i = 0; i < simIds.length; i++) {
				if (simIds[i].equals(editData.simId))
					simIndex = i;
			}
		} else if (intent.hasExtra("phoneNumber")) {
			phoneInput.setText(intent.getStringExtra("phoneNumber"));
		}
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_edit_sms);
		happenDate = new SimpleDateFormat("yyyy-M-dd", Locale.US).format(new Date(timestamp));
		happenTime = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(timestamp));
		updateDateTimeText();
		updateModeText();
		bindSimButton.setText(getString(R.string.s_contact_bind_sim) + simNames[simIndex]);
	}

	/** Sets timestamp from happenDate and happenTime. */
	final void parseHappenTime() {
		try {
			timestamp = new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.US).parse(happenDate + " " + happenTime)
					.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	final void updateDateTimeText() {
		dateButton.setText(getString(R.string.s_happen_date) + happenDate);
		timeButton.setText(getString(R.string.s_happen_time) + happenTime);
	}

	final void updateModeText() {
		modeButton.setText(getString(R.string.s_sms_mode_desc) + modeDescs[modeIndex]);
	}

	/** Reads the form; in edit mode it is copied into editData. False (with a message) if incomplete. */
	final boolean validateInput() {
		phoneNumber = PhoneDataManager.normalizeNumber(phoneInput.getEditableText().toString());
		smsContent = contentInput.getEditableText().toString();
		if (phoneNumber.length() <= 0) {
			showMessage(R.string.s_phonenumber_empty);
			return false;
		}
		if (smsContent.length() <= 0) {
			showMessage(R.string.s_smscontent_empty);
			return false;
		}
		if (editMode) {
			editData.address = phoneNumber;
			editData.body = smsContent;
			editData.date = timestamp;
			editData.type = Integer.parseInt(modeValues[modeIndex]);
			editData.simId = simIds[simIndex];
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<ContactData> picks = contactHelper.getPickedContacts(requestCode, resultCode, data);
		if (picks != null && picks.size() > 0)
			phoneInput.setText(picks.get(0).phoneNumber);
	}
}
