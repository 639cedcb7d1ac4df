/*
 * Background loader for AntiMonitorActivity that asks PackageUtils for apps whose broadcast
 * receivers listen for the phone-state or incoming-SMS actions. onPreExecute shows a waiting
 * dialog, doInBackground runs the query, and onPostExecute dismisses the dialog and puts the
 * result into the activity's list.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.PackageUtils;

import java.util.ArrayList;
import java.util.List;

final class AntiMonitorLoadTask extends AsyncTask {
	final AntiMonitorActivity activity;

	AntiMonitorLoadTask(AntiMonitorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		ArrayList actions = new ArrayList();
		actions.add("android.intent.action.PHONE_STATE");
		actions.add("android.provider.Telephony.SMS_RECEIVED");
		return PackageUtils.getBroadcastReceiverApps(activity, actions);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.dismissProgress();
		// Clearing first means a rerun replaces the list instead of appending duplicate entries;
		// the cast expects getBroadcastReceiverApps to have returned a List.
		activity.items.clear();
		activity.items.addAll((List) result);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressById(R.string.s_waiting);
	}
}
