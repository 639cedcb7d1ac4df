/*
 * Lets the user browse audio files on external storage by folder, building map entries that
 * HideFileAdapter shows through the keys icon, name, attr and check. The root level shows folders
 * that loadSoundDirectories reads from the audio library, and a folder shows only the files
 * directly in it, sorted with FileEntryComparator2. listItems is the one list the adapter was
 * built over, and both levels refill it. Back from a folder returns to the root and restores the
 * position popped from pathStack, while the all-checked flag and the select-all label are kept in
 * step by the two static helpers.
 */
package cn.ys007.secret.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideFileAdapter;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.utils.SecretUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 添加音频文件
 */
public class HideSoundAddActivity extends BaseActivity{
	/** 返回按钮 **/
	private ImageView backButton = null;
	/** 标题 **/
	TextView headerText = null;
	/** 音频文件列表 **/
	private ListView listView = null;
	/** 确定按钮 **/
	private Button confirmButton = null;
	/** 全选按钮 **/
	Button selectAllButton = null;
	/** 操作栏 **/
	private View operatorBar = null;
	
	/** 音频文件适配器 **/
	HideFileAdapter soundAdapter = null;
	/** 音频文件项列表 **/
	List listItems = null;
	/** 根目录项列表 **/
	List rootItems = null;
	/** 根目录路径 **/
	private String rootPath = "";
	/** 当前目录路径 **/
	String currentPath = "";
	/** 路径堆栈 **/
	List pathStack = new ArrayList();
	/** 是否全选 **/
	boolean allChecked = false;
	
	/**
	 * 根据列表项选中状态更新全选标记（列表为空时为未全选）
	 */
	static void updateAllChecked(HideSoundAddActivity activity) {
		// For check values true,true,false this gives false, and an empty list gives false; each
		// entry needs a Boolean under "check" for the cast.
		activity.allChecked = activity.listItems.size() > 0;
		for(int i = 0; i < activity.listItems.size(); i++) {
			if(!(Boolean)((HashMap)activity.listItems.get(i)).get("check")) {
				activity.allChecked = false;
				break;
			}
		}
	}
	
	/**
	 * 根据全选标记更新全选按钮文字
	 */
	static void updateSelectAllButton(HideSoundAddActivity activity) {
		if(activity.allChecked) {
			// The label names the next action: unselect when every entry is checked, select
			// otherwise.
			activity.selectAllButton.setText(R.string.s_hide_sound_add_all_unselect);
		}else {
			activity.selectAllButton.setText(R.string.s_hide_sound_add_all_select);
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hide_sound_add);
        
		// 获取控件
		backButton = (ImageView)findViewById(R.id.back);
		headerText = (TextView)findViewById(R.id.header);
		listView = (ListView)findViewById(R.id.list);
		confirmButton = (Button)findViewById(R.id.operator1);
		selectAllButton = (Button)findViewById(R.id.operator2);
		operatorBar = findViewById(R.id.operatorLayout);
		
		// 设置返回按钮事件
		backButton.setOnClickListener(new AddSoundBackListener(this));
		// 设置音频文件目录列表
		listItems = new ArrayList();
		// The four keys line up by position with the four view ids, so "attr" text goes to
		// R.id.attr and the "check" value goes to R.id.check.
		soundAdapter = new HideFileAdapter(this, listItems, 
				new String[] {"icon", "name", "attr", "check"}, 
				new int[] { R.id.image, R.id.name, R.id.attr, R.id.check });
		listView.setAdapter(soundAdapter);
		// 设置音频文件目录列表选项事件
		listView.setOnItemClickListener(new SoundAddItemClickListener(this));
		// 设置确定按钮事件
		confirmButton.setOnClickListener(new SoundAddImportClickListener(this));
		// 设置全选按钮事件
		selectAllButton.setOnClickListener(new SoundAddSelectAllListener(this));
		
		// 获取根目录路径
		rootPath = Environment.getExternalStorageDirectory().getPath();
		// Browsing starts at the external storage root, which onBackPressed always returns to.
		currentPath = rootPath;
		// 设置标题
		headerText.setText(currentPath);
		// 加载目录
		new SoundAddLoadTask(HideSoundAddActivity.this).execute();
    }
	
