package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.SoundTable.SoundItem;
import cn.ys007.secret.utils.SecretUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List of hidden sounds (SoundItem): original name, date and size; the check shows in edit mode.
 */
public final class HideSoundAdapter extends BaseAdapter {

	private List items = null;
	private LayoutInflater inflater = null;
	private boolean editMode = false;

	public HideSoundAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.hide_sound_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView attr = (TextView) convertView.findViewById(R.id.attr);
		ImageView check = (ImageView) convertView.findViewById(R.id.check);

		SoundItem item = (SoundItem) items.get(position);
		image.setImageResource(FileTypeUtils.getIconResource(item.name));
		name.setText(item.name);
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		attr.setText(fmt.format(new Date(item.modifyTime)) + "   " + SecretUtils.formatFileSize(item.size));

		if (editMode) {
			check.setVisibility(View.VISIBLE);
			check.setImageResource(item.checked ? R.drawable.hide_checked : R.drawable.hide_uncheck);
		} else {
			check.setVisibility(View.GONE);
		}
		return convertView;
	}
}
