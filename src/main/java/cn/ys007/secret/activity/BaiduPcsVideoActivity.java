/*
 * Lists videos to back up to, or recover from, remote storage in a grid. The source is chosen from
 * the "private" and "backup" intent extras, both defaulting to true. Private backup lists
 * HiddenMediaStore videos, public backup lists every MediaStore video, and recovery passes a fixed
 * remote folder to VideoListLoadTask. All sources fill the shared items list of HashMaps keyed
 * name, path, modify_time, check, dir and size, which HideVideoMapAdapter renders. Unlike the
 * sound screen, there is no folder navigation, and the header is set once.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideVideoMapAdapter;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.TaskProgress;
import cn.ys007.secret.manager.ThumbnailLoader;
import cn.ys007.secret.manager.VideoTable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaiduPcsVideoActivity extends BaseActivity 
{
	private ImageView backButton = null;
	private TextView titleView = null;
	private TextView headerView = null;
	private GridView gridView = null;
	private Button primaryButton = null;
	Button selectAllButton = null;
	
	HideVideoMapAdapter adapter = null;
	/**
	 * The adapter holds this same list instance, so it is always refilled in place.
	 */
	List items = new ArrayList();
	boolean allSelected = false;
	boolean privateMode = true;
	boolean backupMode = true;
	boolean loaded = false;

	/**
	 * Set once onDestroy() has been called.
	 */
	boolean destroyed = false;
	
	private TaskProgress.ProgressViews activityHelper;	
	
	/**
	 * Lists every external MediaStore video newest first, with no folder grouping. The sort uses
	 * the Images constant, which names the same date_modified column as the Video one.
	 */
	private void loadLocalVideos()
	{
		items.clear();
		
		try 
		{
			// 枚举本地的视频列表
			Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
					 null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc ");

			while(cursor.moveToNext())
			{
				String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
				String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
				long modifyTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
				long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

				HashMap item = new HashMap();

				item.put("name", fileName);
				item.put("path", filePath);
				item.put("modify_time", modifyTime);
				item.put("check", false);
				item.put("dir", 0);
				item.put("size", size);

				items.add(item);
			}
			
			cursor.close();
		}
		catch (Exception ex)
		{
			// A failed query is printed, and the adapter is still notified with whatever rows were
			// read.
			ex.printStackTrace();
		}
		
		adapter.notifyDataSetChanged();
	}

	private void loadRemoteVideos(String dir)
	{
		// Remote listing of dir is delegated to VideoListLoadTask, built with this activity.
		new VideoListLoadTask(this, dir).execute();
	}
	
	// Sets allSelected only when the list is not empty and every item is checked.
	static void checkAllSelected(BaiduPcsVideoActivity activity)
	{
		if(activity.items.size() > 0)
		{
			activity.allSelected = true;
			for(int i = 0; i < activity.items.size(); i++)
			{
				// Stops at the first unchecked item; every "check" value must be a Boolean, or the
				// unboxing throws.
				if(!(Boolean) ((HashMap) activity.items.get(i)).get("check"))
				{
					activity.allSelected = false;
					return;
				}
			}
			return;
		}
		activity.allSelected = false;
	}
	
	static void updateSelectAllText(BaiduPcsVideoActivity activity)
	{
		if(activity.allSelected)
		{
			activity.selectAllButton.setText(R.string.s_hide_video_add_all_unselect);
		}
		else
		{
			activity.selectAllButton.setText(R.string.s_hide_video_add_all_select);
		}
	}
	
	static void startTransfer(BaiduPcsVideoActivity activity)
	{
		new VideoBackupTask(activity).execute();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
         
        setContentView(R.layout.baidu_pcs_video);

        activityHelper = new TaskProgress.ProgressViews(this);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.titleName);
        headerView = (TextView) findViewById(R.id.header);
        gridView = (GridView) findViewById(R.id.list);
        primaryButton = (Button) findViewById(R.id.operator1);
        selectAllButton = (Button) findViewById(R.id.operator2);
        
        backButton.setOnClickListener(new VideoActivityCloseListener(this));
        
		adapter = new HideVideoMapAdapter(this, items);
		gridView.setAdapter(adapter);
		
		//set listener 
		gridView.setOnItemClickListener(new VideoItemClickListener(this));
		
        primaryButton.setOnClickListener(new VideoBackupClickListener(this));
        selectAllButton.setOnClickListener(new VideoSelectAllListener(this));

		Intent intent = getIntent();
		privateMode = intent.getBooleanExtra("private", true);
		backupMode = intent.getBooleanExtra("backup", true);
		

		if(backupMode) 
		{
			primaryButton.setText(R.string.s_baidu_pcs_backup);
			
			if(privateMode)
			{
				titleView.setText(R.string.s_baidu_pcs_video_backup);
				
				// 枚举隐私目录的视频列表
				items.clear();
				List backupList = HiddenMediaStore.listVideos();
				
				for(int i = 0; i < backupList.size(); i++)
				{
					// The name comes from the last segment of originalPath, while "path" points at
					// the hidden copy. Example: "/sdcard/DCIM/v.mp4" is shown as "v.mp4".
					VideoTable.HiddenVideoItem item = (VideoTable.HiddenVideoItem) backupList.get(i);

					HashMap itemMap = new HashMap();
					String name = item.originalPath;
					int pos = name.lastIndexOf(File.separatorChar);
					if(pos >= 0)
					{
						name = name.substring(pos + 1);
					}
					
					itemMap.put("name", name);
					itemMap.put("path", item.path);
					itemMap.put("modify_time", item.modifyTime);
					itemMap.put("check", false);
					itemMap.put("dir", 0);
					itemMap.put("size", item.size);
					
					items.add(itemMap);
				}

				adapter.notifyDataSetChanged();
			}
			else 
			{
				titleView.setText(R.string.s_baidu_pcs_video_backup);
				
				//枚举手机中的视频列表
				loadLocalVideos();
			}
			
			// The header is fixed per mode here, since this screen never changes folder.
			headerView.setText(R.string.s_baidu_pcs_locale_data);
		}
		else
		{
			primaryButton.setText(R.string.s_baidu_pcs_recover);
			
			if(privateMode)
			{
				titleView.setText(R.string.s_baidu_pcs_video_recover);
					

				String path = "/apps/ysws/隐私备份/视频";
				loadRemoteVideos(path);
			}
			else 
			{
				titleView.setText(R.string.s_baidu_pcs_video_recover);
					
				String path = "/apps/ysws/公开备份/视频";
				loadRemoteVideos(path);
			}
			headerView.setText(R.string.s_baidu_pcs_remote_data);
		}
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        
        destroyed = true;
        
        // Closes any BaseActivity progress dialog so it does not outlive the window.
        dismissProgress();
    }
    
	@Override
	protected void onPause() 
	{
		super.onPause();
		
    	// The thumbnail listener is cleared while paused and reinstalled in onResume, so
    	// NotifyDataChangedCallback for this activity is registered only while it is in the
    	// foreground.
    	ThumbnailLoader.getInstance().setOnLoadListener(null);
		activityHelper.detach();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
    	ThumbnailLoader.getInstance().setOnLoadListener(new NotifyDataChangedCallback(this));
		activityHelper.refresh();
	}
}
