/*
 * Checks the Baidu PCS quota off the UI thread using a client from BaiduPcsAuth, showing
 * MoreActivity's progress text until the result arrives.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.AsyncTask;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.BaiduPcsAuth;

import com.baidu.pcs.BaiduPCSActionInfo;

final class BaiduPcsQuotaTask extends AsyncTask<Object, Object, Object> {
    MoreActivity activity;

    BaiduPcsQuotaTask(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
	return BaiduPcsAuth.createClient().quota();
    }

    @Override
    protected void onPostExecute(Object result) {
	super.onPostExecute(result);
	// Dismissed first so the progress closes on every outcome, a null result included.
	activity.dismissProgress();

	// Error code 0 opens BaiduPcsActivity with total and used as extras; any other code restarts
	// the Baidu login. A null result does nothing more.
	if (result != null) {
	    BaiduPCSActionInfo.PCSQuotaResponse response = (BaiduPCSActionInfo.PCSQuotaResponse) result;
	    if (response.status.errorCode == 0) {
		Intent intent = new Intent(activity, BaiduPcsActivity.class);
		intent.putExtra("total", response.total);
		intent.putExtra("used", response.used);
		activity.startActivity(intent);
	    } else {
		int errorCode = response.status.errorCode;
		MoreActivity.startBaiduLogin(activity);
	    }
	}
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	activity.showProgressById(R.string.s_waiting);
    }
}
