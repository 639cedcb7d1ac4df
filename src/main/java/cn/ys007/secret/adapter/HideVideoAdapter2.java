/*
 * Feeds a list view with hidden-video rows, each showing a thumbnail and, in edit mode, a check
 * mark. getView loads the thumbnail by the item's path from the ThumbnailLoader and shows a
 * default image when none comes back. setEditMode changes the flag that getView reads and asks for
 * a redraw.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.ThumbnailLoader;

import java.util.List;

/**
 * Each list element must be a VideoTable.HiddenVideoItem, because getView casts every
 * element to that type.
 */
public final class HideVideoAdapter2 extends BaseAdapter {
	
	/**
	 * Held by reference, not copied, so changes the owner makes to this list show after
	 * notifyDataSetChanged.
	 */
	private List items = null;
	private LayoutInflater inflater = null;
	private ThumbnailLoader thumbCache = null;
	private boolean checkMode = false;
	
	public HideVideoAdapter2(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		thumbCache = ThumbnailLoader.getInstance();
	}
	
	/**
	 * The new mode is read in getView, so the rows are redrawn.
	 */
	public final void setEditMode(boolean mode) {
		checkMode = mode;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position itself, so a row's id shifts when items before it are removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so each branch below sets the image and the check
		// view on every call to overwrite the previous row's state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hide_video_item, null);
		}
		
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		ImageView check = (ImageView) convertView.findViewById(R.id.check);
		
		cn.ys007.secret.manager.VideoTable.HiddenVideoItem item = (cn.ys007.secret.manager.VideoTable.HiddenVideoItem)items.get(position);
		
		Bitmap bitmap = thumbCache.load(item.path, 2);
		
		if (bitmap == null) {
			image.setImageResource(R.drawable.hide_image_default);
		}
		else {
			image.setImageBitmap(bitmap);
		}
		
		if (checkMode) {
			check.setVisibility(View.VISIBLE);
			if (item.checked)
				check.setImageResource(R.drawable.hide_checked);
			else
				check.setImageResource(R.drawable.hide_uncheck);
		}
		else {
			check.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
