/*
 * Backs a call-log list. The constructor fills items from a RecordSource, taking the first 20 rows
 * when paged and everything otherwise. It also registers two listeners with the app's
 * PhoneDataManager, and those listeners edit items and refresh the list as call logs or contacts
 * change. getView binds each CalllogData row in one of two ways: in normal mode it shows a dial
 * button whose click handler reads the number from the button's tag, and in selection mode it
 * shows a checkbox whose state lives in checkedStates, keyed by row id. loadMore appends further
 * pages, and unregister must be called when the list goes away so the data manager drops both
 * listeners.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.paging.RecordSource;
import cn.ys007.secret.manager.paging.TypeOneSource;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.utils.SimManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通话记录列表的Adapter
 */
public final class CallLogAdapter extends SelectableAdapter {
	/**
	 * Loaded CalllogData rows in display order; the listeners in this package read, edit and even
	 * replace this list directly.
	 */
	List items = new ArrayList();
	/**
	 * Maps a row id (the boxed long from getItemId) to a Boolean check state, and a missing key
	 * means unchecked. Keys are ids rather than positions, so a selection stays with its row when
	 * pages are appended or rows are removed.
	 */
	private HashMap checkedStates = new HashMap();
	LayoutInflater inflater = null;
	RecordSource source = null;

	private PhoneDataManager.CallLogListener callLogListener;
	private PhoneDataManager.ContactListener contactListener;
	/**
	 * The data manager the listeners were registered with, kept so unregister removes the same
	 * instances.
	 */
	private PhoneDataManager observer;
	
	/**
	 * 构造函数
	 * @param ctx  上下文对象，从它里面获得LayoutInflater
	 * @param source 通话记录源
	 * @param paged 是否为分页显示的列表
	 */
	public CallLogAdapter(Context ctx, RecordSource source, boolean paged) {
		observer = null;
		contactListener = new ContactUpdateListener(this);
		callLogListener = new CallLogChangeListener(this);
		
		inflater = LayoutInflater.from(ctx);
		this.source = source;
		
		// A null result leaves items as the empty list created at the field, so getCount returns
		// 0.
		List l = null;
		if(paged) {
			l = source.loadPage(0, 20);
		} else {
			l = source.loadAll();
		}
		if(l != null)
			items = l;
		
		// 注册通话记录、联系人变更接口
		observer = SecretApp.getInstance().getDataManager();
		observer.addCallLogListener(callLogListener);
		observer.addContactListener(contactListener);
	}
	
	/**
	 * 再装载20条通话记录
	 */
	public final void loadMore() {
		// Nothing more is requested while fewer than 20 rows are loaded. Otherwise the current
		// count is passed as the starting point, so with 20 rows loadPage(20, 20) is asked for the
		// next 20.
		if(items.size() < 20) 
			return;
		
		List l = source.loadPage(items.size(), 20);
		if(l != null) {
			items.addAll(l);
			notifyDataSetChanged();
		}
	}

	private final class ViewHolder {
		public ImageView newFlagView;
		public TextView displayNameView;
		public TextView phoneNumberView;
		public ImageView phoneStatusImageView;
		public TextView phoneStatusTextView;
		public ImageView dialView;
		public ImageView lineView;
		public CheckBox checkView;
		public TextView simInfoView;
	}

	/**
	 * 响应点击事件，将item的选中状态取反
	 * @param position 列表项的位置
	 */
	@Override
	public final void onItemChecked(int position) {
		boolean checked = false;
		// A row with no entry reads as unchecked, so the first tap stores true and a second tap
		// stores false.
		Object key = getItemId(position);
		if(checkedStates.containsKey(key)) {
			checked = ((Boolean)checkedStates.get(key)).booleanValue();				
		}
		checkedStates.put(key, !checked);
		notifyDataSetChanged();
	}

	/**
	 * 销毁对象时，取消数据监听
	 */
	public final void unregister() {
		observer.removeCallLogListener(callLogListener);
		observer.removeContactListener(contactListener);
	}

	/**
	 * 获得选中的列表项
	 * @return 选中项列表
	 */
	public final ArrayList getSelectedItems() {
		// Each checked row becomes a new ContactData carrying only its number and contact name, in
		// list order.
		ArrayList v = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			Object key = getItemId(i);
			if (checkedStates.containsKey(key)
					&& ((Boolean) checkedStates.get(key)).booleanValue()) {
				TableCalllog.CalllogData calllog = (TableCalllog.CalllogData) items.get(i);
				TableContacts.ContactData contact = new TableContacts.ContactData();
				contact.phoneNumber = calllog.number;
				contact.displayName = calllog.contactName;
				v.add(contact);
			}
		}

