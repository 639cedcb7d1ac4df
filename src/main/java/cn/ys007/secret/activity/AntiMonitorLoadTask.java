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
	protected final Object doInBackground(Object aobj[]) {
		// Looks up apps with receivers for phone-state or incoming SMS broadcasts.
		ArrayList arraylist = new ArrayList();
		arraylist.add("android.intent.action.PHONE_STATE");
		arraylist.add("android.provider.Telephony.SMS_RECEIVED");
		return PackageUtils.getBroadcastReceiverApps(activity, arraylist);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		activity.dismissProgress();
		// Items are replaced, not appended, on each load.
		activity.items.clear();
		activity.items.addAll((List) obj);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressById(R.string.s_waiting);
	}
}
