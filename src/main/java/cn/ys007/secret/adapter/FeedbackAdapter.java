/*
 * Shows a feedback conversation as chat entries using two row layouts: one for entries whose type
 * is 0 and another for every other type. The list passed in is held as is, so later changes to it
 * appear after notifyDataSetChanged.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.response.FeedbackResponse;

import java.util.List;

/**
 * 意见反馈数据适配器
 * <center><center>
 * 
 * <p>
 * <strong> 意见反馈的数据适配器 </strong>
 * <p>
 * 
 */
public final class FeedbackAdapter extends BaseAdapter {
	/**
	 * 反馈列表
	 */
	private List items = null;
	private LayoutInflater inflater = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用的上下文
	 * @param list
	 *            反馈列表
	 */
	public FeedbackAdapter(Context context, List list) {
		items = list;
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
	public int getViewTypeCount() {
	    // Two view types give the list separate recycle pools, so getView only receives a
	    // convertView inflated from the layout that matches the position's type.
	    return 2;
	}

	@Override
	public int getItemViewType(int position) {
	    
	    // Type 0 selects the first layout and any other type the second; for example, types 0, 2
	    // and 5 map to 0, 1 and 1.
	    return ((FeedbackResponse.ChatEntry) items.get(position)).type == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    if (convertView == null) {
		if (getItemViewType(position) == 0) {
		    convertView = inflater.inflate(R.layout.feedback_my_item, null);
		} else {
		    convertView = inflater.inflate(R.layout.feedback_reply_item, null);
		}
	    }


		FeedbackResponse.ChatEntry item = (FeedbackResponse.ChatEntry) items.get(position);

		// Both layouts must define content and date views with these ids, since the lookup is the
		// same for either type.
		TextView content = (TextView) convertView.findViewById(R.id.content);
		TextView date = (TextView) convertView.findViewById(R.id.date);

		content.setText(item.content);
		date.setText(item.time);

		return convertView;
	}
}