		return v;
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
		return ((TableCalllog.CalllogData) items.get(position)).rowId;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.calllog_item, null);
			holder = new ViewHolder();
			holder.newFlagView = (ImageView) convertView
					.findViewById(R.id.newFlag);
			holder.displayNameView = (TextView) convertView
					.findViewById(R.id.displayName);
			holder.phoneNumberView = (TextView) convertView
					.findViewById(R.id.phoneNumber);
			holder.phoneStatusImageView = (ImageView) convertView
					.findViewById(R.id.phoneStatusImage);
			holder.phoneStatusTextView = (TextView) convertView
					.findViewById(R.id.phoneStatusText);
			holder.dialView = (ImageView) convertView.findViewById(R.id.dial);
			holder.lineView = (ImageView) convertView.findViewById(R.id.line);
			holder.checkView = (CheckBox) convertView.findViewById(R.id.check);
			holder.simInfoView = (TextView) convertView.findViewById(R.id.simInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TableCalllog.CalllogData d = (TableCalllog.CalllogData) items.get(position);
		// An empty or null name is replaced by the stranger label inside the CalllogData itself,
		// so the row keeps that label until ContactUpdateListener writes a real name.
		if (d.contactName == null || d.contactName.length() <= 0) {
			d.contactName = inflater.getContext().getString(R.string.s_stranger);
		}
		holder.displayNameView.setText(d.contactName);
		holder.phoneNumberView.setText(d.number);

		int textColor = inflater.getContext().getResources().getColor(R.color.c_list_text_gray);
		
		int imageId = 0;
		// Call types other than incoming, outgoing and missed leave imageId at 0; missed calls
		// also get red status text.
		switch (d.type) {
		case android.provider.CallLog.Calls.INCOMING_TYPE:
			imageId = R.drawable.answer;
			break;
		case android.provider.CallLog.Calls.OUTGOING_TYPE:
			imageId = R.drawable.dialout;
			break;
		case android.provider.CallLog.Calls.MISSED_TYPE:
			imageId = R.drawable.missed;
			textColor = 0xFFFF0000;
			break;
		}

		holder.phoneStatusImageView.setImageResource(imageId);
		inflater.getContext();
		// date is divided by 1000 before formatting, so it is treated as milliseconds. Missed
		// calls show only the time, while other calls append the formatted duration.
		String sv = SecretUtils.formatTimestamp((long) (d.date / 1000));
		if (d.type != android.provider.CallLog.Calls.MISSED_TYPE)
			sv = sv + " " + SecretUtils.formatDuration(d.duration);

		holder.phoneStatusTextView.setTextColor(textColor);
		holder.phoneStatusTextView.setText(sv);
		
		// 显示SIM卡的信息
		holder.simInfoView.setVisibility(View.GONE);
		if(d.simId != -1){
			SimManager.SimBackend strategy = SecretApp.getInstance().getSyncManager().getStrategy();
			if(strategy != null){
				String simVal = strategy.getSimNameById(SimManager.SimBackend.TYPE_CDMA, d.simId);
				if(simVal.length() > 0){
					holder.simInfoView.setText(simVal);
					holder.simInfoView.setVisibility(View.VISIBLE);
				}
			}
		}

		// In selection mode the dial button and divider are hidden, and the checkbox shows the
		// stored state unless editMode is also set.
		if (allSelected) {
			holder.dialView.setVisibility(View.INVISIBLE);
			holder.lineView.setVisibility(View.INVISIBLE);
			if(editMode)
				holder.checkView.setVisibility(View.INVISIBLE);
			else {
				holder.checkView.setVisibility(View.VISIBLE);
				boolean checked = false;
				Object key = getItemId(position);
				if(checkedStates.containsKey(key))
					checked = ((Boolean)checkedStates.get(key)).booleanValue();
				holder.checkView.setChecked(checked);
			}
		} else {
			if(source instanceof TypeOneSource) {
				if(d.isNew)
					holder.newFlagView.setVisibility(View.VISIBLE);
				else
					holder.newFlagView.setVisibility(View.INVISIBLE);
			}
			holder.checkView.setVisibility(View.GONE);
			holder.dialView.setVisibility(View.VISIBLE);
			holder.lineView.setVisibility(View.VISIBLE);
			// The number travels on the view's tag, so CallLogClickListener dials whichever row
			// the recycled button currently shows.
			holder.dialView.setTag(d.number);
			holder.dialView.setOnClickListener(new CallLogClickListener(this));
		}

		return convertView;
	}

}
