/*
 * Click handler showing a ChooseDialog of the activity's modeDescs with modeIndex selected;
 * SmsModeChooseListener writes the pick back to the same activity.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class SmsModeClickListener implements View.OnClickListener {
	ModifySmsActivity activity;

	SmsModeClickListener(ModifySmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String title = activity.getString(R.string.s_phone_mode);
		SmsModeChooseListener listener = new SmsModeChooseListener(this);
		ChooseDialog dlg = new ChooseDialog(activity, title, activity.modeDescs, activity.modeIndex, listener);
		dlg.show();
	}
}
