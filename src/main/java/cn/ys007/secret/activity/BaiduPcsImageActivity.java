/*
 * Shows images as an album grid (two columns, operator panel hidden) or an image grid (three
 * columns, panel shown), for backing up device images or restoring remote ones. onCreate reads the
 * "private" and "backup" extras. Private backup builds albums from hidden-store album entries,
 * public backup groups MediaStore images by parent folder, and restore starts a PcsImageListTask
 * on a fixed remote folder. Album rows are kept in iAll, so openFolder with type 1 and
 * onBackPressed can show the album list again without reloading; items is the list the adapter
 * shows. Each row is a HashMap with name, path, modify_time, check, dir and size, and album rows
 * add subpath (cover image) and image_count.
 */
package cn.ys007.secret.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideImageAdapter;
import cn.ys007.secret.manager.AlbumTable;
import cn.ys007.secret.manager.HiddenImageRecord;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.TaskProgress;
import cn.ys007.secret.manager.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * It can show local image and remote image.
 *
 */
public class BaiduPcsImageActivity extends BaseActivity {
	
	private TaskProgress.ProgressViews mProgressViews;
	
	private ImageView back = null;
	private TextView titleName = null;
	TextView header = null;
	private GridView grid = null;
	private Button operator1 = null;
	Button operator2 = null;
	private View operatorPanel = null;
	
	HideImageAdapter adapter = null;
	/**
	 * The rows the grid shows; replaced whenever the album list or an album's images are loaded.
	 */
	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/**
	 * Cached album rows, copied into items whenever the album list is shown.
	 */
	private List iAll = new ArrayList();
	/**
	 * Integer grid positions that onBackPressed pops to restore scrolling.
	 */
	List iStack = new ArrayList();
	boolean allCheck = false;
	boolean isPrivate = true;
	/*
	 * Backup is local image to remote or restore remote image to local.
	 */
	boolean isBackup = true;
	boolean pending = false;
	
