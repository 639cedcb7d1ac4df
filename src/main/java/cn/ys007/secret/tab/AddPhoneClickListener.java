/*
 * Opens the simulated-call editor in create mode from the combined simulate page's header. Request
 * code 401 makes SimulateAllPage.onActivityResult save the returned timer as a new entry.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.ModifySimulatePhoneActivity;

final class AddPhoneClickListener implements View.OnClickListener {
	final SimulateAllPage page;

	AddPhoneClickListener(SimulateAllPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(page.activity, ModifySimulatePhoneActivity.class);
		i.putExtra("editMode", false);
		page.activity.startActivityForResult(i, 401);
	}
}
