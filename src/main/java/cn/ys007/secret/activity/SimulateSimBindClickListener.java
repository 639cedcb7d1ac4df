/*
 * Click handler for ModifySimulatePhoneActivity that shows a ChooseDialog of simNames with the
 * current simIndex selected; SimulateSimBindChooseListener handles the pick and updates the same
 * activity.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class SimulateSimBindClickListener implements View.OnClickListener {
	ModifySimulatePhoneActivity activity;

	SimulateSimBindClickListener(ModifySimulatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String title = activity.getString(R.string.s_contact_bind_sim_title);
		ChooseDialog dlg = new ChooseDialog(
				activity,
				title,
				activity.simNames,
				activity.simIndex,
				new SimulateSimBindChooseListener(this));
		dlg.show();
	}
}
