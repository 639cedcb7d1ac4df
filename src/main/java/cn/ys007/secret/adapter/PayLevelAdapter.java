package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

/**
 * The table of functions by VIP level: R.array.s_paylevel_vip_functions, and for each function
 * a string of three flags in R.array.s_paylevel_vip_function_checks ('1' = included) for
 * levels 1, 2 and 3.
 */
public final class PayLevelAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final String[] functions;
	private final String[] checks;
	private final String yes;
	private final String no;

	public PayLevelAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		functions = context.getResources().getStringArray(R.array.s_paylevel_vip_functions);
		checks = context.getResources().getStringArray(R.array.s_paylevel_vip_function_checks);
		yes = context.getString(R.string.s_paylevel_vip_function_value3);
		no = context.getString(R.string.s_paylevel_vip_function_value0);
	}

	@Override
	public int getCount() {
		return functions.length;
	}

	@Override
	public Object getItem(int position) {
		return functions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.paylevel_item, null);
		String flags = checks[position];
		((TextView) convertView.findViewById(R.id.name)).setText(functions[position]);
		((TextView) convertView.findViewById(R.id.value1)).setText(flags.charAt(0) == '1' ? yes : no);
		((TextView) convertView.findViewById(R.id.value2)).setText(flags.charAt(1) == '1' ? yes : no);
		((TextView) convertView.findViewById(R.id.value)).setText(flags.charAt(2) == '1' ? yes : no);
		return convertView;
	}
}
