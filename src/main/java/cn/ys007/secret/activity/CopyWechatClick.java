package cn.ys007.secret.activity;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import cn.ys007.secret.R;

final class CopyWechatClick implements View.OnClickListener {
	final AboutActivity activity;

	CopyWechatClick(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		((ClipboardManager) activity.getSystemService("clipboard"))
				.setText(activity.getString(R.string.s_about_wx_value));
		Toast.makeText(activity, R.string.s_about_wx_clipboard, Toast.LENGTH_LONG).show();
	}
}
