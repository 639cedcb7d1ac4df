/*
 * Backs up or restores the checked video rows of BaiduPcsVideoActivity against Baidu PCS, off the
 * UI thread, using the same start, transfer and finish flow as SoundBackupTask. Here, the loaded
 * flag set by the encrypt prompt chooses between two private remote folders and is the flag passed
 * to upload. Download is always called with false. Restored private files are hidden through
 * HiddenMediaStore.hideVideo, and public ones go to the media scanner.
 */
package cn.ys007.secret.activity;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.PcsTransfer;
import cn.ys007.secret.manager.TaskProgress;
import cn.ys007.secret.utils.SecretUtils;

import com.baidu.pcs.BaiduPCSActionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class VideoBackupTask extends AsyncTask {
	final BaiduPcsVideoActivity activity;

	VideoBackupTask(final BaiduPcsVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		// Entries are added in pairs, one per checked row, so source index i matches target index
		// i for the transfer and for the per-file loop after the download.
		final List sourceFilePaths = new ArrayList();
		final List targetFilePaths = new ArrayList();

		for (final Iterator iterator = activity.items.iterator(); iterator
				.hasNext();) {
			final HashMap item = (HashMap) iterator.next();
			if ((Boolean) item.get("check")) {
				final String path = (String) item.get("path");
				final String name = (String) item.get("name");
				sourceFilePaths.add(path);
				// Backup targets are a remote folder plus the bare name; a public backup ignores
				// loaded. Restore targets are local paths under the external storage /Videos
				// folder from SecretUtils.getUniqueFilePath, the same for private and public mode.
				if (activity.backupMode)
					if (activity.privateMode) {
						// With loaded true, a private backup goes to the first remote folder, so
						// clip.mp4 ends as .../clip.mp4 there; otherwise it goes to the plain
						// private folder.
						if (activity.loaded)
							targetFilePaths.add((new StringBuilder(
									"/apps/ysws/隐私备份/视频加密/")).append(name)
									.toString());
						else
							targetFilePaths.add((new StringBuilder(
									"/apps/ysws/隐私备份/视频/")).append(name).toString());
					} else
						targetFilePaths.add((new StringBuilder(
								"/apps/ysws/公开备份/视频/")).append(name).toString());
				else if (activity.privateMode)
					targetFilePaths
							.add(SecretUtils
									.getUniqueFilePath(
											(new StringBuilder(String
													.valueOf(Environment
															.getExternalStorageDirectory()
															.getPath())))
													.append("/Videos")
													.toString(), name));
				else
					targetFilePaths
							.add(SecretUtils
									.getUniqueFilePath(
											(new StringBuilder(String
													.valueOf(Environment
															.getExternalStorageDirectory()
															.getPath())))
													.append("/Videos")
													.toString(), name));
			}
		}

		// Upload passes loaded rather than privateMode, so a private backup answered no and any
		// public backup both send false.
		if (activity.backupMode)
			return PcsTransfer.upload(activity.loaded, sourceFilePaths,
					targetFilePaths);
		// /Videos is created before the download so restored files have a parent; if mkdirs
		// throws, the exception is printed and the download proceeds.
		final File file = new File((new StringBuilder(String
				.valueOf(Environment.getExternalStorageDirectory()
						.getPath())))
				.append("/Videos").toString());
		BaiduPCSActionInfo.PCSSimplefiedResponse response = null;
		if (!file.exists())
			try {
				file.mkdirs();
			} catch (Exception exception) {
				exception.printStackTrace();
			}

		// The first flag is false here whatever privateMode is.
		response = PcsTransfer.download(false, sourceFilePaths,
				targetFilePaths);
		if (response.errorCode == 0)
			for (int i = 0; i < targetFilePaths.size(); i++)
				if (activity.privateMode) {
					// Each private restore is hidden with an empty second argument. The first
					// failure returns a new response with errorCode -1, leaving any later files
					// unprocessed.
					if (!HiddenMediaStore.hideVideo(
							(String) targetFilePaths.get(i), "")) {
						response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
						response.errorCode = -1;
						return response;
					}
				} else {
					// Public restores are scanned one file per call, each with a MIME type from
					// FileTypeUtils and no completion callback.
					final SecretApp app = SecretApp.getInstance();
					final String paths[] = new String[1];
					paths[0] = (String) targetFilePaths.get(i);
					final String mimeTypes[] = new String[1];
					mimeTypes[0] = FileTypeUtils
							.getMimeType((String) targetFilePaths.get(i));
					MediaScannerConnection.scanFile(app, paths, mimeTypes, null);
				}
		return response;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute(result);
		final BaiduPCSActionInfo.PCSSimplefiedResponse response = (BaiduPCSActionInfo.PCSSimplefiedResponse) result;
		final Context context = SecretApp.getInstance();
		// Error code 0 reports success, -1 reports failure with the stock text, 110 takes the
		// login branch, and any other code shows response.message as the title. Every branch
		// finishes the store opened in onPreExecute.
		if (response.errorCode == 0)
			SecretApp.getInstance()
					.getStore()
					.finish(
							true,
							true,
							activity.backupMode ? context
									.getString(R.string.s_baidu_pcs_backup_success)
									: context
											.getString(R.string.s_baidu_pcs_recover_success),
							activity.backupMode ? context
									.getString(R.string.s_baidu_pcs_backup_desc)
									: context
											.getString(R.string.s_baidu_pcs_recover_desc));
		else if (response.errorCode == -1)
			SecretApp.getInstance()
					.getStore()
					.finish(
							false,
							true,
							activity.backupMode ? context
									.getString(R.string.s_baidu_pcs_backup_fail)
									: context
											.getString(R.string.s_baidu_pcs_recover_fail),
							activity.backupMode ? context
									.getString(R.string.s_baidu_pcs_backup_desc)
									: context
											.getString(R.string.s_baidu_pcs_recover_desc));
		else if (response.errorCode == 110) {
			// error 110 asks for a new login
			if (!activity.destroyed)
				BaiduPcsAuth.startLogin(activity);
			// The store is closed with both flags false and empty texts, even when the activity is
			// destroyed and no login starts.
			SecretApp.getInstance().getStore().finish(false, false, "", "");
		} else {
			TaskProgress progress = SecretApp.getInstance().getStore();
			String title = response.message;
			String desc;
			if (activity.backupMode)
				desc = context.getString(R.string.s_baidu_pcs_backup_desc);
			else
				desc = context.getString(R.string.s_baidu_pcs_recover_desc);
			progress.finish(false, true, title, desc);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		SecretApp.getInstance().getStore()
				.start(
						activity.backupMode ? activity
								.getString(R.string.s_baidu_pcs_backuping)
								: activity
										.getString(R.string.s_baidu_pcs_recovering),
						activity.backupMode ? activity
								.getString(R.string.s_baidu_pcs_backup_desc)
								: activity
										.getString(R.string.s_baidu_pcs_recover_desc));
	}
}
