package cn.ys007.secret.activity;

import android.view.View;

/**
 * A tab of the strip: shows its page.
 */
final class TabClickListener implements View.OnClickListener {
	final TabPageActivity activity;
	private final int tab;

	TabClickListener(TabPageActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public final void onClick(View v) {
		activity.showTab(tab);
	}
}
