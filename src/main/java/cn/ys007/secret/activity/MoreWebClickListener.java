/*
 * Click handler that opens the address held in s_about_web_value with ACTION_VIEW, letting the
 * system pick an app, such as a browser, to show it.
 */
package cn.ys007.secret.activity;

import android.net.Uri;
import android.content.Intent;
import android.view.View;

import cn.ys007.secret.R;

final class MoreWebClickListener implements View.OnClickListener {
    MoreActivity activity;

    MoreWebClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Uri uri = Uri.parse(activity.getString(R.string.s_about_web_value));
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    activity.startActivity(intent);
    }
}
