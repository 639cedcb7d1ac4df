/*
 * Tapping a row on the simulated-call page opens that timer in the call editor for editing.
 * Request code 302 makes the page update the timer when the editor returns OK.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.activity.ModifySimulatePhoneActivity;
import cn.ys007.secret.manager.TableTimer.TimerData;

final class PhonePageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SimulatePhonePage page;

	PhonePageItemClickListener(SimulatePhonePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// 0 => HEADER
		// 1 => Item 0
		TimerData item = (TimerData) page.adapter.getItem(i - 1);
		Intent intent = new Intent(page.activity, ModifySimulatePhoneActivity.class);
		intent.putExtra("editMode", true);
		intent.putExtra("editData", item);
		page.activity.startActivityForResult(intent, 302);
	}
}
