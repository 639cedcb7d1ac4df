/*
 * Call log tab page: a paged list of call log entries under a header row that opens the add
 * screen. Taps and long presses on rows open an option dialog that leads to edit or add screens,
 * delete confirmations, calls or SMS. Those screens report back through onActivityResult, with
 * request code 101 for add and 102 for edit. initView builds the views once and, on each call,
 * restarts a delayed call log refresh that release cancels.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.CallLogAdapter;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog.CalllogData;
import cn.ys007.secret.manager.paging.TypeTwoSource;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.MessageDialog;
import cn.ys007.secret.view.ToastDialog;

public final class CalllogTab extends TabFragment {
	
	private ListView listView = null;
	private View headerView = null;
	
	CallLogAdapter adapter = null;
	PhoneDataManager manager = null;
	private Handler handler = new Handler();
    /**
     * Index just past the last visible row, kept current by ScrollListener2 to detect reaching the
     * end.
     */
    int visibleEnd = 0;
	
    /**
     * Refreshes the call logs through the manager; posted by initView and removed in release.
     */
    private Runnable refreshTask = new RefreshTask(this);
	
	public CalllogTab(Activity tabParent) {
		super(tabParent);
	}

	void showOperationDialog(int position) {
		// position 0 is the header view
		CalllogData calllogData = (CalllogData) adapter.getItem(position-1);
		Resources res = activity.getResources();
		String[] choice = res.getStringArray(R.array.s_calllog_operator);
		new ChooseDialog(activity, calllogData.number, choice, -1, new CalllogOperationListener(this, calllogData)).show();
	}

	void confirmDelete(CalllogData calllogData, boolean isRestore) {
		String msg = activity.getString(R.string.s_del_msg);
		new MessageDialog(activity, activity.getString(R.string.s_del_title),
	    		msg, activity.getString(R.string.s_ok), 
	    		activity.getString(R.string.s_cancel),
	    		new ConfirmActionListener(this, isRestore, calllogData),
	    		new CalllogDeleteCancelListener(this)).show();
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void release() {
		// Nothing was set up if initView never ran.
		if (!created) return;
		// Cancels the pending refresh and unregisters the adapter before dropping it.
		handler.removeCallbacks(refreshTask);
		if (adapter != null) {
			adapter.unregister();
			adapter = null;
		}
	}

	@Override
	public final void initView() {
		// Views, manager, adapter and listeners are built once; later calls only reschedule the
		// refresh and check the guide.
		if (!created) {
			created = true;
			rootView = LayoutInflater.from(activity).inflate(R.layout.tab_page_content_list, null);
			listView = (ListView) rootView;
			manager = SecretApp.getInstance().getDataManager();
			adapter = new CallLogAdapter(activity, new TypeTwoSource(manager), true);
			headerView = LayoutInflater.from(activity).inflate(R.layout.list_header_item, null);
			TextView tips = (TextView)headerView;
			tips.setText(R.string.s_calllog_header);
			// Header is not selectable; its own click listener opens the add screen instead of the
			// option dialog.
			listView.addHeaderView(headerView, null, false);
			headerView.setOnClickListener(new AddCalllogListener(this));
			listView.setAdapter(adapter);
			listView.setOnItemLongClickListener(new ItemLongClickListener(this));
			listView.setOnItemClickListener(new ItemClickListener(this));
			listView.setOnScrollListener(new ScrollListener2(this));
		}
		// Removing first keeps a single refresh pending, three seconds out, however often initView
		// runs.
		handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 3000L);
        int showGuide = SecretApp.getInstance().getSettings().getInt("show_phone_guide");
        // The guide toast shows only while the stored counter is 0 or less; the counter is then
        // incremented and saved, so from a starting value of 0 it shows once.
        if (showGuide > 0) return;
        Resources res = activity.getResources();
        float y = res.getDimension(R.dimen.d_guide_sms_top);
        @SuppressWarnings("unused")
		float x = res.getDimension(R.dimen.d_guide_x);
        new ToastDialog(activity, R.string.s_guide_phone_tips, (int)y).show();
        showGuide += 1;
        SecretApp.getInstance().getSettings().putInt("show_phone_guide", showGuide);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or results other than RESULT_OK, are only passed to the superclass.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			CalllogData newData = data.getParcelableExtra("data");
			SecretApp.getInstance().getDataManager().addCalllog(newData, true);
		} else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
			CalllogData newData = data.getParcelableExtra("data");
			SecretApp.getInstance().getDataManager().updateCalllog(newData);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
