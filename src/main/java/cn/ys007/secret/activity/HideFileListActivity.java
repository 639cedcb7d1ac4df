/*
 * Browses a folder tree rooted at the intent's "path" extra and shows each entry's icon, name and
 * attr through a plain SimpleAdapter with no check column. loadDirectory builds the same row maps
 * as the add screen, including a ".." row with dir -1, but applies no type filtering. updateHeader
 * shows the current path relative to the root. HideFileListItemClickListener shares currentPath,
 * pathStack, fileEntries and fileList with this activity. showOpenTypeDialog offers the ways to
 * open one file.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ChooseDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HideFileListActivity extends BaseActivity {
	private ImageView backButton=null;
	private TextView headerText=null;
		
	ListView fileList=null;
	private SimpleAdapter fileAdapter=null;
	List fileEntries=null;
	private String rootPath="";
	
	String currentPath="";
	List pathStack=new ArrayList();
	
	/**
	 * Uses the same option array and listener as the hidden-file screen, but is given this
	 * activity and the file's path.
	 */
	static void showOpenTypeDialog(HideFileListActivity activity, String path)
	{
		String[] openTypes=activity.getResources().getStringArray(R.array.s_hide_file_open_type_value);
		new ChooseDialog(activity, activity.getString(R.string.s_hide_file_open_type), openTypes, -1, new HideFileOpenTypeListener(activity, path)).show();
	}
	
	public final void loadDirectory(String dir)
	{
		this.fileEntries.clear();
		
		// The ".." row is left out only when dir is exactly equal to rootPath, so the root screen
		// never offers a parent entry.
		if(!this.rootPath.equals(dir))
		{
			Map map=new HashMap();
			map.put("name", "..");
			map.put("path", dir);
			map.put("modify_time", Integer.valueOf(0));
			map.put("check", false);
			map.put("dir", -1);
			map.put("size", Integer.valueOf(0));
			map.put("icon", Integer.valueOf(R.drawable.file_type_dir));
			map.put("attr", this.getString(R.string.s_hide_file_add_parent));
			
			this.fileEntries.add(map);
		}
		
		try
		{
			File currentDir=new File(dir);
		
			if((currentDir.exists())&&(currentDir.isDirectory()))
			{
				File[] files=currentDir.listFiles();
				
				for(int i=0;i<files.length;i++)
				{
					File file=files[i];
					
					// Entries whose names start with "." are skipped.
					if(!file.getName().startsWith("."))
					{
						// A new formatter is created for each entry; files show date plus size in
						// attr, folders show the date only.
						SimpleDateFormat filenameFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
						Map map=new HashMap();
						
						map.put("name", file.getName());
						map.put("path", file.getPath());
						map.put("modify_time", Long.valueOf(file.lastModified()));
						map.put("check", false);
						
						if(file.isDirectory())
						{
							map.put("dir", 1);
							map.put("size", Integer.valueOf(0));
							map.put("icon", Integer.valueOf(R.drawable.file_type_dir));
							map.put("attr", filenameFormat.format(new Date(file.lastModified())));
						}
						else
						{
							map.put("dir", 0);
							map.put("size", file.length());
							map.put("icon", FileTypeUtils.getIconResource(file.getName()));
							map.put("attr", filenameFormat.format(new Date(file.lastModified()))+"   "+SecretUtils.formatFileSize(file.length()));
						}
						
						this.fileEntries.add(map);
					}
				}
				
				// Sorting happens only after a successful listing; the ".." row is included and
				// ordered by HideFileListComparator.
				Collections.sort(this.fileEntries, new HideFileListComparator(this));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Always notifies, so the cleared list is shown even when listing failed.
		this.fileAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Shows the path with the root prefix cut off. Example: root "/mnt/data" with path
	 * "/mnt/data/docs" shows "/docs". At the root, the lengths are equal, so "/" is shown.
	 */
	public final void updateHeader(String path)
	{
		if(path.length()>this.rootPath.length())
		{
			this.headerText.setText(path.substring(this.rootPath.length()));
		}
		else
		{
			this.headerText.setText("/");
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back finishes exactly at the root. Example: from "/mnt/data/docs" the last separator is
		// at index 9, giving "/mnt/data", which equals the root, so the next back press closes the
		// screen.
		if(this.rootPath.equals(this.currentPath))
		{
			this.finish();
		}
		else
		{
			int j=this.currentPath.lastIndexOf(File.separatorChar);
			
			if(j>0)
			{
				this.currentPath=this.currentPath.substring(0, j);
				updateHeader(this.currentPath);
				loadDirectory(this.currentPath);
			}
			else if(j==0)
			{
				this.currentPath="/";
				updateHeader(this.currentPath);
				loadDirectory(this.currentPath);
			}
			
			// Pops the last saved Integer from pathStack to restore the parent folder's list
			// position; an empty stack goes to the top.
			if(this.pathStack.size()>0)
			{
				this.fileList.setSelection((Integer)this.pathStack.remove(this.pathStack.size()-1));
			}
			else
			{
				this.fileList.setSelection(0);
			}
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.hide_file_list);
		
		this.backButton=(ImageView)this.findViewById(R.id.back);
		this.headerText=(TextView)this.findViewById(R.id.header);		
		this.fileList=(ListView)this.findViewById(R.id.list);
		
		this.fileEntries=new ArrayList();
		// Only icon, name and attr are bound to views; the other map keys are kept for the
		// listeners and the comparator.
		this.fileAdapter=new SimpleAdapter(this, this.fileEntries, R.layout.hide_file_list_item, new String[]{"icon","name","attr"}, new int[]{R.id.image,R.id.name,R.id.attr});
		this.fileList.setAdapter(this.fileAdapter);
		
		this.backButton.setOnClickListener(new HideFileListCloseListener(this));
		this.fileList.setOnItemClickListener(new HideFileListItemClickListener(this));
		
		// The whole screen is scoped to this folder: headers, ".." rows and the back exit are all
		// measured against it.
		this.rootPath=this.getIntent().getStringExtra("path");
		this.currentPath=this.rootPath;
		
		this.updateHeader(this.currentPath);
		this.loadDirectory(this.rootPath);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
