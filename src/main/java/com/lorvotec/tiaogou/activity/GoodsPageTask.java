/*
 * Fetches one page of goods for the home list from the given offset on a background thread and
 * appends it to the activity's list, holding the activity's loading flag up meanwhile.
 */
package com.lorvotec.tiaogou.activity;

import android.os.AsyncTask;

import com.lorvotec.tiaogou.util.GoodsApi;

import java.util.List;

final class GoodsPageTask extends AsyncTask {
	GoodsPageTask(GoodsHomeListActivity goodshomelistactivity, int i) {
		super();
		activity = goodshomelistactivity;
		pageSize = 12;
		offset = i;
	}

	public final Object doInBackground(Object params[]) {
		return GoodsApi.loadGoods(
				"http://goods.example/api/search.php", offset, pageSize,
				activity);
	}

	public final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		activity.loading = false;
		if (obj != null) {
			List list = (List) obj;
			// Example: 7 items returned, fewer than 12, marks the last page; initial turns false
			// so ScrollListener stops requesting more.
			if (list.size() < pageSize) {
				activity.initial = false;
				activity.adapter.setHasMore(activity.initial);
			}
			activity.goods.addAll(list);
			activity.adapter.notifyDataSetChanged();
		}
	}

	public final void onPreExecute() {
		super.onPreExecute();
		activity.loading = true;
	}

	private final int offset;
	private final int pageSize;
	final GoodsHomeListActivity activity;
}
