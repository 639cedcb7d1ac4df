/*
 * Each time ThumbnailLoader calls onLoaded, this tells the image activity's adapter to redraw its
 * rows.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.manager.ThumbnailLoader;

final class ImageAdapterRefresher implements ThumbnailLoader.OnLoadListener
{
	final BaiduPcsImageActivity activity;
	
	ImageAdapterRefresher(BaiduPcsImageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onLoaded()
	{
		activity.adapter.notifyDataSetChanged();
	}
}
