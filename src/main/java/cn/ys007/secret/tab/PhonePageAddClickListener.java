/*
 * Header click on the simulated-call page opens the call editor in create mode. Request code 301
 * makes SimulatePhonePage save the result as a new timer.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.ModifySimulatePhoneActivity;

final class PhonePageAddClickListener implements View.OnClickListener {
	final SimulatePhonePage page;

	PhonePageAddClickListener(SimulatePhonePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(page.activity, ModifySimulatePhoneActivity.class);
		i.putExtra("editMode", false);
		page.activity.startActivityForResult(i, 301);
	}
}
