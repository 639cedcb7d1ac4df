/*
 * Acts on the choice made in the combined simulate page's long-press dialog for one timer. Index 0
 * reopens the timer in edit mode with request code 402, using the call editor for type 0 and the
 * SMS editor for any other type. Index 1 shows a delete confirmation whose OK runs
 * TimerDeleteClickListener and whose cancel does nothing. Any other index is ignored.
 */
package cn.ys007.secret.tab;

import android.content.Intent;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.ModifySimulatePhoneActivity;
import cn.ys007.secret.activity.ModifySimulateSmsActivity;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.MessageDialog;

final class SimulateActionListener implements ChooseDialog.ChooseListener {

    private final TimerData timerData;
    final SimulateAllPage page;

    SimulateActionListener(SimulateAllPage page, TimerData timerdata) {
        this.page = page;
        timerData = timerdata;
    }

    @Override
    public void onItemSelected(int i) {
    	switch (i) {
    	case 0:
    		// Type 0 marks a simulated call; any other type value is sent to the SMS editor.
    		if (timerData.type == 0) {
    			Intent intent = new Intent(page.activity, ModifySimulatePhoneActivity.class);
    			intent.putExtra("editMode", true);
    			intent.putExtra("editData", timerData);
    			page.activity.startActivityForResult(intent, 402);
    		} else {
    			Intent intent = new Intent(page.activity, ModifySimulateSmsActivity.class);
    			intent.putExtra("editMode", true);
    			intent.putExtra("editData", timerData);
    			page.activity.startActivityForResult(intent, 402);
    		}
    		break;
    	case 1:
    		String title = page.activity.getString(R.string.s_del_title);
    		String msg = page.activity.getString(R.string.s_del_msg);
    		String okStr = page.activity.getString(R.string.s_ok);
    		String cancelStr = page.activity.getString(R.string.s_cancel);
    		(new MessageDialog(page.activity, title, msg, okStr, cancelStr, new TimerDeleteClickListener(page, timerData), new NoOpClickListener(page))).show();
    		break;
    	}
    }
}
