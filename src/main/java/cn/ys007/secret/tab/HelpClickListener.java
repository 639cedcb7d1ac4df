/*
 * Accept action of the one-time manufacturer tip shown from ContactPage.initView. It opens the
 * help screen at a fixed page built by HelpActivity.buildUrl.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.HelpActivity;

final class HelpClickListener implements android.view.View.OnClickListener {
	
	final ContactPage page;

	HelpClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(page.activity, HelpActivity.class);
		intent.putExtra("url", HelpActivity.buildUrl("/view/static/jxsz/jxsz_xm.htm"));
		page.activity.startActivity(intent);
	}
}
