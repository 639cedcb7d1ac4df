/*
 * Tapping a row on the combined simulate page opens that timer for editing, in the call or SMS
 * editor depending on its type. Request code 402 makes SimulateAllPage update the timer when the
 * editor returns OK.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.activity.ModifySimulatePhoneActivity;
import cn.ys007.secret.activity.ModifySimulateSmsActivity;
import cn.ys007.secret.manager.TableTimer.TimerData;

final class SimulateItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SimulateAllPage page;

	SimulateItemClickListener(SimulateAllPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// 0 => HEADER
		// 1 => Item 0
		TimerData item = (TimerData) page.adapter.getItem(i - 1);
		// type 0 is a simulated call, anything else a simulated SMS
		if (item.type == 0) {
			Intent intent = new Intent(page.activity, ModifySimulatePhoneActivity.class);
			intent.putExtra("editMode", true);
			intent.putExtra("editData", item);
			page.activity.startActivityForResult(intent, 402);
		} else {
			Intent intent = new Intent(page.activity, ModifySimulateSmsActivity.class);
			intent.putExtra("editMode", true);
			intent.putExtra("editData", item);
			page.activity.startActivityForResult(intent, 402);
		}
	}
}
