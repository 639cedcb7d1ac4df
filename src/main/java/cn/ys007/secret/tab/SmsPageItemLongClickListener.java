/*
 * Long-pressing a simulated-SMS row opens a choice dialog titled with the timer's phone number.
 * The dialog lists the s_simulate_operator entries and hands the pick to SmsActionListener.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.view.ChooseDialog;

final class SmsPageItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final SimulateSmsPage page;

	SmsPageItemLongClickListener(SimulateSmsPage page) {
		this.page = page;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		// 0 => HEADER
		// 1 => Item 0
		TimerData timerData = (TimerData) page.adapter.getItem(i - 1);
		String smsInfo = timerData.phoneNumber;
		String items[] = page.activity.getResources().getStringArray(R.array.s_simulate_operator);		
		(new ChooseDialog(page.activity, smsInfo, items, -1, new SmsActionListener(page, timerData))).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
