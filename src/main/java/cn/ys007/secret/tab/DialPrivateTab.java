/*
 * Private dial tab page: a paged list of call log entries fed by TypeOneSource, under a header
 * with clear-all and private dial buttons. Selecting a row shows an option dialog whose labels
 * change when the number matches a saved contact, and delete choices go through confirmation
 * dialogs built here. As in the call log tab, initView builds the views once and, on each call,
 * restarts a three-second delayed refresh of the private dials, which release cancels.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.CallLogAdapter;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog.CalllogData;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.paging.TypeOneSource;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.MessageDialog;

public final class DialPrivateTab extends TabFragment {
	
	private View headerView = null;
	private ListView listView = null;
	
	CallLogAdapter adapter = null;
	PhoneDataManager manager = null;
	private Handler handler = new Handler();
    /**
     * Index just past the last visible row, for detecting the end of the list.
     */
    int visibleEnd = 0;
    
    /**
     * Refreshes the private dials through the manager; scheduled by initView and cancelled by
     * release.
     */
    private Runnable refreshTask = new DialRefreshTask(this);
	
	public DialPrivateTab(Activity tabParent) {
		super(tabParent);
	}

	void showOperationDialog(int position) {
		CalllogData calllogData = (CalllogData) adapter.getItem(position);
		String[] choice = activity.getResources().getStringArray(R.array.s_calllog_operator2);
		// Looks up a contact by the entry's number; null means no match, which keeps the default
		// labels.
		ContactData contact = SecretApp.getInstance().getDataManager().findContact(calllogData.number);
		// a known contact gets the edit entry instead
		if (contact != null) {
			choice[6] = activity.getString(R.string.s_edit_contact);
		}
		// The contact, possibly null, goes to the menu listener together with the entry.
		ChooseDialog dialog = new ChooseDialog(activity, calllogData.number, choice, -1, new CalllogMenuListener(this, calllogData, contact));
		// Slot 3 is read after the swap but is never changed by it. It becomes the label handed to
		// ContactNameBinder.
		String label = choice[3];
		dialog.setViewBinder(new ContactNameBinder(this, label));
		dialog.show();
	}

	/** A row was tapped or held; index is the adapter position (-1 is the header). */
	static void onItemAction(DialPrivateTab tab, int index) {
		// Negative indexes show no dialog.
		if (index >= 0)
			tab.showOperationDialog(index);
	}

	/**
	 * Same dialog as the call log tab; CalllogClickListener receives isRestore to pick the
	 * deletion.
	 */
	void confirmDelete(CalllogData calllogData, boolean isRestore) {
		String msg = activity.getString(R.string.s_del_msg);
		new MessageDialog(activity, activity.getString(R.string.s_del_title),
	    		msg, activity.getString(R.string.s_ok), 
	    		activity.getString(R.string.s_cancel),
	    		new CalllogClickListener(this, isRestore, calllogData),
	    		new ContactDeleteCancelListener(this)).show();
	}

	/**
	 * Asks before clearing; confirming runs DeleteAllConfirmListener and cancelling does nothing.
	 */
	void confirmDeleteAll() {
		String msg = activity.getString(R.string.s_delall_msg);
		new MessageDialog(activity, activity.getString(R.string.s_delall_title),
	    		msg, activity.getString(R.string.s_ok), 
	    		activity.getString(R.string.s_cancel),
	    		new DeleteAllConfirmListener(this),
	    		new DeleteAllCancelListener(this)).show();
	}

	@Override
	public final void onShow() {
		
	}

	@Override
	public final void release() {
		// Skipped if initView never ran.
		if (!created) return;
		// Stops the pending refresh and unregisters the adapter, then drops it.
		handler.removeCallbacks(refreshTask);
		if (adapter != null) {
			adapter.unregister();
			adapter = null;
		}
	}

	@Override
	public final void initView() {
		// Views, manager, adapter and listeners are built only on the first call.
		if (!created) {
			created = true;
			rootView = LayoutInflater.from(activity).inflate(R.layout.tab_page_content_list, null);
			listView = (ListView) rootView;
			headerView = LayoutInflater.from(activity).inflate(R.layout.list_header_item_dial_private, null);
			// Unlike the call log tab, the header is added selectable and has no click listener of
			// its own; its buttons get listeners below.
			listView.addHeaderView(headerView);
			manager = SecretApp.getInstance().getDataManager();
			// The adapter reads through TypeOneSource over the same data manager.
			adapter = new CallLogAdapter(activity, new TypeOneSource(manager), true);
			listView.setAdapter(adapter);
			headerView.findViewById(R.id.clear).setOnClickListener(new ClearClickListener(this));
			headerView.findViewById(R.id.dialPrivate).setOnClickListener(new DialPrivateClickListener(this));
			listView.setOnItemLongClickListener(new ItemLongClickHandler(this));
			listView.setOnItemClickListener(new ItemClickHandler(this));
			listView.setOnScrollListener(new ScrollListener(this));
		}
		// Removing before posting keeps at most one refresh pending, three seconds after the
		// latest call.
		handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 3000L);
	}
	
}
