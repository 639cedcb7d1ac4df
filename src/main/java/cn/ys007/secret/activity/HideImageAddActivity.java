/*
 * Lets the user browse external-storage media by folder and hide the chosen files into the album
 * whose id arrives as the "dirId" intent extra. The root level lists folders that loadDirectories
 * builds from the media library into rootItems. Inside a folder, loadImages lists only the files
 * directly in it. Both levels share listItems and imageAdapter, and each entry is a HashMap with
 * the keys name, path, modify_time, check, dir and size. Back from a folder restores the root list
 * and the grid position popped from pathStack, and the thumbnail listener is attached only while
 * the screen is resumed.
 */
package cn.ys007.secret.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideImageAdapter;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加照片
 */
public class HideImageAddActivity extends BaseActivity{
	/**
	 * Target album for hide(); it stays 0 when the intent carries no "dirId" extra.
	 */
	long dirId = 0;
	
	/** 返回按钮 **/
	private ImageView backButton = null;
	/** 标题 **/
	TextView headerText = null;
	/** 照片列表 **/
	private GridView imageGrid = null;
	/** 确定按钮 **/
	private Button confirmButton = null;
	/** 全选按钮 **/
	Button selectAllButton = null;
	/** 操作栏 **/
	private View operatorBar = null;
	
	/** 照片适配器 **/
	HideImageAdapter imageAdapter = null;
	/** 照片项列表 **/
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
	/** The media library that is browsed (HideVideoAddActivity browses the videos). */
	Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	/** The ThumbnailLoader type of the tiles (HideVideoAddActivity shows video frames). */
	int thumbnailType = 1;

	/** Hides one checked file into dirId. */
	boolean hide(String path) {
		// Passes an empty string as the second argument and hides every file into the same album,
		// dirId.
		return HiddenMediaStore.hideImage(path, "", dirId);
	}
	
