package cn.ys007.secret.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.utils.ImageCache;
import cn.ys007.secret.utils.SecretUtils;

/** The recommended apps: icon, name, description, rating and a download button each. */
public final class AppRecommendAdapter extends BaseAdapter {
	final List items;
	final Context context;
	private final LayoutInflater inflater;

	public AppRecommendAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/** The file the app being installed is downloaded to; "" without external storage. */
	static String getTempApkPath() {
		String dir = SecretUtils.getExternalCachePath();
		return dir == null || dir.length() == 0 ? "" : dir + "/recommend.apk";
	}

	final void startDownload(String url) {
		new DownloadTask(this, url).execute();
	}

	final void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.app_recommend_item, null);
		AppRecommendItem item = (AppRecommendItem) items.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.title);
		((TextView) convertView.findViewById(R.id.desc)).setText(item.level);
		((RatingBar) convertView.findViewById(R.id.star)).setRating(item.rating);
		Drawable icon = ImageCache.loadImage(item.iconUrl, new DataChangeListener(this));
		ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
		if (icon != null)
			iconView.setImageDrawable(icon);
		else
			iconView.setImageResource(R.drawable.ic_launcher);
		View download = convertView.findViewById(R.id.download);
		download.setTag(position);
		download.setOnClickListener(new ItemClickListener2(this));
		return convertView;
	}

	public static final class AppRecommendItem {
		public String title = "";
		/** The description text. */
		public String level = "";
		public int rating = 0;
		public String iconUrl = "";
		public String downloadUrl = "";
	}
}
