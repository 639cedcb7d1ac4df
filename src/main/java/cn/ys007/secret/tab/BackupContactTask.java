/*
 * Uploads the private contacts to the server in the background and reports the outcome as a string
 * resource id. onPreExecute replaces any open progress dialog with a non-cancelable one stored on
 * the page. doInBackground hands a cache database path to the data manager, then uploads that file
 * under the IMSI given as the first parameter. onPostExecute dismisses the dialog and shows the
 * result as a toast.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.request.HttpClient2;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class BackupContactTask extends AsyncTask<Object, Void, Object> {


	
	final BackupMenuListener owner;

	BackupContactTask(BackupMenuListener owner) {
		this.owner = owner;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		try {
			String cachePath = SecretApp.getInstance().getCacheDir().getAbsolutePath();
			String dbPath = cachePath + "/secret_contact_backup.db";
			if (SecretApp.getInstance().getDataManager().isContactPrivate(dbPath)) {
				List<NameValuePair> params2 = new ArrayList<NameValuePair>();
				params2.add(new BasicNameValuePair("file_contact", dbPath));
				// params[0] must be a String; BackupMenuListener only starts this task with a
				// non-null, non-empty IMSI.
				HttpRequest2 request = new HttpRequest2(null, "cinterface", "backupContact", "imsi", (String) params[0], "key", NativeEncrypt.getInstance().getRequestKey());
				byte[] data = HttpClient2.upload(request.getUrl(), params2);
				// A null reply maps to the upload error. A non-null reply that is not a success
				// falls through to the generic backup error, as does any exception.
				if (data != null) {
					BaseResponse feedback = new BaseResponse(data);
					if (feedback.isSuccess()) {
						return R.string.s_success_contact_backup;
					}
				} else {
					return R.string.s_error_contact_up;
				}
			} else {
				return R.string.s_error_contact_export;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return R.string.s_error_contact_backup;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		owner.page.dismissProgress();
		if (result != null) {
			int tipId = (Integer) result;
			Toast.makeText(owner.page.activity, tipId, Toast.LENGTH_LONG).show();
			// getFeatures is called on the app only after a successful backup; every other result
			// just shows its toast.
			if (tipId == R.string.s_success_contact_backup) {
				SecretApp.getInstance().getFeatures();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Activity activity = owner.page.activity;
		String message = owner.page.activity.getString(R.string.s_contact_backup_waiting);
		// Any dialog left by an earlier task is closed first, so the page field refers to a single
		// dialog until onPostExecute clears it.
		owner.page.dismissProgress();
		ProgressDialog pd = new ProgressDialog(activity);
		pd.setTitle(null);
		pd.setMessage(message);
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		pd.setOnCancelListener(null);
		pd.show();
		owner.page.progressDialog = pd;
	}

}
