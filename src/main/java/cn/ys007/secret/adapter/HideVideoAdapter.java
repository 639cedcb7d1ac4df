package cn.ys007.secret.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenImageRecord.HiddenImageInfo;
import cn.ys007.secret.manager.ThumbnailLoader;

import java.util.List;

/**
 * Grid of the hidden images of one album (HiddenImageInfo); the check shows in edit mode.
 */
public final class HideVideoAdapter extends BaseAdapter {

	private List items = null;
	private LayoutInflater inflater = null;
	private boolean editMode = false;

	public HideVideoAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hide_image_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		ImageView check = (ImageView) convertView.findViewById(R.id.check);

		HiddenImageInfo item = (HiddenImageInfo) items.get(position);
		Bitmap bitmap = ThumbnailLoader.getInstance().load(item.path, 1);
		if (bitmap == null)
			image.setImageResource(R.drawable.hide_image_default);
		else
			image.setImageBitmap(bitmap);

		if (editMode) {
			check.setVisibility(View.VISIBLE);
			check.setImageResource(item.checked ? R.drawable.hide_checked : R.drawable.hide_uncheck);
		} else {
			check.setVisibility(View.GONE);
		}
		return convertView;
	}
}