	/**
	 * 根据列表项选中状态更新全选标记（列表为空时为未全选）
	 */
	static void updateAllChecked(HideImageAddActivity activity) {
		// Starts true only for a non-empty list and drops to false at the first unchecked entry,
		// so true,true,false gives false and an empty list gives false; each entry must hold a
		// Boolean under "check", or the unboxing cast fails.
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
	static void updateSelectAllButton(HideImageAddActivity activity) {
		if(activity.allChecked) {
			// The label shows the action the next tap will perform: unselect when everything is
			// checked, select otherwise.
			activity.selectAllButton.setText(R.string.s_hide_image_add_all_unselect);
		}else {
			activity.selectAllButton.setText(R.string.s_hide_image_add_all_select);
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hide_image_add);
        
    	// 获取参数
    	dirId = getIntent().getLongExtra("dirId", 0);
    	
		// 获取控件
		backButton = (ImageView)findViewById(R.id.back);
		headerText = (TextView)findViewById(R.id.header);
		imageGrid = (GridView)findViewById(R.id.list);
		confirmButton = (Button)findViewById(R.id.operator1);
		selectAllButton = (Button)findViewById(R.id.operator2);
		operatorBar = findViewById(R.id.operatorLayout);
		
		// 设置返回按钮事件
		backButton.setOnClickListener(new HideImageAddBackListener(this));
		// 设置照片列表
		listItems = new ArrayList();
		imageAdapter = new HideImageAdapter(this, listItems, true);
		// The thumbnail type is copied into the adapter before the adapter is attached to the
		// grid, so the first tiles drawn already use it.
		imageAdapter.localType = thumbnailType;
		imageGrid.setAdapter(imageAdapter);
		// 设置照片列表选项事件
		imageGrid.setOnItemClickListener(new HideImageAddItemClickListener(HideImageAddActivity.this));
		// 设置确定按钮事件
		confirmButton.setOnClickListener(new HideImageAddConfirmClickListener(this));
		// 设置全选按钮事件
		selectAllButton.setOnClickListener(new HideImageAddSelectAllListener(this));
		
		// 获取根目录路径
		rootPath = Environment.getExternalStorageDirectory().getPath();
		// Browsing starts at the external storage root, which is also where onBackPressed always
		// returns.
		currentPath = rootPath;
		// 设置标题
		headerText.setText(currentPath);
		// 加载照片
		new HideImageAddLoadTask(HideImageAddActivity.this).execute();
    }
	
	/**
	 * 加载照片
	 * @param path 目录路径
	 * @param type 目录(1)或照片(2)
	 */
	public final void loadImages(String path, int type)
	{
		// Both levels reuse the same list object that the adapter was built with, so it is cleared
		// and refilled in place rather than replaced.
		listItems.clear();
		if(type ==1) {
			// rootItems must already be assigned when type is 1, because addAll on a null list
			// throws.
			listItems.addAll(rootItems);
			imageGrid.setNumColumns(2);
			// 隐藏操作栏
			operatorBar.setVisibility(View.GONE);
		}else {
			// Each MediaColumns constant used through MediaStore.Images.Media names a column
			// shared by every media table, so these queries also work when mediaUri points at
			// videos.
			List items = listItems;
			
			try{
				// The LIKE pattern matches files at any depth below path, e.g. "/sdcard/DCIM/%"
				// also matches "/sdcard/DCIM/a/b.jpg". A '%' or '_' inside path also acts as a
				// wildcard, so files outside path are skipped below.
				Cursor cursor = getContentResolver().query(
						mediaUri, null, 
						MediaStore.Images.Media.DATA + " like ? ", 
						new String[]{path + File.separatorChar + "%"}, 
						MediaStore.Images.Media.DATE_MODIFIED+" desc ");
				try {
				while (cursor.moveToNext()) {
					String temp = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					// Rows without a path are skipped; for path "/sdcard/DCIM",
					// "/sdcard/DCIM/a.jpg" is kept, while "/sdcard/DCIM/a/b.jpg" leaves "a/b.jpg"
					// after the prefix, which still holds a separator, and is dropped below.
					if(temp == null || !temp.startsWith(path + File.separatorChar)) continue;
					// 过滤掉子目录下文件
					if(temp.substring(path.length() + 1).indexOf(File.separatorChar) >= 0) {
						continue;
					}
					
					HashMap map = new HashMap();
					String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
					long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
					long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
					
					map.put("name", name);
					map.put("path", temp);
					map.put("modify_time", time);
					map.put("check", false);
					map.put("dir", 0);
					map.put("size", size);
					items.add(map);
				}
				} finally {
					cursor.close();
				}
			}catch(Exception e)
			{
				// A failing query, or a null cursor, ends up here and leaves whatever rows were
				// already added; the list is still refreshed below.
				e.printStackTrace();
			}
			
			// Files are shown three per row, while folders use two.
			imageGrid.setNumColumns(3);
			// 显示操作栏
			operatorBar.setVisibility(View.VISIBLE);
		}
		imageAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 加载照片目录
	 * @param items 照片目录列表
	 */
	public final void loadDirectories(List items)
	{
		try{
			// Maps each folder path to its single entry, so every file after the first one in a
			// folder only updates that entry.
			HashMap dirs = new HashMap();
			Cursor cursor = this.getContentResolver().query(
					mediaUri, null, null,
					null, MediaStore.Images.Media.DATE_MODIFIED + " desc ");
			try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				if(name == null) continue;
				long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
				int index = name.lastIndexOf(File.separatorChar);
				if(index < 0) continue;
				String dir = name.substring(0, index);
				
				HashMap map = (HashMap)dirs.get(dir);
				if(map != null) {
					// The count covers every media row in the folder, including rows that arrive
					// after the entry was created.
					map.put("image_count", ((Integer)map.get("image_count") + 1));
					// Rows arrive newest first, so the first row usually already carries the
					// newest time; the check keeps subpath, the cover file, on the newest file if
					// the order differs.
					if(((Long)map.get("modify_time")) < time){
						map.put("subpath", name);
						map.put("modify_time", time);
					}
					continue;
				}
				// A folder needs its own separator for a name; "/a.jpg" gives folder "" and is
				// skipped, and because it is never added to dirs, later files there are skipped
				// the same way.
				index = dir.lastIndexOf(File.separatorChar);
				if(index < 0) continue;
				String temp = dir.substring(index + 1);
				map = new HashMap();
				
				map.put("name", temp);
				map.put("path", dir);
				map.put("modify_time", time);
				map.put("check", false);
				map.put("dir", 1);
				map.put("size", 0);
				map.put("subpath", name);
				map.put("image_count", 1);
				
				// Any folder whose last segment is exactly "Camera" goes to the front, so with two
				// such folders the later-seen one ends up first; all others keep newest-first
				// order.
				if("Camera".equals(temp)) {
					items.add(0,map);
				}else {
					items.add(map);
				}
				dirs.put(dir, map);
			}
			} finally {
				cursor.close();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
    public void onBackPressed() {
		// An empty stack means the root list is showing, so back closes the screen; otherwise any
		// folder depth returns straight to the root rather than one level up.
		if(pathStack.size() == 0) {
			finish();
		}else {
			// 加载照片目录
			currentPath = rootPath;
			headerText.setText(currentPath);
			loadImages(currentPath, 1);
			imageGrid.setAdapter(imageAdapter);
			// 设置列表选中项
			int index = (Integer)pathStack.remove(pathStack.size() - 1);
			imageGrid.setSelection(index);
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The ThumbnailLoader singleton holds one listener, so it is cleared on pause and set again on
	 * resume; that way load callbacks only reach this screen while it is in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 删除事件监听
		ThumbnailLoader.getInstance().setOnLoadListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置事件监听
		ThumbnailLoader.getInstance().setOnLoadListener(new HideImageAddChangeListener(HideImageAddActivity.this));
	}
}
