package cn.ys007.secret.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.net.ServerRequest;

/** Sends the entered activation code to the app server ("getPresent"). */
final class PresentCodeListener implements DialogInterface.OnClickListener {
	final PayLevelActivity activity;
	private final EditText codeView;

	PresentCodeListener(PayLevelActivity activity, EditText codeView) {
		this.activity = activity;
		this.codeView = codeView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String code = codeView.getText().toString().trim();
		String imsi = SecretApp.getInstance().getSyncManager().getImsi();
		if (imsi == null || imsi.length() == 0) {
			activity.showMessage(R.string.s_error_imsi);
		} else if (code.length() > 0) {
			ServerRequest request = new ServerRequest(activity.configCallback, "cinterface", "getPresent", "imsi", imsi,
					"code", code, "key", NativeEncrypt.getInstance().getRequestKey());
			activity.presentRequestId = request.getId();
			activity.showLoading(R.string.s_present_wait);
			SecretApp.getInstance().getRequestManager().enqueue(request);
		}
	}
}
