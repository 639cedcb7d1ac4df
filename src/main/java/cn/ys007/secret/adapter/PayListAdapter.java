package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.pay.PayItem;

/**
 * Groups of things to buy (PayGroup): a group row with its title and description, and one row
 * per PayItem with a pay button. The item last paid for or chosen is the selected item.
 */
public final class PayListAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	public final List groups;
	private OnPayClickListener payListener = null;
	private PayItem selectedItem = null;

	public PayListAdapter(Context context, List groups) {
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

	public final void setOnPayClickListener(OnPayClickListener listener) {
		payListener = listener;
	}

	public final PayItem getSelectedItem() {
		return selectedItem;
	}

	public final void setSelectedItem(PayItem item) {
		selectedItem = item;
	}

	final void onPayClick(PayItem item) {
		selectedItem = item;
		if (payListener != null)
			payListener.onPayClick(item);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((PayGroup) groups.get(groupPosition)).items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((PayGroup) groups.get(groupPosition)).items.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.pay_group_item, null);
		PayGroup group = (PayGroup) groups.get(groupPosition);
		((TextView) convertView.findViewById(R.id.title)).setText(group.title);
		((TextView) convertView.findViewById(R.id.desc)).setText(group.desc);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.pay_price_item, null);
		PayItem item = (PayItem) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.subject)).setText(item.title);
		((TextView) convertView.findViewById(R.id.desc0)).setText(item.desc0);
		((TextView) convertView.findViewById(R.id.desc1)).setText(item.desc1);
		View pay = convertView.findViewById(R.id.pay);
		pay.setVisibility(payListener == null ? View.GONE : View.VISIBLE);
		pay.setOnClickListener(new PayItemClickListener(this, item));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public static interface OnPayClickListener {
		public void onPayClick(PayItem item);
	}

	/** A titled group of PayItems. */
	public static final class PayGroup {
		public String title = "";
		public String desc = "";
		public final List<PayItem> items = new ArrayList<PayItem>();
	}
}
