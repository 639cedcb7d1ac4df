/*
 * Applies a SIM picked in the dialog to ModifySimulatePhoneActivity: it stores the index in
 * simIndex and sets the bind button to s_contact_bind_sim followed by simNames at that index.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class SimulateSimBindChooseListener implements ChooseDialog.ChooseListener {
	SimulateSimBindClickListener clickListener;

	SimulateSimBindChooseListener(SimulateSimBindClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onItemSelected(int index) {
		clickListener.activity.simIndex = index;
		clickListener.activity.bindSimButton.setText(clickListener.activity.getString(R.string.s_contact_bind_sim) + 
				clickListener.activity.simNames[index]);
	}
}
