/*
 * Binds a list of HashMap rows to cells, picking one of two layouts per row from its Integer "dir"
 * value. Rows with dir 1 become folder cells, showing a cover image loaded from "subpath", a name
 * and an "image_count". Every other row becomes an image cell loaded from "path", with a check
 * mark drawn from its "check" flag. Bitmaps come from the shared ThumbnailLoader instance, and a
 * default drawable is shown when it returns null.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.ThumbnailLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 隐藏图片的界面适配器
 */
public final class HideImageAdapter extends BaseAdapter {
	/**
	 * When true, loads pass localType; when false, they pass 100 instead.
	 */
	private boolean thumbnail = true;
	/** The ThumbnailLoader type of local files: 1 a picture, 2 a video frame. */
	public int localType = 1;
	/**
	 * Each element is cast to a HashMap without a check and must hold an Integer "dir", or the
	 * cast or unboxing throws.
	 */
	private List items = null;
	private LayoutInflater inflater = null;
	private ThumbnailLoader hideManager = null;
	
	public HideImageAdapter(Context ctx, List items, boolean thumbnail) {
		this.items = items;
		this.inflater = LayoutInflater.from(ctx);		
		this.thumbnail = thumbnail;
		this.hideManager = ThumbnailLoader.getInstance();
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
		// The id is only the position, so it shifts whenever rows are inserted or removed.
		return position;
	}
	
	@Override
	public final int getViewTypeCount() {
		// Two types keep folder and image cells in separate recycle pools, so a reused convertView
		// always has this row's layout.
		return 2;
	}
	@Override
	public final int getItemViewType(int position) {
		HashMap hip = (HashMap)items.get(position);
		return ((Integer)hip.get("dir")).intValue() == 1 ? 1 : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HashMap item = (HashMap)items.get(position);
		final int type = ((Integer)item.get("dir")).intValue();

        // A view is inflated only when nothing is recycled; the view-type split ensures a reused
        // view already matches the row's type.
        if (convertView == null) {
        	if (type == 1)
        		convertView = inflater.inflate(R.layout.hide_image_dir_item, null);
        	else
	            convertView = inflater.inflate(R.layout.hide_image_add_item, null);
        }

        Bitmap p = null;
        if(type == 1) {
	        ImageView ivImage = (ImageView) convertView.findViewById(R.id.image);
	        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.check);
	        TextView tvName = (TextView) convertView.findViewById(R.id.name); 
	        TextView tvExtra = (TextView) convertView.findViewById(R.id.count); 
	        if(thumbnail) {
	        	p = hideManager.load((String)item.get("subpath"), localType);
	        } else {
	        	p = hideManager.load((String)item.get("subpath"), 100);
	        }
	        if(p == null) {
	        	ivImage.setImageResource(R.drawable.hide_image_default);
	        } else {
	            ivImage.setImageBitmap(p);
	        }
	        
	        // Folder cells never show a check mark.
	        ivCheck.setVisibility(View.GONE);
	        tvName.setText((String)item.get("name"));
	        tvExtra.setText(String.valueOf((Integer)item.get("image_count")));
        } else {
	        ImageView ivImage = (ImageView) convertView.findViewById(R.id.image);
	        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.check); 
	        if(thumbnail) {
	        	p = hideManager.load((String)item.get("path"), localType);
	        } else {
	        	p = hideManager.load((String)item.get("path"), 100);
	        }
	        if(p == null) {
	        	ivImage.setImageResource(R.drawable.hide_image_default);
	        } else {
	        	ivImage.setImageBitmap(p);
	        }
	        // "check" must be a non-null Boolean, since unboxing null throws.
	        if(((Boolean)item.get("check")).booleanValue()) {
	        	ivCheck.setImageResource(R.drawable.hide_checked);
	        }
	        else {
	        	ivCheck.setImageResource(R.drawable.hide_uncheck);
	        }
        }
        
        return convertView;
	}
}
