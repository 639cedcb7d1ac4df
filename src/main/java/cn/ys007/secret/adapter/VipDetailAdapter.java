package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.account.PaymentConfig;

/** The user's payment account: its id and the points it holds. */
public final class VipDetailAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final String[] names;

	public VipDetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		names = new String[] { context.getString(R.string.s_vipdetail_name), context.getString(R.string.s_more_integration_count) };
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
			convertView = inflater.inflate(R.layout.vip_detail_item, null);
		PaymentConfig config = SecretApp.getInstance().getAccountManager().getConfig();
		((TextView) convertView.findViewById(R.id.name)).setText(names[position]);
		((TextView) convertView.findViewById(R.id.value)).setText(position == 0 ? config.account : String.valueOf(config.integral));
		return convertView;
	}
}
