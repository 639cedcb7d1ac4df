package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hides the checked entries in the background: as images of album hideImageDirId (hideType 1), as
 * videos (hideType 2), or as files and folders. Hidden entries leave the list; the result is true
 * when any hide failed.
 */
final class HideFileAddTask extends AsyncTask<Object, Integer, Object> {
	final HideFileAddOperator1ClickListener clickListener;
	private final List hidden = new ArrayList();

	HideFileAddTask(HideFileAddOperator1ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		clickListener.activity.showProgressById(R.string.s_waiting);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		HideFileAddActivity activity = clickListener.activity;
		boolean failed = false;
		List entries = new ArrayList(activity.fileEntries);
		for (int i = 0; i < entries.size(); i++) {
			HashMap map = (HashMap) entries.get(i);
			int dir = ((Integer) map.get("dir")).intValue();
			if (dir == -1 || !((Boolean) map.get("check")).booleanValue())
				continue;
			String path = (String) map.get("path");
			boolean ok;
			if (activity.hideType == 1)
				ok = HiddenMediaStore.hideImage(path, "", activity.hideImageDirId);
			else if (activity.hideType == 2)
				ok = HiddenMediaStore.hideVideo(path, "");
			else
				ok = HiddenMediaStore.hideFile(path, dir == 1 ? 1 : 0);
			if (ok)
				hidden.add(map);
			else
				failed = true;
		}
		return Boolean.valueOf(failed);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		HideFileAddActivity activity = clickListener.activity;
		activity.dismissProgress();
		activity.fileEntries.removeAll(hidden);
		activity.fileAdapter.notifyDataSetChanged();
		HideFileAddActivity.updateAllSelected(activity);
		activity.updateSelectAllButton();
		if (((Boolean) result).booleanValue())
			Toast.makeText(activity, R.string.s_hide_fail, Toast.LENGTH_SHORT).show();
	}
}
