/*
 * Lets the user browse files either on the device (backup mode) or in a fixed remote folder
 * (restore mode) and check some of them for transfer. onCreate reads the "private", "backup" and
 * "fileType" intent extras to pick the root and the loader. Private backup lists the hidden-store
 * file records, public backup walks external storage, and restore starts a ListRemoteFilesTask.
 * The local loaders refill the shared fileItems list of HashMaps (keys name, path, modify_time,
 * check, dir, size, icon, attr), then sort it and notify the adapter. iStack holds Integer list
 * positions that onBackPressed pops to restore scrolling after going up a level.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideFileAdapter;
import cn.ys007.secret.manager.AlbumTable;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.HiddenFileRecord;
import cn.ys007.secret.manager.HiddenMediaStore;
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

/**
 * show local files and remote files
 *
 */
public class BaiduPcsFileActivity extends BaseActivity{
	
	private TaskProgress.ProgressViews mProgressViews;
	private ImageView back = null;
	private TextView titleName = null;
	private TextView header = null;
	ListView list = null;
	private Button operator1 = null;
	private Button operator2 = null;
	HideFileAdapter adapter = null;
	List fileItems = new ArrayList();
	/**
	 * onBackPressed finishes when currentPath equals this, and updateHeader cuts its length off
	 * displayPath, so both paths must start with it; in public backup it is empty, so the header
	 * shows the absolute path.
	 */
	String rootPath = "";//Local or remote root path
	String currentPath = "";
	String displayPath = "";
	/**
	 * Integer list positions; each back step pops the last one and scrolls the list there.
	 */
	List iStack = new ArrayList();
	/**
	 * Kept in step by updateAllCheck and read by updateSelectAllButton to choose the operator2
	 * label.
	 */
	boolean allCheck = false;
	boolean isPrivate = true;
	/*
	 * Backup local file to remote or restore remote file to local.
	 */
	boolean isBackup = true;
	/**
	 * Values 1, 2 and 3 each choose their own title and remote folder in onCreate; any other value
	 * takes the default case.
	 */
	int fileType = 0;
	boolean destroyed = false;
	
	/**
	 * Id of the selected album, 0 if none is selected.
	 */
	public static long getSelectedAlbumId(){
		// Returns the first album with type 1 (the default album). An empty list also gives 0, so
		// an album whose id is 0 reads the same as none selected.
		List albums = HiddenMediaStore.listImageDirs();
		for(int i=0;i<albums.size();i++){
			AlbumTable.AlbumEntry entry = (AlbumTable.AlbumEntry)albums.get(i);
			if(entry.type==1){
				return entry.id;
			}
		}
		return 0L;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.baidu_pcs_file);
		
		mProgressViews = new TaskProgress.ProgressViews(this);
		
		back = (ImageView)findViewById(R.id.back);
		titleName = (TextView)findViewById(R.id.titleName);
		header = (TextView)findViewById(R.id.header);
		list = (ListView)findViewById(R.id.list);
		operator1 = (Button)findViewById(R.id.operator1);
		operator2 = (Button)findViewById(R.id.operator2);
		
