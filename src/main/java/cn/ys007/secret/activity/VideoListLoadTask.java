/*
 * Lists a remote Baidu PCS folder for BaiduPcsVideoActivity in the background, newest first. On
 * success it replaces the activity's items with one map per file, skipping directories.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.BaiduPcsAuth;

import com.baidu.pcs.BaiduPCSActionInfo;

import java.io.File;
import java.util.HashMap;

final class VideoListLoadTask extends AsyncTask {
	private final String remotePath;
	final BaiduPcsVideoActivity activity;

	VideoListLoadTask(final BaiduPcsVideoActivity activity,
			final String s) {
		this.activity = activity;
		remotePath = s;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		// The list is sorted by time, descending, and the raw response goes to onPostExecute,
		// which casts it.
		return BaiduPcsAuth.createClient().list(remotePath, "time", "desc");
	}

	@Override
	protected final void onPostExecute(final Object obj) {
		super.onPostExecute(obj);
		// If the activity is destroyed, nothing is updated and the progress dialog is not
		// dismissed; a null result only dismisses the progress.
		if (!activity.destroyed) {
			activity.dismissProgress();
			if (obj != null) {
				final BaiduPCSActionInfo.PCSListInfoResponse response = (BaiduPCSActionInfo.PCSListInfoResponse) obj;
				if (response.status.errorCode == 0) {
					activity.items.clear();
					for (int i = 0; i < response.list.size(); i++) {
						final BaiduPCSActionInfo.PCSCommonFileInfo fileInfo = (BaiduPCSActionInfo.PCSCommonFileInfo) response.list
								.get(i);
						if (!fileInfo.isDir) {
							final HashMap hashmap = new HashMap();
							// The name is the part after the last separator, so /apps/x/clip.mp4
							// gives clip.mp4; a path with no separator is used whole.
							final int j = ((String) fileInfo.path)
									.lastIndexOf(File.separatorChar);
							if (j >= 0)
								hashmap.put("name", ((String) fileInfo.path)
										.substring(j + 1));
							else
								hashmap.put("name", fileInfo.path);
							hashmap.put("path", fileInfo.path);
							// mTime is multiplied by 1000 to get milliseconds. Every row gets dir
							// 0 because folders were skipped, which also lets
							// VideoSelectAllListener toggle each row.
							hashmap.put("modify_time",
									Long.valueOf(1000L
											* fileInfo.mTime));
							hashmap.put("check", Boolean.valueOf(false));
							hashmap.put("dir", Integer.valueOf(0));
							hashmap.put("size", Long.valueOf(fileInfo.size));
							activity.items.add(hashmap);
						}
					}

					// The list redraws after it is refilled. Error code 110 opens the login
					// instead, and any other code shows its message in a long toast (duration 1).
					activity.adapter.notifyDataSetChanged();
				} else if (response.status.errorCode == 110)
					BaiduPcsAuth.startLogin(activity);
				else
					Toast.makeText(activity, response.status.message,
							1).show();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressById(R.string.s_waiting);
	}
}
