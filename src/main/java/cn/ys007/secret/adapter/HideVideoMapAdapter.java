/*
 * Feeds a list view with hidden-video rows built from maps instead of item objects. Each element
 * is a HashMap whose "path" entry names the video for the thumbnail and whose "check" entry picks
 * the checked or unchecked icon. The check view never has its visibility changed here and always
 * gets one of the two icons.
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

import java.util.HashMap;
import java.util.List;

public final class HideVideoMapAdapter extends BaseAdapter {
	
	private List items = null;
	private LayoutInflater inflater = null;
	private ThumbnailLoader thumbCache = null;
	
	public HideVideoMapAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		thumbCache = ThumbnailLoader.getInstance();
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hide_video_item, null);
		}
		
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		ImageView check = (ImageView) convertView.findViewById(R.id.check);
		
		// Each element must be a HashMap, and its "check" value must be a non-null Boolean, since
		// it is unboxed below.
		HashMap map = (HashMap) items.get(position);
		
		Bitmap bitmap = thumbCache.load((String)map.get("path"), 2);
		
		if (bitmap == null) {
			image.setImageResource(R.drawable.hide_image_default);
		}
		else {
			image.setImageBitmap(bitmap);
		}
		
		if ((Boolean)map.get("check"))
			check.setImageResource(R.drawable.hide_checked);
		else
			check.setImageResource(R.drawable.hide_uncheck);
		
		return convertView;
	}

}