		back.setOnClickListener(new FinishClickListener2(this));
		adapter = new HideFileAdapter(this, fileItems,
				new String[]{"icon", "name", "attr", "check"},
				new int[]{R.id.image, R.id.name, R.id.attr, R.id.check});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new FileItemClickListener(this));
		
		operator1.setOnClickListener(new SelectAllClickListener(this));
		operator2.setOnClickListener(new ToggleAllClickListener(this));
		
		// With no extras the screen is a private file backup: private true, backup true, fileType
		// 0.
		isPrivate = getIntent().getBooleanExtra("private", true);
		isBackup = getIntent().getBooleanExtra("backup", true);
		fileType = getIntent().getIntExtra("fileType", 0);
		
		if(isBackup){
			operator1.setText(R.string.s_baidu_pcs_backup);
			if(isPrivate){
				titleName.setText(R.string.s_baidu_pcs_file_backup);
				// rootPath is set to the hidden directory, but refreshLocalItems lists every
				// hidden file record from the store rather than reading this folder, and it adds
				// no ".." row.
				rootPath = HiddenMediaStore.getHiddenDirectory();
				currentPath = rootPath;
				refreshLocalItems();
			}else{
				titleName.setText(R.string.s_baidu_pcs_file_backup);
				// An empty rootPath never equals a real path, so going up only stops at "/".
				rootPath = "";
				currentPath = Environment.getExternalStorageDirectory().getPath();
				loadLocalDir(currentPath);
			}
		}else{
			operator1.setText(R.string.s_baidu_pcs_recover);
			if(isPrivate){
				// Private restore: the root is a fixed folder under /apps/ysws chosen by fileType.
				switch(fileType){
				case 1:
					titleName.setText(R.string.s_baidu_pcs_image_recover);
					rootPath = "/apps/ysws/\u9690\u79c1\u5907\u4efd/\u56fe\u7247\u52a0\u5bc6";
					break;
				case 2:
					titleName.setText(R.string.s_baidu_pcs_sound_recover);
					rootPath = "/apps/ysws/\u9690\u79c1\u5907\u4efd/\u97f3\u9891\u52a0\u5bc6";
					break;
				case 3:
					titleName.setText(R.string.s_baidu_pcs_video_recover);
					rootPath = "/apps/ysws/\u9690\u79c1\u5907\u4efd/\u89c6\u9891\u52a0\u5bc6";
					break;
				default:
					titleName.setText(R.string.s_baidu_pcs_file_recover);
					rootPath = "/apps/ysws/\u9690\u79c1\u5907\u4efd/\u6587\u4ef6\u52a0\u5bc6";
					break;
				}
				currentPath = rootPath;
				loadRemoteDir(currentPath);
			}else{
				// Public restore follows the same fileType switch with its own set of fixed
				// folders.
				switch(fileType){
				case 1:
					titleName.setText(R.string.s_baidu_pcs_image_recover);
					rootPath = "/apps/ysws/\u516c\u5f00\u5907\u4efd/\u56fe\u7247";
					break;
				case 2:
					titleName.setText(R.string.s_baidu_pcs_sound_recover);
					rootPath = "/apps/ysws/\u516c\u5f00\u5907\u4efd/\u97f3\u9891";
					break;
				case 3:
					titleName.setText(R.string.s_baidu_pcs_video_recover);
					rootPath = "/apps/ysws/\u516c\u5f00\u5907\u4efd/\u89c6\u9891";
					break;
				default:
					titleName.setText(R.string.s_baidu_pcs_file_recover);
					rootPath = "/apps/ysws/\u516c\u5f00\u5907\u4efd/\u6587\u4ef6";
					break;
				}
				currentPath = rootPath;
				loadRemoteDir(currentPath);
			}
		}
		// updateHeader reads displayPath, so it must be set first.
		displayPath = currentPath;
		updateHeader();
		
	}
	
	/**
	 * Load remote files
	 * @param path
	 */
	final void loadRemoteDir(String path){
		// Each call starts a new ListRemoteFilesTask built with this activity and the path;
		// fileItems is not cleared here.
		new ListRemoteFilesTask(this, path).execute();
	}
	
	final void updateSelectAllButton(){
		if(allCheck){
			operator2.setText(R.string.s_hide_file_add_all_unselect);
		}else{
			operator2.setText(R.string.s_hide_file_add_all_select);
		}
	}
	
	/**
	 * allCheck is true when every file (not directory) is checked.
	 */
	static void updateAllCheck(BaiduPcsFileActivity activity){
		// Only rows with dir 0 count, so folders (1) and the ".." row (-1) are skipped. Example:
		// [.., docs, a.txt checked] gives true; [docs] alone also gives true; an empty list gives
		// false.
		if(activity.fileItems.size()>0){
			activity.allCheck = true;
			for(int i=0;i<activity.fileItems.size();i++){
				HashMap item = (HashMap)activity.fileItems.get(i);
				boolean checked = ((Boolean)item.get("check")).booleanValue();
				int dir = ((Integer)item.get("dir")).intValue();
				if(!checked && dir==0){
					activity.allCheck = false;
					return;
				}
			}
			return;
		}
		activity.allCheck = false;
	}
	
	static void startTransfer(BaiduPcsFileActivity activity){
		// Each call creates and starts a new TransferFilesTask bound to this activity.
		new TransferFilesTask(activity).execute();
	}
	
	/**
	 * Refresh local files 
	 */
	private void refreshLocalItems(){
		fileItems.clear();
		
		List files = HiddenMediaStore.listFiles();
		for(int i=0;i<files.size();i++){
			HiddenFileRecord.FileEntry file = (HiddenFileRecord.FileEntry)files.get(i);
			
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm", Locale.getDefault());
			
			HashMap item = new HashMap();
			// The shown name is the part of the original path after the last separator, so
			// "/sdcard/DCIM/a.jpg" becomes "a.jpg", while "path" keeps the record's stored path.
			String name = file.originalPath;
			int separator = name.lastIndexOf(File.separatorChar);
			if(separator>=0){
				name = name.substring(separator+1);
			}
			item.put("name", name);
			item.put("path", file.path);
			item.put("modify_time", file.modifyTime);
			item.put("check", false);
			// Records of type 1 become folder rows with size 0 and only a date in attr.
			if (file.type==1) {
				item.put("dir", 1);
				item.put("size", 0);
				item.put("icon", R.drawable.file_type_dir);
				item.put("attr", formatter.format(new Date(file.modifyTime)));
			} else {
				item.put("dir", 0);
				item.put("size", file.size);
				item.put("icon", FileTypeUtils.getIconResource(name));
				item.put("attr", formatter.format(new Date(file.modifyTime)) + "   "
						+ SecretUtils.formatFileSize(file.size));
			}
			//add into folder list
			fileItems.add(item);
		}

		// Rows are shown in FileItemComparator order, not store order.
		sortItems();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * sort files.
	 */
	final void sortItems(){
		Collections.sort(fileItems, new FileItemComparator(this));
	}
	/*
	 * Update the path navigator
	 */
	final void updateHeader(){
		// Example: rootPath "/apps/ysws/x" and displayPath "/apps/ysws/x/sub" give "/sub"; equal
		// paths give "" and the root label is shown instead. displayPath shorter than rootPath
		// would throw StringIndexOutOfBoundsException.
		String shortPath = displayPath.substring(rootPath.length());
		if(shortPath.length()==0){
			if(isBackup){
				header.setText(R.string.s_baidu_pcs_locale_data);
			}else{
				header.setText(R.string.s_baidu_pcs_remote_data);
			}
		}else{
			header.setText(shortPath);
		}
	}
	/** 
	 * load local files and folders
	 * @param path directory's path to load
	 */
	public final void loadLocalDir(String path) {
		
		fileItems.clear();
		//add parent directory item if current not root
		if (!rootPath.equals(path)) {
			HashMap item = new HashMap();
			item.put("name", "..");
			item.put("path", path);
			item.put("modify_time", 0);
			item.put("check", false);
			item.put("dir", -1);
			item.put("size", 0);
			item.put("icon", R.drawable.file_type_dir);
			item.put("attr", getString(R.string.s_hide_file_add_parent));
			fileItems.add(item);
		}
		
		try{
			File folder = new File(path);
			if( folder.exists() && folder.isDirectory() ){
				File[] fileList = folder.listFiles();
				
				for(int  i=0;i<fileList.length;i++){
					File file = fileList[i];
					// Names starting with "." are left out of the list.
					if(file.getName().startsWith(".")){
						//ignore all files start with '.'
						continue;
					}
					SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm", Locale.getDefault());
					
					HashMap item = new HashMap();
					item.put("name", file.getName());
					item.put("path", file.getPath());
					item.put("modify_time", file.lastModified());
					item.put("check", false);
					if (file.isDirectory()) {
						item.put("dir", 1);
						item.put("size", 0);
						item.put("icon", R.drawable.file_type_dir);
						item.put("attr", formatter.format(new Date(file.lastModified())));
					} else {
						item.put("dir", 0);
						item.put("size", file.length());
						item.put("icon", FileTypeUtils.getIconResource(file.getName()));
						item.put("attr", formatter.format(new Date(file.lastModified())) + "   "
									+ SecretUtils.formatFileSize(file.length()));
					}
					//add into folder list
					fileItems.add(item);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		sortItems();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * capture event on back key.
	 */
	@Override
	public void onBackPressed(){
		// The private backup list is flat, so back closes the screen when no position is saved,
		// and with one saved position it reloads all records and scrolls back.
		if(isBackup && isPrivate){
			if(iStack.size()==0){
				finish();
			}else if(iStack.size()==1){
				//back to root directory.
				currentPath = rootPath;
				displayPath = currentPath;
				updateHeader();
				refreshLocalItems();
				list.setSelection(((Integer)iStack.remove(iStack.size()-1)).intValue());
				
				allCheck = false;
				updateSelectAllButton();
			}
		}else{
			//top level can exit self.
			if(rootPath.equals(currentPath) || "/".equals(currentPath)){
				finish();
			}else{
				//back to parent directory.
				int separator = currentPath.lastIndexOf(File.separatorChar);
				if(separator>0){
					currentPath = currentPath.substring(0, separator);
				}else if(separator==0){
					currentPath = "/";
				}
				displayPath = currentPath;
				updateHeader();
				if(isBackup){
					loadLocalDir(currentPath);
				}else{
					loadRemoteDir(currentPath);
				}
				
				// With no saved position the list scrolls to the top.
				if(iStack.size()>0){
					list.setSelection(((Integer)iStack.remove(iStack.size()-1)).intValue());
				}else{
					list.setSelection(0);
				}
				
				// The new listing starts with nothing checked, so the flag and the button label
				// are reset.
				allCheck = false;
				updateSelectAllButton();
				
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the activity as gone before its progress display is dismissed.
		destroyed = true;
		
		dismissProgress();
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // The progress views are refreshed on resume and detached in onPause, so they are only
        // attached while the screen is in front.
        mProgressViews.refresh();
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        mProgressViews.detach();
    }
}
