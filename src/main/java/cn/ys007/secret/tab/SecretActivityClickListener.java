/*
 * Cancel action of the post-import dialog in ContactPage.onActivityResult. It shows the plugin tip
 * from SecretActivity instead of re-importing.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.activity.SecretActivity;

final class SecretActivityClickListener implements android.view.View.OnClickListener {


	
	final ContactPage page;

	SecretActivityClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		SecretActivity.showPluginTip(page.activity);
	}
}
