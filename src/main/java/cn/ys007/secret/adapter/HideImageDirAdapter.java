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
import cn.ys007.secret.manager.AlbumTable.AlbumEntry;
import cn.ys007.secret.manager.ThumbnailLoader;

import java.util.List;

/**
 * Grid of hidden-image albums (AlbumEntry). Type 2 is the "add" tile; in edit mode user albums
 * (type 0) show their check.
 */
public final class HideImageDirAdapter extends BaseAdapter {

	private List items = null;
	private LayoutInflater inflater = null;
	private boolean editMode = false;

	public HideImageDirAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.hide_image_dir_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		ImageView check = (ImageView) convertView.findViewById(R.id.check);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView count = (TextView) convertView.findViewById(R.id.count);

		AlbumEntry item = (AlbumEntry) items.get(position);
		name.setText(item.name);
		if (item.type == 2) {
			image.setImageResource(R.drawable.hide_image_dir_add);
			count.setText("");
		} else {
			Bitmap bitmap = null;
			if (item.coverPath != null && item.coverPath.length() > 0)
				bitmap = ThumbnailLoader.getInstance().load(item.coverPath, 1);
			if (bitmap == null)
				image.setImageResource(R.drawable.hide_image_default);
			else
				image.setImageBitmap(bitmap);
			count.setText(String.valueOf(item.imageCount));
		}

		if (editMode && item.type == 0) {
			check.setVisibility(View.VISIBLE);
			check.setImageResource(item.checked ? R.drawable.hide_checked : R.drawable.hide_uncheck);
		} else {
			check.setVisibility(View.GONE);
		}
		return convertView;
	}
}
