/*
 * Lists audio files to back up to, or recover from, a remote storage path. It picks one of four
 * sources from the "private" and "backup" intent extras read in onCreate. Private backup reads
 * HiddenMediaStore sounds, public backup groups MediaStore audio into folder entries cached in
 * localItems, and recovery hands a remote folder to PcsSoundListTask. Each source fills the shared
 * items list with HashMaps keyed name, path, modify_time, check, dir, size, icon and attr, which
 * HideFileAdapter renders; local loaders then sort and notify the adapter. onBackPressed pops a
 * saved scroll position from pathStack and reloads the level above.
 */
package cn.ys007.secret.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideFileAdapter;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.SoundTable;
import cn.ys007.secret.manager.TaskProgress;
import cn.ys007.secret.utils.SecretUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BaiduPcsSoundActivity extends BaseActivity
{
	private ImageView backButton = null;
	private TextView titleView = null;
	private TextView headerView = null;
	private ListView listView = null;
	private Button primaryButton = null;
	Button selectAllButton = null;
	View operatorLayout = null;
	
	HideFileAdapter adapter = null;
	/**
	 * The adapter is built on this exact list instance, so loaders must clear and refill it in
	 * place rather than assign a new list.
	 */
	List items = new ArrayList();
	/**
	 * Folder entries built once in onCreate for public backup, so onBackPressed can restore the
	 * folder level without querying MediaStore again.
	 */
	private List localItems = new ArrayList();
	
	/**
	 * Prefix removed from currentPath in updateTitle; it is empty in backup mode and the fixed
	 * remote backup folder in recovery mode.
	 */
	private String rootPath = "";
	String currentPath = "";
	/**
	 * Integer scroll positions, one per level entered below the root; an empty stack makes back
	 * close the activity.
	 */
	List pathStack = new ArrayList();
	
	boolean allSelected = false;
	boolean privateMode = true;
	boolean backupMode = true;
	
	/**
	 * Set once onDestroy() has been called.
	 */
	boolean destroyed = false;
	
	private TaskProgress.ProgressViews activityHelper;	
	
	
	/**
	 * Shows each hidden sound under the last segment of its originalPath, while "path" keeps the
	 * hidden copy's location. modifyTime goes straight into Date as milliseconds, unlike
	 * loadFolder, which multiplies MediaStore seconds by 1000.
	 */
	private void loadBackupItems()
	{
		items.clear();
		
		List backupList = HiddenMediaStore.listSounds();

		for(int i = 0; i < backupList.size(); i++)
		{
			SoundTable.SoundItem item = (SoundTable.SoundItem) backupList.get(i);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			
			HashMap itemMap = new HashMap();
			String name = item.originalPath;
			// Example: "/sdcard/Music/a.mp3" is shown as "a.mp3"; a path with no separator is used
			// whole.
			int pos = name.lastIndexOf(File.separatorChar);
			if(pos >= 0)
			{
				name = name.substring(pos + 1);
			}
			
			itemMap.put("name", name);
			itemMap.put("path", item.path);
			itemMap.put("modify_time", ((SoundTable.SoundItem) item).modifyTime);
			itemMap.put("check", false);
			itemMap.put("dir", 0);
			itemMap.put("size", ((SoundTable.SoundItem) item).size);
			itemMap.put("icon", FileTypeUtils.getIconResource(name));

			itemMap.put("attr", format.format(new Date(((SoundTable.SoundItem) item).modifyTime)) + "   " +
					SecretUtils.formatFileSize(((SoundTable.SoundItem) item).size));
			
			items.add(itemMap);
		}
		
		sortItems();
		adapter.notifyDataSetChanged();
	}
	
	final void sortItems()
	{
		// Runs after every local load, so the displayed order does not depend on the query's own
		// ordering.
		Collections.sort(items, new DirFirstNameComparator(this));
	}
	
	final void updateTitle()
	{
		// Requires currentPath to start with rootPath. Example: rootPath "/a" and currentPath
		// "/a/b" show "/b"; an empty remainder shows the local or remote data label instead.
		String s = currentPath.substring(rootPath.length());
		if(s.length() == 0)
		{
			if(backupMode)
			{
				headerView.setText(R.string.s_baidu_pcs_locale_data);
			}
			else 
			{
				headerView.setText(R.string.s_baidu_pcs_remote_data);
			}
		}
		else 
		{
			headerView.setText(s);
		}
	}
	
	// Sets allSelected only when the list is not empty and every item is checked.
	static void checkAllSelected(BaiduPcsSoundActivity activity)
	{
		if(activity.items.size() > 0)
		{
			activity.allSelected = true;
			for(int i = 0; i < activity.items.size(); i++)
			{
				// Stops at the first unchecked item; every item must hold a Boolean under "check",
				// or the unboxing throws.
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
	
	static void updateSelectAllText(BaiduPcsSoundActivity activity)
	{
		if(activity.allSelected)
		{
			activity.selectAllButton.setText(R.string.s_hide_sound_add_all_unselect);
		}
		else
		{
			activity.selectAllButton.setText(R.string.s_hide_sound_add_all_select);
		}
	}
	
	static void startTransfer(BaiduPcsSoundActivity activity)
	{
		new SoundBackupTask(activity).execute();
	}
	
	public final void loadFolder(String path)
	{
		items.clear();
		try 
		{
			ContentResolver resolver = getContentResolver();
			// LIKE on path + separator + "%" matches the whole subtree under path, newest first;
			// the loop below keeps only direct children.
			Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + " like ? ",
					new String[] { path + File.separatorChar + "%"},
					MediaStore.Audio.Media.DATE_MODIFIED + " desc ");
			
			while(cursor.moveToNext())
			{
				String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				// Example: for path "/sdcard/Music", "/sdcard/Music/a.mp3" leaves no separator and
				// is kept, while "/sdcard/Music/sub/b.mp3" is skipped. startsWith repeats the
				// prefix test with exact case because SQLite LIKE ignores ASCII case.
				int pos = filePath.substring(path.length() + 1).indexOf(File.separatorChar);
				if(pos < 0 && filePath.startsWith(path + File.separatorChar))
				{
					String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
					long modifyTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
					long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
					String name = title;
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
					
					HashMap item = new HashMap();
					item.put("name", name);
					item.put("path", filePath);
					item.put("modify_time", modifyTime);
					item.put("check", false);
					item.put("dir", 0);
					item.put("size", size);
					item.put("icon", FileTypeUtils.getIconResource(name));

 					// MediaStore DATE_MODIFIED is in seconds, hence the multiplication by 1000
 					// before formatting.
 					item.put("attr", format.format(new Date(modifyTime * 1000L)) + "   " + SecretUtils.formatFileSize(size));
					
					items.add(item);
				}
			}
			cursor.close();
		}
		catch (Exception ex)
		{
			// A failed query is only printed; items keeps any rows added so far and is still
			// sorted and shown.
			ex.printStackTrace();
		}
		
		sortItems();
		adapter.notifyDataSetChanged();
	}
	
	public final void loadRemote(String path)
	{
		// Listing of the remote path is delegated to PcsSoundListTask, constructed with this
		// activity.
		new PcsSoundListTask(this, path).execute();
	}
	
	@Override
	public void onBackPressed() 
	{
		if(pathStack.size() == 0)
		{
			finish();
		}
		else
		{
			// In backup mode the only level above a folder is the root, so currentPath resets to
			// rootPath rather than being trimmed.
			if(backupMode)
			{
				currentPath = rootPath;
				
				if(privateMode)
				{
					loadBackupItems();
				}
				else 
				{
					items.clear();
					items.addAll(localItems);
					sortItems();
					adapter.notifyDataSetChanged();
					listView.setSelection((Integer) pathStack.remove(pathStack.size() - 1));
					// Hidden again, as at the root in onCreate.
					operatorLayout.setVisibility(View.GONE);
				}
				
			}
			else
			{
				// Recovery mode trims the last segment: "/a/b" becomes "/a", "/a" becomes "/", and
				// a path without a separator stays unchanged.
				int pos = currentPath.lastIndexOf(File.separatorChar);
				if(pos > 0)
				{
					currentPath = currentPath.substring(0, pos);
				}
				else if(pos == 0)
				{
					currentPath = "/";
				}
				
				loadRemote(currentPath);
				listView.setSelection((Integer) pathStack.remove(pathStack.size() - 1));
			}
			
			updateTitle();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
         
        setContentView(R.layout.baidu_pcs_sound);

        activityHelper = new TaskProgress.ProgressViews(this);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.titleName);
        headerView = (TextView) findViewById(R.id.header);
        listView = (ListView) findViewById(R.id.list);
        primaryButton = (Button) findViewById(R.id.operator1);
        selectAllButton = (Button) findViewById(R.id.operator2);
        operatorLayout = findViewById(R.id.operatorLayout);
        
        backButton.setOnClickListener(new SoundBackClickListener(this));

    
		// Keys bind to view ids in order: icon to image, name to name, attr to attr, check to
		// check.
		adapter = new HideFileAdapter(this, items, new String[] {"icon", "name", "attr", "check"}, new int[] { R.id.image, R.id.name, R.id.attr, R.id.check });
		listView.setAdapter(adapter);
		
		//set listener
		listView.setOnItemClickListener(new SoundItemClickListener(this));

        primaryButton.setOnClickListener(new SoundRefreshClickListener(this));
        selectAllButton.setOnClickListener(new SoundSelectAllClickListener(this));
 
		Intent intent = getIntent();
		// Both extras default to true, so a bare intent opens private backup.
		privateMode = intent.getBooleanExtra("private", true);
		backupMode = intent.getBooleanExtra("backup", true);
		

		if(backupMode) 
		{
			primaryButton.setText(R.string.s_baidu_pcs_backup);
			
			if(privateMode)
			{
				titleView.setText(R.string.s_baidu_pcs_sound_backup);
				
				// 从隐藏媒体中读取内容
				rootPath = "";
				currentPath = rootPath;								
				loadBackupItems();		
				operatorLayout.setVisibility(View.VISIBLE);
			}
			else 
			{
				titleView.setText(R.string.s_baidu_pcs_sound_backup);
				
				rootPath = "";
				currentPath = rootPath;
				
				localItems.clear();
				try 
				{
					// Keeps one entry per parent directory. Because rows arrive newest first, the
					// first file seen in a folder sets that folder's modify_time.
					HashMap folderMap = new HashMap();
					
					ContentResolver resolver = getContentResolver();
					Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,null,
							MediaStore.Audio.Media.DATE_MODIFIED + " desc ");
					
					while(cursor.moveToNext())
					{
						String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
						long modifyTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));

						int pos = filePath.lastIndexOf(File.separatorChar);
						if(pos >= 0)
						{
							String path = filePath.substring(0, pos);
							
							HashMap item = (HashMap) folderMap.get(path);
							if(item == null)
							{
								// Example: "/sdcard/Music/a.mp3" gives folder path
								// "/sdcard/Music", shown as "Music" with the directory icon and
								// dir 1.
								int pos2 = path.lastIndexOf(File.separatorChar);
								if(pos2 >= 0)
								{
									String name = path.substring(pos2 + 1);
									
									item = new HashMap();
									item.put("name", name);
									item.put("path", path);
									item.put("modify_time", modifyTime);
									item.put("check", false);
									item.put("dir", 1);
									item.put("size", 0);
									item.put("icon", R.drawable.file_type_dir);

									localItems.add(item);
									folderMap.put(path, item);
								}
							}
						}
					}
					
					cursor.close();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

				items.clear();
				items.addAll(localItems);
				sortItems();
				adapter.notifyDataSetChanged();
				// The operator bar stays hidden at the folder level in public backup.
				operatorLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			primaryButton.setText(R.string.s_baidu_pcs_recover);
			
			if(privateMode)
			{
				titleView.setText(R.string.s_baidu_pcs_sound_recover);
				
				// The remote root doubles as rootPath, so updateTitle shows the remote data label
				// here and paths below it elsewhere.
				rootPath = "/apps/ysws/隐私备份/音频";
				currentPath = rootPath;
				
				loadRemote(currentPath);
			}
			else 
			{
				titleView.setText(R.string.s_baidu_pcs_sound_recover);
				
				rootPath = "/apps/ysws/公开备份/音频";
				currentPath = rootPath;
					
				loadRemote(currentPath);
			}
			
			operatorLayout.setVisibility(View.VISIBLE);
		}
		
		updateTitle();
		
	}
	
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        
        destroyed = true;
        
        // Closes any dialog opened through BaseActivity so it is not left on a destroyed window.
        dismissProgress();
    }
    
    @Override
	protected void onPause() 
	{
		super.onPause();
		
		// activityHelper is detached while paused and refreshed in onResume; the two calls must
		// stay paired.
		activityHelper.detach();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		activityHelper.refresh();
	}
}
