/*
 * Long-pressing a row on the combined simulate page opens a choice dialog titled with the timer's
 * phone number. The dialog lists the s_simulate_operator entries and hands the pick to
 * SimulateActionListener.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.view.ChooseDialog;

final class SimulateItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final SimulateAllPage page;

	SimulateItemLongClickListener(SimulateAllPage page) {
		this.page = page;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		// 0 => HEADER
		// 1 => Item 0
		TimerData timerData = (TimerData) page.adapter.getItem(i - 1);
		String contactInfo = timerData.phoneNumber;
		String items[] = page.activity.getResources().getStringArray(R.array.s_simulate_operator);		
		(new ChooseDialog(page.activity, contactInfo, items, -1, new SimulateActionListener(page, timerData))).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
