package cn.ys007.secret.activity;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TableSms.SmsData;

/**
 * Rows of a conversation: received messages on one side, own messages (sent, sending, failed) on
 * the other.
 */
final class SmsSessionAdapter extends BaseAdapter {
	private final SmsSessionActivity activity;
	private final List<SmsData> messages;

	SmsSessionAdapter(SmsSessionActivity activity, List<SmsData> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return messages.get(position).id;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return messages.get(position).type == 1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmsData d = messages.get(position);
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(
					getItemViewType(position) == 0 ? R.layout.sms_session_other_item : R.layout.sms_session_my_item,
					parent, false);
		String body = d.body;
		if (d.mms == 1)
			body = "[" + activity.getString(R.string.s_mms) + "] " + (body == null || body.length() == 0
					? activity.getString(R.string.s_mms_notitle) : body);
		((TextView) convertView.findViewById(R.id.content)).setText(body);
		String date = DateFormat.format("yyyy-MM-dd kk:mm", d.date).toString();
		if (d.type == 5)
			date = date + "  " + activity.getString(R.string.s_resend);
		((TextView) convertView.findViewById(R.id.date)).setText(date);
		return convertView;
	}
}