	/**
	 * 加载音频文件
	 * @param path 目录路径
	 * @param type 目录(1)或音频文件(2)
	 */
	public final void loadSounds(String path, int type)
	{
		listItems.clear();
		if(type == 1) {
			// rootItems must already hold the folder list when type is 1, because addAll on null
			// throws.
			listItems.addAll(rootItems);
			// 隐藏操作栏
			operatorBar.setVisibility(View.GONE);
		}else {
			List items = listItems;
			
			try{
				// The LIKE pattern matches files at any depth below path, e.g. "/sdcard/Music/%"
				// also matches "/sdcard/Music/a/b.mp3". A '%' or '_' inside path also acts as a
				// wildcard, so files outside path are skipped below.
				Cursor cursor = getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, 
						MediaStore.Audio.Media.DATA + " like ? ", 
						new String[]{path + File.separatorChar + "%"}, 
						MediaStore.Audio.Media.DATE_MODIFIED+" desc ");
				while (cursor.moveToNext()) {
					String temp = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					// 过滤掉子目录下文件
					if(!temp.startsWith(path + File.separatorChar) || temp.substring(path.length() + 1).indexOf(File.separatorChar) >= 0) {
						continue;
					}
					
					HashMap map = new HashMap();
					String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
					long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
					long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
					SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
					
					map.put("name", name);
					map.put("path", temp);
					map.put("modify_time", time);
					map.put("check", false);
					map.put("dir", 0);
					map.put("size", size);
					map.put("icon", FileTypeUtils.getIconResource(name));
					// DATE_MODIFIED is in seconds, so it is scaled to milliseconds for Date;
					// 1,000,000,000 s becomes 1,000,000,000,000 ms. The formatted time and the
					// file size are joined by three spaces.
					map.put("attr", fmt.format(new Date(1000l * time)) + "   " + SecretUtils.formatFileSize(size));
					items.add(map);
				}
				cursor.close();
			}catch(Exception e)
			{
				// A failing query stops the loop and keeps the rows already added; the operator
				// bar, the sort and the refresh below still run.
				e.printStackTrace();
			}
			
			// 显示操作栏
			operatorBar.setVisibility(View.VISIBLE);
			
			// The sort runs after all rows are added, so it decides the final order instead of the
			// query's newest-first order.
			Collections.sort(listItems, new FileEntryComparator2(this));
		}
		soundAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 加载音频文件目录
	 * @param items 音频文件目录列表
	 */
	public final void loadSoundDirectories(List items)
	{
		try{
			HashMap dirs = new HashMap();
			Cursor cursor = this.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
					null, MediaStore.Audio.Media.DATE_MODIFIED + " desc ");
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
				int index = name.lastIndexOf(File.separatorChar);
				if(index < 0) continue;
				String dir = name.substring(0, index);
				
				HashMap map = (HashMap)dirs.get(dir);
				// Rows arrive newest first, so each folder keeps only its first row, which carries
				// the folder's newest time; unlike the image screen, no count or cover is tracked.
				if(map != null) continue;
				
				index = dir.lastIndexOf(File.separatorChar);
				// A file at the top level, such as "/a.mp3", gives folder "" with no separator and
				// is skipped.
				if(index < 0) continue;
				String temp = dir.substring(index + 1);
				map = new HashMap(); 
				
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				map.put("name", temp);
				map.put("path", dir);
				map.put("modify_time", time);
				map.put("check", false);
				map.put("dir", 1);
				map.put("size", 0);
				// Folder entries use a fixed folder icon and show only the time, with no size.
				map.put("icon", R.drawable.file_type_dir);
				map.put("attr", fmt.format(new Date(1000l * time)));
				items.add(map);
				dirs.put(dir, map);
			}
			cursor.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
    public void onBackPressed() {
		// With an empty stack the root list is already showing, so back closes the screen;
		// otherwise back always returns to the root, whatever the depth.
		if(pathStack.size() == 0) {
			finish();
		}else {
			// 加载音频文件目录
			currentPath = rootPath;
			headerText.setText(currentPath);
			loadSounds(currentPath, 1);
			listView.setAdapter(soundAdapter);
			// 设置列表选中项
			int index = (Integer)pathStack.remove(pathStack.size() - 1);
			listView.setSelection(index);
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
