/*
 * Click handler that opens HelpActivity, passing under the "url" extra the address
 * HelpActivity.buildUrl makes from the static help page path.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	MoreActivity activity;

	HelpClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, HelpActivity.class);
		String url = HelpActivity.buildUrl("/view/static/help.htm");
		intent.putExtra("url", url);
		activity.startActivity(intent);

	}
}
