package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.utils.ContactPicker;

import java.util.ArrayList;

/**
 * Burglarproof: the trusted number that is told of a SIM change and may send the wipe command. It is
 * kept under "burglarproof_number"; chooseContact picks it from the contacts.
 */
public class SettingBurglarproofActivity extends BaseActivity {
	ContactPicker contactPicker = new ContactPicker();
	EditText phoneNumberEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_burglarproof);
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_burglarproof_title);
		findViewById(R.id.back).setOnClickListener(new SettingBurglarproofBackListener(this));
		findViewById(R.id.chooseContact).setOnClickListener(new SettingBurglarproofOperateListener(this));
		phoneNumberEdit = (EditText) findViewById(R.id.phoneNumber);
		phoneNumberEdit.setText(SecretApp.getInstance().getSettings().getString("burglarproof_number"));
	}

	@Override
	protected void onPause() {
		SecretApp.getInstance().getSettings().putString("burglarproof_number",
				phoneNumberEdit.getText().toString().trim());
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<ContactData> picked = contactPicker.getPickedContacts(requestCode, resultCode, data);
		if (picked != null && picked.size() > 0)
			phoneNumberEdit.setText(picked.get(0).phoneNumber);
	}
}
