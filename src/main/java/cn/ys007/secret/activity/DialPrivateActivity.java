package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.utils.ContactPicker;
import cn.ys007.secret.utils.SecretUtils;

/**
 * Private dial: the app server calls the user's own phone back and connects it to the called
 * number, which keeps the call out of the phone's call log. The credit is topped up on
 * PayPrivatePhoneActivity.
 */
public class DialPrivateActivity extends BaseActivity implements View.OnClickListener {
	ContactPicker contactHelper = new ContactPicker();
	private EditText callingInput = null;
	private EditText calledInput = null;
	private CheckBox showCallingBox = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dial_private);
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_dial_private_title);
		callingInput = (EditText) findViewById(R.id.callingNumber);
		calledInput = (EditText) findViewById(R.id.calledNumber);
		showCallingBox = (CheckBox) findViewById(R.id.showCalling);
		callingInput.setText(SecretApp.getInstance().getSettings().getString("dial_private_calling"));
		String number = getIntent().getStringExtra("number");
		calledInput.setText(number == null ? "" : number);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.chooseContact).setOnClickListener(this);
		findViewById(R.id.dial).setOnClickListener(this);
		findViewById(R.id.pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.chooseContact) {
			contactHelper.pickContact(this);
		} else if (id == R.id.pay) {
			startActivity(new Intent(this, PayPrivatePhoneActivity.class));
		} else if (id == R.id.dial) {
			call();
		}
	}

	private void call() {
		String calling = PhoneDataManager.normalizeNumber(callingInput.getEditableText().toString());
		String called = PhoneDataManager.normalizeNumber(calledInput.getEditableText().toString());
		if (calling.length() == 0) {
			showMessage(R.string.s_dial_private_calling_hint);
			return;
		}
		if (called.length() == 0) {
			showMessage(R.string.s_dial_private_called_hint);
			return;
		}
		if (!SecretUtils.isNetworkConnected(this)) {
			showMessage(R.string.s_dial_private_nonetwork);
			return;
		}
		SecretApp.getInstance().getSettings().putString("dial_private_calling", calling);
		String imsi = SecretApp.getInstance().getSyncManager().getImsi();
		showProgressById(R.string.s_dial_private_loading);
		SecretApp.getInstance().getServiceHelper().enqueue(new HttpRequest2(new DialPrivateCallback(this), "cinterface",
				"privateCall", "imsi", imsi, "calling", calling, "called", called, "show",
				showCallingBox.isChecked() ? "1" : "0", "key", NativeEncrypt.getInstance().getRequestKey()));
	}

	/** The server's answer: the call-back is on its way, or it failed. */
	final void onCallResult(boolean success) {
		dismissProgress();
		showMessage(success ? R.string.s_dial_private_success : R.string.s_dial_private_fail);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<ContactData> picks = contactHelper.getPickedContacts(requestCode, resultCode, data);
		if (picks != null && picks.size() > 0)
			calledInput.setText(picks.get(0).phoneNumber);
	}
}
