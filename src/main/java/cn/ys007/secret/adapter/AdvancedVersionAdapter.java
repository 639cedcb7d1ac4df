package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;

/** The advanced version's features: name, short description and picture (as in VersionPagerAdapter). */
public final class AdvancedVersionAdapter extends BaseAdapter {
	private final int[] images = { R.drawable.va13, R.drawable.va14, R.drawable.va0, R.drawable.va1, R.drawable.va2,
			R.drawable.va3, R.drawable.va4, R.drawable.va5, R.drawable.va6, R.drawable.va7,
			R.drawable.va8, R.drawable.va9, R.drawable.va10, R.drawable.va11, R.drawable.va12 };
	private final LayoutInflater inflater;
	private final String[] names;
	private final String[] descs;

	public AdvancedVersionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		names = context.getResources().getStringArray(R.array.s_version_advanced_names);
		descs = context.getResources().getStringArray(R.array.s_version_advanced_descs1);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.version_advanced_item, null);
		((TextView) convertView.findViewById(R.id.name)).setText(names[position]);
		((TextView) convertView.findViewById(R.id.desc)).setText(descs[position]);
		((ImageView) convertView.findViewById(R.id.img)).setImageResource(images[position]);
		return convertView;
	}
}
