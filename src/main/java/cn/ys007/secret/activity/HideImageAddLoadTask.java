/*
 * Loads HideImageAddActivity's folder list off the UI thread. onPreExecute shows a waiting dialog
 * and gives rootItems a fresh list, doInBackground fills it through loadDirectories, and
 * onPostExecute loads the images for currentPath and then dismisses the dialog.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;

import cn.ys007.secret.R;

import java.util.ArrayList;

final class HideImageAddLoadTask extends AsyncTask {
	final HideImageAddActivity activity;
	
	HideImageAddLoadTask(HideImageAddActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		activity.loadDirectories(activity.rootItems);
		return activity.rootItems;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result != null)
			activity.loadImages(activity.currentPath, 1);
		activity.dismissProgress();
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgressById(R.string.s_waiting);
		activity.rootItems = new ArrayList();
		super.onPreExecute();
	}
}
