/*
 * List adapter that renders each FileEntry of the caller's list as a row with its file name,
 * parent folder, icon, modified time, a size for entries that are not type 1, and an optional
 * check box. Rows are recycled through convertView. For every row, each id in viewClickListeners
 * gets the row position as its tag plus the shared listener, so a listener calls getTag to find
 * which item was tapped.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.HiddenFileRecord.FileEntry;
import cn.ys007.secret.utils.SecretUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 文件浏览Adapter
 */
public final class HideFileAdapter2 extends BaseAdapter {
    
	/**
	 * The caller's list is held directly, not copied; changes to it show once the adapter is told
	 * to redraw, e.g. through notifyDataSetChanged.
	 */
	private List items = null;
	private LayoutInflater inflater = null;
	
	/**
	 * getView reads this for each row, so a change appears only when rows are next drawn.
	 */
	private boolean checkable = false;
	private HashMap<Integer, View.OnClickListener> viewClickListeners = new HashMap<Integer, View.OnClickListener>();
	
	public HideFileAdapter2(Context context, List items){
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	public final void setCheckable(boolean checkable) {
		this.checkable = checkable;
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row keeps its previous state, which is why every view below, including check
		// box visibility and tags, is set again on each call.
		if(convertView == null)
			convertView = inflater.inflate(R.layout.hide_file_item, null);
		
		//找出所有view
		ImageView image = (ImageView)convertView.findViewById(R.id.image);
		TextView name = (TextView)convertView.findViewById(R.id.name);
		TextView path = (TextView)convertView.findViewById(R.id.path);
		TextView attr = (TextView)convertView.findViewById(R.id.attr);
		
		CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.check);
		
		//------------------------------------------------------
		FileEntry fileInfo = (FileEntry)items.get(position);
		
		String fullpath = fileInfo.originalPath;
		String filename = fileInfo.originalPath;
		// Splits at the last separator: /sdcard/a/b.txt gives name b.txt and path /sdcard/a. A
		// path with no separator uses the whole string for both, and /x.txt gives an empty path.
		int lastSeparatorIndex = fileInfo.originalPath.lastIndexOf(File.separatorChar);
		if(lastSeparatorIndex >= 0) {
			fullpath = fileInfo.originalPath.substring(0, lastSeparatorIndex);
			filename = fileInfo.originalPath.substring(lastSeparatorIndex + 1);	
		}
		
		//------------ 显示
		name.setText(filename);
		path.setText(fullpath);
		
		// type 1 is handled as a directory here: it gets the folder icon, and below it shows
		// no size.
		if(fileInfo.type == 1)
			image.setImageResource(R.drawable.file_type_dir);
		else
			image.setImageResource(FileTypeUtils.getIconResource(filename));
		
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		
		// modifyTime is passed to Date, so it is read as milliseconds since the epoch.
		if(fileInfo.type == 1)
			attr.setText(sdf.format(new Date(fileInfo.modifyTime)));
		else
			attr.setText(sdf.format(new Date(fileInfo.modifyTime)) + "   " + SecretUtils.formatFileSize(fileInfo.size));
		
		if(checkable) {
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(fileInfo.checked);
		} else
			checkBox.setVisibility(View.GONE);
		
		for(Map.Entry<Integer, View.OnClickListener> e : viewClickListeners.entrySet()) {
			Integer id = e.getKey();
			View.OnClickListener lst = e.getValue();
			
			final View child = convertView.findViewById(id);
			if(child != null) {
				// The position is stored as a boxed Integer, so a listener must cast the tag back
				// to Integer.
				child.setTag(Integer.valueOf(position));
				child.setOnClickListener(lst);
			}
		}
		
		return convertView;
	}
}
