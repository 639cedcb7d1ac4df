/*
 * Starts a download for the recommended app whose list position is stored as an Integer in the
 * clicked view's tag; an empty downloadUrl does nothing.
 */
package cn.ys007.secret.adapter;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {
	final AppRecommendAdapter adapter;

	ItemClickListener2(AppRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		int position = (Integer)v.getTag();
		AppRecommendAdapter.AppRecommendItem item = (AppRecommendAdapter.AppRecommendItem)adapter.items.get(position);
		if(!"".equals(item.downloadUrl))
			adapter.startDownload(item.downloadUrl);		
	}
}
