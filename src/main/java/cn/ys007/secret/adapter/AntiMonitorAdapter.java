package cn.ys007.secret.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cn.ys007.secret.R;

/**
 * The apps that receive call-state or incoming-SMS broadcasts (maps from
 * PackageUtils.getBroadcastReceiverApps): what each listens to, a mark on apps installed in the
 * last week, and an uninstall button on apps that are not part of the system.
 */
public final class AntiMonitorAdapter extends BaseAdapter {
	static final long NEW_PERIOD = 7L * 24 * 3600 * 1000;

	final Context context;
	private final List items;
	private final LayoutInflater inflater;

	public AntiMonitorAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.anti_monitor_item, null);
		Map data = (Map) items.get(position);
		((ImageView) convertView.findViewById(R.id.appIcon)).setImageDrawable((Drawable) data.get("icon"));
		((TextView) convertView.findViewById(R.id.appName)).setText((String) data.get("name"));

		boolean system = (((Integer) data.get("flags")) & ApplicationInfo.FLAG_SYSTEM) != 0;
		List actions = (List) data.get("actions");
		String desc = "";
		if (actions.contains("android.intent.action.PHONE_STATE"))
			desc += context.getString(R.string.s_anti_monitor_phone);
		if (actions.contains("android.provider.Telephony.SMS_RECEIVED"))
			desc += (desc.length() > 0 ? " " : "") + context.getString(R.string.s_anti_monitor_sms);
		if (system)
			desc += " " + context.getString(R.string.s_anti_monitor_system);
		((TextView) convertView.findViewById(R.id.appDesc)).setText(desc);

		long installTime = ((Number) data.get("installTime")).longValue();
		boolean isNew = installTime > 0 && System.currentTimeMillis() - installTime < NEW_PERIOD;
		convertView.findViewById(R.id.newFlag).setVisibility(isNew ? View.VISIBLE : View.GONE);

		View uninstall = convertView.findViewById(R.id.uninstall);
		uninstall.setVisibility(system ? View.GONE : View.VISIBLE);
		uninstall.setOnClickListener(new AntiMonitorUninstallListener(this, (String) data.get("packageName")));
		return convertView;
	}
}
