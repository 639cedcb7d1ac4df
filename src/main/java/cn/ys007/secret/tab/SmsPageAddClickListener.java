/*
 * Header click on the simulated-SMS page opens the SMS editor in create mode. Request code 401
 * makes SimulateSmsPage save the result as a new timer.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.ModifySimulateSmsActivity;

final class SmsPageAddClickListener implements View.OnClickListener {
	final SimulateSmsPage page;

	SmsPageAddClickListener(SimulateSmsPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(page.activity, ModifySimulateSmsActivity.class);
		i.putExtra("editMode", false);
		page.activity.startActivityForResult(i, 401);
	}
}
