package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.R;

/**
 * Form of a simulated SMS: the call form plus the text and, when smsNotifyCheck is on, a notification
 * title and text of its own. SimulateSaveClickListener returns it.
 */
public class ModifySimulateSmsActivity extends ModifySimulatePhoneActivity {
	String smsContent = null;
	String notifyTitle = null;
	String notifyContent = null;
	CheckBox notifyCheck = null;
	private EditText contentInput = null;
	private EditText notifyTitleInput = null;
	private EditText notifyContentInput = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.titleName)).setText(editMode ? R.string.s_simulate_sms_modify : R.string.s_simulate_sms);
		boolean custom = editMode && editData.type == 2;
		contentInput.setText(editMode ? editData.content : "");
		notifyTitleInput.setText(custom ? editData.notifyTitle : getString(R.string.s_default_sms_notify_title));
		notifyContentInput.setText(custom ? editData.notifyContent : getString(R.string.s_default_sms_notify_content));
		notifyCheck.setChecked(custom);
		showNotifyPanels(custom);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.modify_simulate_sms);
		dateButton = (Button) findViewById(R.id.smsDate);
		timeButton = (Button) findViewById(R.id.smsTime);
		contentInput = (EditText) findViewById(R.id.smsContent);
		notifyCheck = (CheckBox) findViewById(R.id.smsNotifyCheck);
		notifyTitleInput = (EditText) findViewById(R.id.smsNotifyTitle);
		notifyContentInput = (EditText) findViewById(R.id.smsNotifyContent);
		notifyCheck.setOnCheckedChangeListener(new SimulateNotifyCheckListener(this));
		findViewById(R.id.save).setOnClickListener(new SimulateSaveClickListener(this));
	}

	final void showNotifyPanels(boolean show) {
		int v = show ? android.view.View.VISIBLE : android.view.View.GONE;
		findViewById(R.id.smsNotifyTitlePanel).setVisibility(v);
		findViewById(R.id.smsNotifyContentPanel).setVisibility(v);
	}

	/** Reads the form into the fields; false (with a message) when the number or text is empty. */
	final boolean isInputValid() {
		if (!readNumber())
			return false;
		smsContent = contentInput.getText().toString();
		if (smsContent.trim().length() == 0) {
			showMessage(R.string.s_empty_sms_content);
			return false;
		}
		notifyTitle = notifyTitleInput.getText().toString();
		notifyContent = notifyContentInput.getText().toString();
		return true;
	}
}
