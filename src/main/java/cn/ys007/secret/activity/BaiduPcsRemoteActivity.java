/*
 * Browses the remote folder tree under /apps/ysws as a checkable file list for deletion.
 * loadRemoteDir starts a PcsRemoteListTask, startDelete a PcsDeleteTask and sortItems orders
 * fileItems with FileEntryComparator, each built with this activity. The back key climbs one
 * folder at a time until rootPath and then closes the screen. iStack holds Integer list positions
 * that are popped on each step up.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideFileAdapter;
import cn.ys007.secret.manager.TaskProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * remote file manager
 * 
 */
public class BaiduPcsRemoteActivity extends BaseActivity {
	
	private TaskProgress.ProgressViews mProgressViews;
	private ImageView back = null;
	private TextView titleName = null;
	private TextView header = null;
	ListView list = null;
	private Button operator1 = null;
	private Button operator2 = null;
	HideFileAdapter adapter = null;
	List<HashMap<String, Object>> fileItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * updateHeader shows currentPath relative to this, so currentPath must start with it.
	 */
	String rootPath = "";//Local or remote root path
	String currentPath = "";
	List iStack = new ArrayList();
	boolean allCheck = false;
	boolean destroyed = false;
	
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
		
		back.setOnClickListener(new RemoteCloseClickListener(this));
		titleName.setText(R.string.s_baidu_pcs_remote_manager);
		adapter = new HideFileAdapter(this, fileItems,
				new String[]{"icon", "name", "attr", "check"},
				new int[]{R.id.image, R.id.name, R.id.attr, R.id.check});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new RemoteItemClickListener(this));
		
		operator1.setOnClickListener(new RemoteRefreshClickListener(this));
		operator2.setOnClickListener(new RemoteSelectAllClickListener(this));
		operator1.setText(R.string.s_baidu_pcs_delete);
		
		rootPath = "/apps/ysws";
		currentPath = rootPath;
		
		loadRemoteDir(currentPath);
		// currentPath equals rootPath here, so the header shows the remote-data label.
		updateHeader();
		
	}
	
	/**
	 * Load remote files
	 * @param path
	 */
	final void loadRemoteDir(String path){
		new PcsRemoteListTask(this, path).execute();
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
	static void updateAllCheck(BaiduPcsRemoteActivity activity){
		// Folders are skipped, so a list of only folders also gives true; an empty list gives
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
	
	static void startDelete(BaiduPcsRemoteActivity activity){
		// Each call creates and starts a new PcsDeleteTask bound to this activity.
		new PcsDeleteTask(activity).execute();
	}
	
	static void sortItems(BaiduPcsRemoteActivity activity){
		Collections.sort(activity.fileItems, new FileEntryComparator(activity));
	}
	
	/*
	 * Update the path navigator
	 */
	final void updateHeader(){
		// Example: rootPath "/apps/ysws" and currentPath "/apps/ysws/a/b" give "/a/b".
		String shortPath = currentPath.substring(rootPath.length());
		if(shortPath.length()==0){
			header.setText(R.string.s_baidu_pcs_remote_data);
		}else{
			header.setText(shortPath);
		}
	}
	/**
	 * capture event on back key.
	 */
	@Override
	public void onBackPressed(){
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
			updateHeader();
			loadRemoteDir(currentPath);
			
			if(iStack.size()>0){
				list.setSelection(((Integer)iStack.remove(iStack.size()-1)).intValue());
			}else{
				list.setSelection(0);
			}
			
			// The new listing starts with nothing checked, so the flag and the button label are
			// reset.
			allCheck = false;
			updateSelectAllButton();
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
        // The progress views are refreshed on resume and detached in onPause.
        mProgressViews.refresh();
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        mProgressViews.detach();
    }
}
