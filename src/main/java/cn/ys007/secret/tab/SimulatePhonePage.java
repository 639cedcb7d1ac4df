/*
 * Tab page listing simulated-call timers under a text header that starts a new entry. initView
 * builds the list once and wires the header, row-tap and long-press listeners, which open the call
 * editor through page.activity. onActivityResult then saves a new timer for request 301 or updates
 * an edited one for request 302, in both cases through the app-wide data manager. release
 * unregisters the adapter.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.PhoneRecordAdapter;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.view.ToastDialog;

public final class SimulatePhonePage extends TabFragment {
	private ListView listView = null;
	PhoneRecordAdapter adapter = null;
	/**
	 * Shared with PhoneDeleteClickListener, which deletes timers through it; it is assigned only
	 * in initView.
	 */
	PhoneDataManager timerManager = null;

	public SimulatePhonePage(Activity a) {
		super(a);
	}

	@Override
	public void initView() {
		// The view tree and listeners are created only once; the guide check below runs on every
		// call.
		if (!created) {
			created = true;
			rootView = LayoutInflater.from(activity).inflate(R.layout.tab_page_content_list, null);

			timerManager = SecretApp.getInstance().getDataManager();

			listView = (ListView) rootView;
			View listHeader = LayoutInflater.from(activity).inflate(R.layout.list_header_item, null);
			((TextView)listHeader).setText(R.string.s_simulate_header);
			listView.addHeaderView(listHeader);
			adapter = new PhoneRecordAdapter(activity);
			listView.setAdapter(adapter);
			listHeader.setOnClickListener(new PhonePageAddClickListener(this));
			listView.setOnItemClickListener(new PhonePageItemClickListener(this));
			listView.setOnItemLongClickListener(new PhonePageItemLongClickListener(this));
		}
		int n = SecretApp.getInstance().getSettings().getInt("show_simulate_phone_guide");
		// The tip shows while the counter is zero or less and the counter is then incremented, so
		// a stored 0 becomes 1 and the tip does not show again.
		if (n <= 0) {
			float top = activity.getResources().getDimension(R.dimen.d_guide_simulate_top);
		    float left = activity.getResources().getDimension(R.dimen.d_guide_simulate_x);
		    new ToastDialog(
				activity,
				R.string.s_guide_simulate_phone_tips, 
				(int)top, 
				R.layout.guide_toast1
			).show();
		    n++;
		    SecretApp.getInstance().getSettings().putInt("show_simulate_phone_guide", n);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// Any other request code or a non-OK result changes nothing. The editor must return the
		// timer in the "data" extra.
		if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
			TimerData newTimer = i.getParcelableExtra("data");
			SecretApp.getInstance().getDataManager().saveTimer(newTimer);
		} else if (requestCode == 302 && resultCode == Activity.RESULT_OK) {
			TimerData timer = i.getParcelableExtra("data");
			SecretApp.getInstance().getDataManager().updateTimer(timer);
		}
	}

	@Override
	public void onShow() {
	}

	@Override
	public void release() {
		if (created && adapter != null) {
			adapter.unregister();
			adapter = null;
		}
	}
}
