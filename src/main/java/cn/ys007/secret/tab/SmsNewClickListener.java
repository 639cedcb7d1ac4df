package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.ModifySmsActivity;

/**
 * Header click opens the SMS editor in create mode. Its result comes back to the activity as
 * request 501.
 */
final class SmsNewClickListener implements View.OnClickListener {
	final SmsListTab tab;
	SmsNewClickListener(SmsListTab tab) {
		this.tab = tab;
	}

	public final void onClick(View v) {
		Intent intent = new Intent( tab.activity, ModifySmsActivity.class );
		intent.putExtra( "editMode", false );
		tab.activity.startActivityForResult(intent, 501 );
	}
}
