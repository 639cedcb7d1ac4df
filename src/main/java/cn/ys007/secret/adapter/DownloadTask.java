/*
 * Downloads a file over HTTP into AppRecommendAdapter's temporary APK path and hands it to the
 * adapter for installation. onPreExecute shows a non-cancelable spinner on the UI thread, and
 * doInBackground does the transfer off it, returning the path or null. onPostExecute then closes
 * the spinner and either installs the file or shows a download error.
 */
package cn.ys007.secret.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.ys007.secret.R;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class DownloadTask
		extends
			AsyncTask {
	final AppRecommendAdapter adapter;
	private final String url;
	private ProgressDialog progressDialog;

	DownloadTask(AppRecommendAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
		progressDialog = null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// An empty path skips the request entirely and the task returns null, which onPostExecute
		// reports as a download error.
		String path = AppRecommendAdapter.getTempApkPath();
		if (!"".equals(path)) {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				FileOutputStream fos = null;
				InputStream is = null;
				HttpGet httpRequest = new HttpGet(url);

				HttpParams httpParameters = httpClient.getParams();
				// Connecting and each socket read give up after 3000 ms, so a stalled server ends
				// in a catch and a null result.
				int timeoutConnection = 3000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 3000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutSocket);

				HttpResponse response = httpClient.execute(httpRequest);
				HttpEntity entity = response.getEntity();
				try {
					is = entity.getContent();
					fos = new FileOutputStream(path);
					// Copied in 2048-byte chunks until read returns -1 at end of stream; the path
					// is returned only after both streams are closed.
					byte[] buf = new byte[2048];
					int count = -1;
					while ((count = is.read(buf)) != -1) {
						fos.write(buf, 0, count);
					}
					fos.close();
					is.close();
					return path;
				} catch (Exception e) {
					e.printStackTrace();
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike, releasing the client's connections.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// progressDialog is set here because AsyncTask runs onPreExecute on the UI thread before
		// the background work starts.
		progressDialog.cancel();
		if (result == null) {
			new AlertDialog.Builder(adapter.context)
					.setCancelable(true)
					.setMessage(
							adapter.context.getString(R.string.s_error_download))
					.setPositiveButton(R.string.s_ok, null).create().show();
		} else
			adapter.installApk(result.toString());
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(adapter.context);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(null);
		progressDialog.setMessage(adapter.context
				.getString(R.string.s_downloading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
}
