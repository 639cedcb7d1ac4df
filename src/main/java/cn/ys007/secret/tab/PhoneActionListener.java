/*
 * Handles the choice made in the simulated-call page's long-press dialog for one timer. Index 0
 * opens the call editor in edit mode with request code 302, so SimulatePhonePage updates that
 * timer. Index 1 asks for confirmation before deleting the timer, and any other index does
 * nothing.
 */
package cn.ys007.secret.tab;

import android.content.Intent;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.ModifySimulatePhoneActivity;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.MessageDialog;

final class PhoneActionListener implements ChooseDialog.ChooseListener {
	private final TimerData timerData;
	final SimulatePhonePage page;

	PhoneActionListener(SimulatePhonePage page, TimerData timerdata) {
		this.page = page;
        timerData = timerdata;
    }

	@Override
	public void onItemSelected(int i) {
		switch (i) {
		case 0:
    		Intent intent = new Intent(page.activity, ModifySimulatePhoneActivity.class);
    		intent.putExtra("editMode", true);
    		intent.putExtra("editData", timerData);
			page.activity.startActivityForResult(intent, 302);
			break;
		case 1:
    		String title = page.activity.getString(R.string.s_del_title);
    		String msg = page.activity.getString(R.string.s_del_msg);
    		String okStr = page.activity.getString(R.string.s_ok);
    		String cancelStr = page.activity.getString(R.string.s_cancel);
    		(new MessageDialog(page.activity, title, msg, okStr, cancelStr, new PhoneDeleteClickListener(page, timerData), new PhoneCancelClickListener(page))).show();
			break;
		}
	}
}
