/*
 * Builds a view Uri from the s_about_web_value string resource and starts an ACTION_VIEW activity
 * for it each time the view is tapped.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ys007.secret.R;

final class AboutWebClickListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	AboutWebClickListener(AboutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		Uri uri = Uri.parse(activity.getString(R.string.s_about_web_value));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
