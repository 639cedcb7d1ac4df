package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

/**
 * SIM button of the contact form (two SIMs only): binds the contact to one SIM or none.
 */
final class SimBindClick implements View.OnClickListener, ChooseDialog.ChooseListener {
	final ChooseFromManaulActivity activity;

	SimBindClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new ChooseDialog(activity, activity.getString(R.string.s_contact_bind_sim_title), activity.simTitles,
				activity.simIndex, this).show();
	}

	@Override
	public final void onItemSelected(int index) {
		activity.simIndex = index;
		activity.bindSimButton.setText(activity.getString(R.string.s_contact_bind_sim) + activity.simTitles[index]);
	}
}
