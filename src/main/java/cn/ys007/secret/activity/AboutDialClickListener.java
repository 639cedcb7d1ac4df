package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ys007.secret.R;

final class AboutDialClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutDialClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Uri uri = Uri.parse("tel:" + activity.getString(R.string.s_about_tel_value));
		activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
	}
}
