/*
 * Opens the simulated-SMS editor in create mode from the combined page's header. Request code 401
 * makes SimulateAllPage save the returned timer as a new entry.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.ModifySimulateSmsActivity;

final class AddSmsClickListener implements View.OnClickListener {
	final SimulateAllPage page;

	AddSmsClickListener(SimulateAllPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(page.activity, ModifySimulateSmsActivity.class);
		i.putExtra("editMode", false);
		page.activity.startActivityForResult(i, 401);
	}
}
