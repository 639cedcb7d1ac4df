/*
 * Downloads the contact backup kept on the server for an IMSI and offers to import it.
 * doInBackground streams the download into a cache database file, reads contacts from that file
 * through the data manager, and records a message resource id in errorResId. onPostExecute shows
 * that message as a toast when no list came back; otherwise it shows an import confirmation whose
 * accept button passes the list to the contact page. As in the backup task, onPreExecute swaps in
 * the page's progress dialog, and it is dismissed afterwards.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.request.HttpClient2;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.view.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

final class RecoverContactTask extends AsyncTask<Object, Void, Object> {


	
	/**
	 * This holds the menu listener despite the field's name; page.page reaches the ContactPage.
	 */
	final BackupMenuListener page;
	/**
	 * doInBackground sets this on every path and onPostExecute reads it; only a null result
	 * displays it.
	 */
	private int errorResId = 0;

	RecoverContactTask(BackupMenuListener page) {
		this.page = page;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			String cachePath = SecretApp.getInstance().getCacheDir().getAbsolutePath();
			String dbPath = cachePath + "/secret_contact_recover.db";
			OutputStream os = new FileOutputStream(new File(dbPath));
			boolean succeed;
			try {
				HttpRequest2 request = new HttpRequest2(null, "cinterface", "getBackupContact", "imsi", (String) params[0], "key", NativeEncrypt.getInstance().getRequestKey());
				succeed = HttpClient2.download(request.getUrl(), os);
			} finally {
				// The stream is closed whether or not the download throws, before the file is read
				// back.
				os.close();
			}
			if (succeed) {
				List<ContactData> contacts = SecretApp.getInstance().getDataManager().getAddressHistory(dbPath);
				// A null list after a good download falls through to the generic sync error, as
				// does any exception.
				if (contacts != null) {
					errorResId = R.string.s_success_contact_sync;
					return contacts;
				}
			} else {
				errorResId =  R.string.s_error_contact_down;
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		errorResId = R.string.s_error_contact_sync;
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		page.page.dismissProgress();
		if (result == null) {
			Toast.makeText(page.page.activity, errorResId, Toast.LENGTH_LONG).show();
		} else {
			SecretApp.getInstance().getFeatures();
			@SuppressWarnings("unchecked")
			List<ContactData> contacts = (List<ContactData>) result;
			Resources res = page.page.activity.getResources();
			String importTip = res.getString(R.string.s_import_title);
			String buttonText = res.getString(R.string.s_import_ok);
			String cancelText = res.getString(R.string.s_import_cancel);
			String importMsg = res.getString(R.string.s_import_msg);
			
			// Accepting imports the list through ImportConfirmClickListener; cancelling does
			// nothing.
			new MessageDialog(page.page.activity, importTip, importMsg, buttonText, cancelText,
					new ImportConfirmClickListener(this, contacts), new ImportCancelListener(this)).show();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Activity activity = page.page.activity;
		String message = page.page.activity.getString(R.string.s_contact_sync_waiting);
		page.page.dismissProgress();
		ProgressDialog pd = new ProgressDialog(activity);
		pd.setTitle(null);
		pd.setMessage(message);
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		pd.setOnCancelListener(null);
		pd.show();
		page.page.progressDialog = pd;
	}

}
