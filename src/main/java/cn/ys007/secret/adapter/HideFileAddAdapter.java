/*
 * SimpleAdapter with a fixed row layout. After the base binding, it attaches per-id click
 * listeners tagged with the row position. It then shows or hides the row's check box based on the
 * item's dir value and the current mode.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.ys007.secret.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HideFileAddAdapter extends SimpleAdapter {

	private HashMap<Integer, View.OnClickListener> viewClickListeners = new HashMap<Integer, View.OnClickListener>();
	/**
	 * Mode 4 is the only mode in which directory rows (dir 1) show a check box; it applies until
	 * setMode changes it.
	 */
	private int mode = 4;
	
	public HideFileAddAdapter(Context context,
			List data, String[] from, int[] to) {
		super(context, data, R.layout.hide_file_add_item, from, to);
	}
	
	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final void setCheckListener(View.OnClickListener listener) {
		viewClickListeners.put(Integer.valueOf(R.id.check), listener);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		
		for(Map.Entry<Integer, View.OnClickListener> e : viewClickListeners.entrySet()) {
			Integer id = e.getKey();
			View.OnClickListener lst = e.getValue();
			
			final View child = view.findViewById(id);
			if(child != null) {
				child.setTag(Integer.valueOf(position));
				child.setOnClickListener(lst);
			}
		}
		
		final View check = view.findViewById(R.id.check);
		if(check != null) {
			Map<String,Object> item = (Map<String,Object>)getItem(position);
			// Each item map must hold an Integer under "dir", or this line throws. A value of -1
			// hides the box in any mode, 1 hides it unless mode is 4, and any other value shows
			// it.
			final int type = ((Integer)item.get("dir")).intValue();
			
			if(type == -1) {
				//dir为-1时不显示选框
				check.setVisibility(View.GONE);
			} else if(this.mode != 4 && type == 1) {
				//模式不为4时，目录不显示选框; 其他情况都显示
				check.setVisibility(View.GONE);
			} else
				check.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
