/*
 * Tab page listing all simulated call and SMS timers, under a header with separate add buttons for
 * calls and messages. initView builds the list once and wires the header and row listeners, which
 * launch editor activities through page.activity. The editors' results come back to
 * onActivityResult, where request 401 saves a new timer and request 402 updates an existing one in
 * the app-wide data manager. release unregisters the adapter.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.SimulateAdapter;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.view.ToastDialog;

public final class SimulateAllPage extends TabFragment {
	private ListView listView = null;
	/**
	 * Visible within the package so the row listeners can map list positions to timers; release
	 * sets it to null.
	 */
	SimulateAdapter adapter = null;
	PhoneDataManager timerManager = null;

	public SimulateAllPage(Activity a) {
		super(a);
	}

	@Override
	public void initView() {
		// The views are built only on the first call; the guide check below runs on every call.
		if (!created) {
			created = true;
			rootView = LayoutInflater.from(activity).inflate(R.layout.tab_page_content_list, null);

			timerManager = SecretApp.getInstance().getDataManager();

			listView = (ListView) rootView;
			View listHeader = LayoutInflater.from(activity).inflate(R.layout.list_header_item_simulate, null);
			listView.addHeaderView(listHeader);
			adapter = new SimulateAdapter(activity);
			listView.setAdapter(adapter);
			listHeader.findViewById(R.id.addPhone).setOnClickListener(new AddPhoneClickListener(this));
			listHeader.findViewById(R.id.addSms).setOnClickListener(new AddSmsClickListener(this));
			listView.setOnItemClickListener(new SimulateItemClickListener(this));
			listView.setOnItemLongClickListener(new SimulateItemLongClickListener(this));
		}
		int n = SecretApp.getInstance().getSettings().getInt("show_simulate_guide");
		// The guide toast shows while the stored count is zero or less. Raising the count by one
		// turns a stored 0 into 1, so later calls skip the toast.
		if (n <= 0) {
			float top = activity.getResources().getDimension(R.dimen.d_guide_simulate_top);
		    float left = activity.getResources().getDimension(R.dimen.d_guide_simulate_x);
		    new ToastDialog(
				activity,
				R.string.s_guide_simulate_tips, 
				(int)top, 
				R.layout.guide_toast1
			).show();
		    n++;
		    SecretApp.getInstance().getSettings().putInt("show_simulate_guide", n);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// A canceled editor or any other request code leaves the data untouched. Both branches
		// expect the editor to return the timer in the "data" parcelable extra.
		if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
			TimerData newTimer = i.getParcelableExtra("data");
			SecretApp.getInstance().getDataManager().saveTimer(newTimer);
		} else if (requestCode == 402 && resultCode == Activity.RESULT_OK) {
			TimerData timer = i.getParcelableExtra("data");
			SecretApp.getInstance().getDataManager().updateTimer(timer);
		}
	}

	@Override
	public void onShow() {
	}

	@Override
	public void release() {
		// This guard means a page that was never built, or was already released, never touches a
		// null adapter.
		if (created && adapter != null) {
			adapter.unregister();
			adapter = null;
		}
	}
}
