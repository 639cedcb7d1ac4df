/*
 * Click handler that opens the dialer with the number from s_about_tel_value filled in;
 * ACTION_DIAL only fills in the number, so the user still starts the call.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ys007.secret.R;

final class MoreDialClickListener implements View.OnClickListener {
	MoreActivity activity;

	MoreDialClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Uri uri = Uri.parse("tel:" + activity.getString(R.string.s_about_tel_value));
	    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
	    activity.startActivity(intent);
	}
}
