package cn.ys007.secret.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one image into ImageCache's file for its url, then tells the callback. */
final class DownloadTask extends AsyncTask<Object, Object, Boolean> {
	private final ImageCache.LoadCallback callback;
	private final String url;

	DownloadTask(ImageCache.LoadCallback callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		String path = ImageCache.getCachePath(url);
		File temp = new File(path + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200)
				return false;
			InputStream is = conn.getInputStream();
			try {
				FileOutputStream fos = new FileOutputStream(temp);
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = is.read(buf)) != -1)
						fos.write(buf, 0, n);
				} finally {
					fos.close();
				}
			} finally {
				is.close();
			}
			return temp.renameTo(new File(path));
		} catch (Exception e) {
			e.printStackTrace();
			temp.delete();
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		if (loaded && callback != null)
			callback.onLoaded();
	}
}
