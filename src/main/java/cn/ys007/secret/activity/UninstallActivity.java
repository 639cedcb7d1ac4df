package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.DeleteLogAdapter;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.utils.SecretUtils;

/**
 * Uninstalls the app: the user ticks the reasons (sent to the app server when online), chooses
 * whether the private data and the hidden files' cache go too, then the system uninstall opens.
 */
public class UninstallActivity extends BaseActivity {
	DeleteLogAdapter reasonAdapter = null;
	CheckBox clearDataCheck = null;
	CheckBox clearHideFileCheck = null;
	private EditText reasonInput = null;

	final void submitFeedback() {
		String reasons = "";
		for (int i = 0; i < reasonAdapter.checked.length; i++) {
			if (reasonAdapter.checked[i])
				reasons += (reasons.length() == 0 ? "" : ",") + i;
		}
		String imsi = SecretApp.getInstance().getSyncManager().getImsi();
		HttpRequest2 request = new HttpRequest2(new UninstallRefreshListener(this), "cinterface", "uninstallFeedback",
				"imsi", imsi == null ? "" : imsi, "reasons", reasons, "text", reasonInput.getText().toString(),
				"key", NativeEncrypt.getInstance().getRequestKey());
		showProgressById(R.string.s_waiting);
		SecretApp.getInstance().getRequestManager().enqueue(request);
	}

	/** Deletes the private database and notes when asked, and clears the file cache in the background. */
	final void clearSelectedData() {
		if (clearDataCheck.isChecked()) {
			SecretUtils.deleteRecursively(SecretUtils.getDatabaseDirectory());
			SecretUtils.deleteRecursively(SecretUtils.getNotesDirectory());
		}
		if (clearHideFileCheck.isChecked()) {
			new Thread(new CacheClearRunnable(this)).start();
		}
	}

	final void uninstall() {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName()));
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uninstall);
		findViewById(R.id.back).setOnClickListener(new UninstallCloseListener(this));
		ListView list = (ListView) findViewById(R.id.list);
		reasonAdapter = new DeleteLogAdapter(this, getResources().getStringArray(R.array.s_uninstall_reasons));
		for (int i = 0; i < reasonAdapter.checked.length; i++)
			reasonAdapter.checked[i] = false;
		list.setAdapter(reasonAdapter);
		list.setOnItemClickListener(new UninstallItemClickListener(this));
		reasonInput = (EditText) findViewById(R.id.reason);
		clearDataCheck = (CheckBox) findViewById(R.id.clearDataCheck);
		clearDataCheck.setOnClickListener(new ClearDataClickListener(this));
		clearHideFileCheck = (CheckBox) findViewById(R.id.clearHideFileCheck);
		clearHideFileCheck.setOnClickListener(new ClearHideFileClickListener(this));
		findViewById(R.id.ok).setOnClickListener(new UninstallConfirmClickListener(this));
	}
}