	/**
	 * Filled by loadSelectedId in private restore mode with the default album's id; 0 until then.
	 */
	long localId = 0;
	boolean destroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.baidu_pcs_image);
		
		mProgressViews = new TaskProgress.ProgressViews(this);
		
		back = (ImageView)findViewById(R.id.back);
		titleName = (TextView)findViewById(R.id.titleName);
		header = (TextView)findViewById(R.id.header);
		grid = (GridView)findViewById(R.id.list);
		operator1 = (Button)findViewById(R.id.operator1);
		operator2 = (Button)findViewById(R.id.operator2);
		operatorPanel = findViewById(R.id.operatorLayout);
		
		back.setOnClickListener(new BackClickListener(this));
		grid.setOnItemClickListener(new ImageItemClickListener(this));
		operator1.setOnClickListener(new ImageBackupClickListener(this));
		operator2.setOnClickListener(new ImageSelectAllClickListener(this));
		
		isPrivate = getIntent().getBooleanExtra("private", true);
		isBackup = getIntent().getBooleanExtra("backup", true);
		// The adapter is built only after the extras are read, because it takes isBackup.
		adapter = new HideImageAdapter(this, items, isBackup);
		grid.setAdapter(adapter);
		
		if(isBackup){
			header.setText(R.string.s_baidu_pcs_locale_data);
			operator1.setText(R.string.s_baidu_pcs_backup);
			if(isPrivate){
				titleName.setText(R.string.s_baidu_pcs_image_backup);
				grid.setNumColumns(2);
				operatorPanel.setVisibility(View.GONE);
				
				iAll.clear();
				List iDirs = HiddenMediaStore.listImageDirs();
				for(int i=0;i<iDirs.size();i++){
					AlbumTable.AlbumEntry entry = (AlbumTable.AlbumEntry)iDirs.get(i);
					
					HashMap subItem = new HashMap();
					
					subItem.put("name", entry.name);
					// The album id is stored as a decimal string; openFolder turns it back with
					// Integer.parseInt.
					subItem.put("path", String.valueOf(entry.id));
					subItem.put("modify_time", entry.modifyTime);
					subItem.put("check", false);
					subItem.put("dir", 1);
					subItem.put("size", 0);
					subItem.put("subpath", entry.coverPath);
					subItem.put("image_count", entry.imageCount);
					
					iAll.add(subItem);
				}
				items.clear();
				items.addAll(iAll);
				adapter.notifyDataSetChanged();
			}else{
				titleName.setText(R.string.s_baidu_pcs_image_backup);
				grid.setNumColumns(2);
				operatorPanel.setVisibility(View.GONE);
				
				loadAlbums();
			}
		}else{
			header.setText(R.string.s_baidu_pcs_remote_data);
			operator1.setText(R.string.s_baidu_pcs_recover);
			if(isPrivate){
				titleName.setText(R.string.s_baidu_pcs_image_recover);
				
				grid.setNumColumns(3);
				operatorPanel.setVisibility(View.VISIBLE);
				
				// Private restore lists a fixed remote folder, then records the default album id
				// in localId.
				loadRemoteImages("/apps/ysws/\u9690\u79c1\u5907\u4efd/\u56fe\u7247");
				loadSelectedId();
			}else{
				titleName.setText(R.string.s_baidu_pcs_image_recover);
				
				grid.setNumColumns(3);
				operatorPanel.setVisibility(View.VISIBLE);
				
				loadRemoteImages("/apps/ysws/\u516c\u5f00\u5907\u4efd/\u56fe\u7247");
			}
		}
		
	}
	/**
	 * Load local all albums and Camera folder listed firstly.
	 */
	private void loadAlbums(){
		Cursor cur = null;
		try{
			iAll.clear();
			HashMap dirs = new HashMap();
			// Rows come newest first (DATE_MODIFIED is in seconds), so the first image seen for a
			// folder is its newest and becomes the cover.
			cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED+" desc ");
			while(cur.moveToNext()){
				String path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
				long modifyTime = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
				// Images are grouped by parent folder. Example: "/sdcard/DCIM/Camera/x.jpg" gives
				// parent "/sdcard/DCIM/Camera" and album name "Camera"; paths without a separator
				// are skipped.
				int separator = path.lastIndexOf(File.separatorChar);
				if(separator>=0){
					String parent = path.substring(0, separator);
					
					HashMap subItem = (HashMap)dirs.get(parent);
					if(subItem==null){
						separator = parent.lastIndexOf(File.separatorChar);
						if(separator>=0){
							String parentName = parent.substring(separator+1);
							
							subItem = new HashMap();
							
							subItem.put("name", parentName);
							subItem.put("path", parent);
							subItem.put("modify_time", modifyTime);
							subItem.put("check", false);
							subItem.put("dir", 1);
							subItem.put("size", 0);
							subItem.put("subpath", path);
							subItem.put("image_count", 1);
							
							// Camera folders are put at the front, and a later Camera folder goes
							// ahead of an earlier one.
							if("Camera".equals(parentName)){
								iAll.add(0, subItem);
							}else{
								iAll.add(subItem);
							}
							dirs.put(parent, subItem);
						}
					}else{
						
						// A repeated folder only raises its count; the cover is replaced only by a
						// strictly newer image, so with descending order ties keep the first one.
						subItem.put("image_count", 1+((Integer)subItem.get("image_count")).intValue());
						
						long existTime = ((Long)subItem.get("modify_time")).longValue();
						if(existTime<modifyTime){
							subItem.put("subpath", path);
							subItem.put("modify_time", modifyTime);
						}
					}
				}
			}
			// If an exception is thrown, items keeps its old rows, though iAll may hold a partial
			// album list.
			cur.close();
			items.clear();
			items.addAll(iAll);
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
			if(cur!=null && !cur.isClosed()){
				cur.close();
			}
		}
		
	}
	private void loadFolderImages(String album){
		try{
			
			items.clear();
			// In SQL LIKE the pattern album + "/%" also matches images in nested folders, and any
			// % or _ in the folder path acts as a wildcard. The checks below filter those rows
			// out.
			Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Images.Media.DATA+" like ? ", 
					new String[]{album+File.separatorChar+"%"}, MediaStore.Images.Media.DATE_MODIFIED+" desc ");
			while(cur.moveToNext()){
				String path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
				if(!path.startsWith(album+File.separatorChar)){
					//skip images of other folders that the pattern also matched
					continue;
				}
				// Example: album "/sdcard/Pics" keeps "/sdcard/Pics/a.jpg" but skips
				// "/sdcard/Pics/old/b.jpg", because its remainder "old/b.jpg" still holds a
				// separator.
				String remain = path.substring(album.length()+1);
				if(remain.indexOf(File.separatorChar)>=0){
					//skip images in nested folders
					continue;
				}
				
				String name = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
				
				long modifyTime = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
				long size = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.SIZE));
					
				HashMap item = new HashMap();
				item.put("name", name);
				item.put("path", path);
				item.put("modify_time", modifyTime);
				item.put("check", false);
				item.put("dir", 0);
				item.put("size", size);
				
				items.add(item);
			}
			cur.close();
			// Images keep the query's newest-first order; no sorting is done.
			adapter.notifyDataSetChanged();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/*
	 * Remember the id of the selected album.
	 */
	private void loadSelectedId(){
		// Keeps the first album with type 1 (the default album); with none, localId is left as it was.
		List iDirs = HiddenMediaStore.listImageDirs();
		for(int i=0;i<iDirs.size();i++){
			AlbumTable.AlbumEntry entry = (AlbumTable.AlbumEntry)iDirs.get(i);
			if(entry.type==1){
				localId = entry.id;
				break;
			}
		}
	}
	/*
	 * List image in remote folder
	 */
	private void loadRemoteImages(String path){
		// Each call starts a new PcsImageListTask built with this activity and the remote path.
		new PcsImageListTask(this, path).execute();
	}
	
	/**
	 * allCheck is true when every image is checked.
	 */
	static void updateAllCheck(BaiduPcsImageActivity activity){
		// Unlike the file screen, no rows are excluded, so every row must be checked; an empty
		// list gives false.
		if(activity.items.size()>0){
			activity.allCheck = true;
			for(int i=0;i<activity.items.size();i++){
				if(!((Boolean)((HashMap)activity.items.get(i)).get("check")).booleanValue()){
					activity.allCheck = false;
					return;
				}
			}
			return;
		}
		activity.allCheck = false;
	}
	
	static void updateSelectAllButton(BaiduPcsImageActivity activity){
		if(activity.allCheck){
			activity.operator2.setText(R.string.s_hide_image_add_all_unselect);
		}else{
			activity.operator2.setText(R.string.s_hide_image_add_all_select);
		}
	}
	
	static void startBackup(BaiduPcsImageActivity activity){
		// Each call creates and starts a new PcsImageBackupTask bound to this activity.
		new PcsImageBackupTask(activity).execute();
	}
	
	/**
	 * open sub directory
	 * @param album album id, local folder or remote path
	 * @param type 1 shows the album list, otherwise the images of the album
	 */
	public final void openFolder(String album, int type){
		// Type 1 brings back the cached album rows without a new query, and album is ignored.
		if(type==1){
			grid.setNumColumns(2);
			operatorPanel.setVisibility(View.GONE);
			items.clear();
			items.addAll(iAll);
			adapter.notifyDataSetChanged();
		}else{
			grid.setNumColumns(3);
			operatorPanel.setVisibility(View.VISIBLE);
			if(isBackup){
				if(isPrivate){
					items.clear();
					// In private backup, album is the id string stored in the album row's "path".
					List iImages = HiddenMediaStore.queryImagesByDir(Integer.parseInt(album));
					for(int i=0;i<iImages.size();i++){
						HiddenImageRecord.HiddenImageInfo entry = (HiddenImageRecord.HiddenImageInfo)iImages.get(i);
						HashMap subItem = new HashMap();
						// The shown name is the last part of the original path, or the whole path
						// when it has no separator.
						int separator = entry.originalPath.lastIndexOf(File.separatorChar);
						if(separator>=0){
							subItem.put("name", entry.originalPath.substring(separator+1));
						}else{
							subItem.put("name", entry.originalPath);
						}
						subItem.put("path", entry.path);
						subItem.put("modify_time", entry.modifyTime);
						subItem.put("check", false);
						subItem.put("dir", 0);
						subItem.put("size", entry.size);
						
						items.add(subItem);
					}
					adapter.notifyDataSetChanged();
					
				}else{
					loadFolderImages(album);
				}
			}else{
				// In restore mode, album is a remote path handed to the list task.
				loadRemoteImages(album);
			}
		}
	}
	
	/**
	 * capture event on back key.
	 */
	@Override
	public void onBackPressed(){
		// With no saved position back closes the screen. Otherwise it resets the header, shows the
		// album list again, sets the adapter again and scrolls to the popped position.
		if(iStack.size()==0){
			finish();
		}else{
			if(isBackup){
				header.setText(R.string.s_baidu_pcs_locale_data);
			}else{
				header.setText(R.string.s_baidu_pcs_remote_data);
			}
			openFolder("", 1);
			grid.setAdapter(adapter);
			grid.setSelection(((Integer)iStack.remove(iStack.size()-1)).intValue());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		
		dismissProgress();
		
	}
	@Override
    protected void onResume() {
        super.onResume();
        // The thumbnail listener is set on resume and cleared on pause, so loads that finish only
        // reach this screen while it is in front.
        ThumbnailLoader.getInstance().setOnLoadListener(new ImageAdapterRefresher(this));
        mProgressViews.refresh();
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        ThumbnailLoader.getInstance().setOnLoadListener(null);
        mProgressViews.detach();
    }

}
