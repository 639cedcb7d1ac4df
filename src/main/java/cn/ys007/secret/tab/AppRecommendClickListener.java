/*
 * Opens the app recommendation screen from the hidden-apps page, using that page's activity as the
 * launch context so the new screen starts on top of it.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.AppRecommendActivity;

final class AppRecommendClickListener implements android.view.View.OnClickListener {
	
	final HiddenAppsPage page;
	
	AppRecommendClickListener(HiddenAppsPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.activity, AppRecommendActivity.class);
        page.activity.startActivity(intent);
	}

}
