/*
 * Binds hidden-file entries through SimpleAdapter into the hide_file_add_item layout and shows the
 * check view only for entries whose "dir" value is 0.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.ys007.secret.R;

import java.util.List;
import java.util.Map;

/**
 * 隐藏文件的界面适配器
 */
public final class HideFileAdapter extends SimpleAdapter {

	public HideFileAdapter(Context ctx, List items, String[] from, int[] to) {
		super(ctx, items, R.layout.hide_file_add_item, from, to);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        
        View check = view.findViewById(R.id.check);
        if(check != null) {
	        Map cur = (Map)getItem(position);
	        // Every item map needs an Integer under "dir". Visibility is set both ways because
	        // SimpleAdapter may hand back a recycled row.
	        if(((Integer)cur.get("dir")).intValue() != 0) {
	        	check.setVisibility(View.GONE);
	        } else {
	        	check.setVisibility(View.VISIBLE);
	        }
        }
        return view;
        
	}
}
