/*
 * Lets the user browse external storage, starting at the external storage directory, and pick
 * files to hide. loadDirectory fills fileEntries with one map per visible entry, using the keys
 * name, path, modify_time, check, dir, size, icon and attr. The adapter renders the icon, name,
 * attr and check values. The "dir" value is 1 for folders, 0 for files and -1 for the synthetic
 * ".." row. hideType, read from the intent, filters the files: 1 keeps only image extensions, 2
 * keeps only video extensions, and any other value (4 by default) keeps everything. The listeners
 * share currentPath, pathStack and allSelected with this activity.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideFileAddAdapter;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.utils.SecretUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HideFileAddActivity extends BaseActivity {
	private ImageView backButton=null;
	TextView headerText=null;
		
	ListView fileList=null;
	private Button operator1Button=null;
	private Button operator2Button=null;
	
	HideFileAddAdapter fileAdapter=null;
	List fileEntries=null;
	/**
	 * rootPath is the external storage path captured in onCreate; back navigation compares
	 * currentPath against "/", not against this field.
	 */
	private String rootPath="";
	
	String currentPath="";
	List pathStack=new ArrayList();
	boolean allSelected=false;
	/**
	 * Only 1 and 2 filter in loadDirectory, so the default 4 lists every non-dot entry.
	 */
	int hideType=4;
	long hideImageDirId=0;
	
	/**
	 * When every row is selected, the button offers "unselect all"; otherwise it offers "select
	 * all".
	 */
	final void updateSelectAllButton()
	{
		if(this.allSelected)
		{
			this.operator2Button.setText(R.string.s_hide_file_add_all_unselect);
		}
		else
		{
			this.operator2Button.setText(R.string.s_hide_file_add_all_select);
		}
	}
	
	/**
	 * Sets allSelected to true only when the list is non-empty and every row except the ".." row
	 * (dir -1) is checked, stopping at the first unchecked real row. Example: rows [.., a checked,
	 * b unchecked] give false at b. A list holding only ".." gives true, because no real row can
	 * fail the check.
	 */
	static void updateAllSelected(HideFileAddActivity activity)
	{
		if(activity.fileEntries.size()>0)
		{
			activity.allSelected=true;
			
			for(int i=0;i<activity.fileEntries.size();i++)
			{
				HashMap map=(HashMap)activity.fileEntries.get(i);
				boolean checked=(Boolean)map.get("check");
				int dir=(Integer)map.get("dir");
				
				//上级目录项不参与全选判断
				if((!checked)&&(dir!=-1))
				{
					activity.allSelected=false;
					return;
				}
			}
			
			return;
		}
		
		activity.allSelected=false;
	}
	
	public final void loadDirectory(String dir)
	{
		this.fileEntries.clear();
		
		// Every directory except "/" gets a ".." row first. Its "path" is the current directory
		// itself, not its parent.
		if(!"/".equals(dir))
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
		
			// If the path is missing or is not a directory, only the ".." row (if any) remains,
			// and the adapter is still notified below.
			if((currentDir.exists())&&(currentDir.isDirectory()))
			{
				File[] files=currentDir.listFiles();
				
				for(int i=0;i<files.length;i++)
				{
					File file=files[i];
					
					// Names starting with "." are skipped, so dot-entries never appear in the
					// list.
					if(!file.getName().startsWith("."))
					{
						//图片模式
						if((this.hideType==1)&&(!file.isDirectory()))
						{
							String ext=FileTypeUtils.getFileExtension(file.getName());
							int j=0;
							
							for(;j<HiddenMediaStore.imageExtensions.length;j++)
							{
								if(HiddenMediaStore.imageExtensions[j].equals(ext))
								{
									break;
								}
							}
							
							if(j>=HiddenMediaStore.imageExtensions.length)
							{
								continue;
							}
						}
						
						//视频模式
						if((this.hideType==2)&&(!file.isDirectory()))
						{
							String ext=FileTypeUtils.getFileExtension(file.getName());
							int j=0;
							
							for(;j<HiddenMediaStore.videoExtensions.length;j++)
							{
								if(HiddenMediaStore.videoExtensions[j].equals(ext))
								{
									break;
								}
							}
							
							if(j>=HiddenMediaStore.videoExtensions.length)
							{
								continue;
							}
						}
												
						// attr is the line shown under the name: the date alone for folders, and
						// the date plus the formatted size for files.
						SimpleDateFormat filenameFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
						Map map=new HashMap();
						
						map.put("name", file.getName());
						map.put("path", file.getPath());
						map.put("modify_time", Long.valueOf(file.lastModified()));
						map.put("check", false);
						
						if(file.isDirectory())
						{
							// This dir flag is what updateAllSelected reads to skip the ".." row
							// (-1); here 1 marks a folder.
							map.put("dir", 1);
							map.put("size", Integer.valueOf(0));
							map.put("icon", Integer.valueOf(R.drawable.file_type_dir));
							map.put("attr", filenameFormat.format(new Date(file.lastModified())));
						}
						else
						{
							map.put("dir", 0);
							// Files store their size as a Long, while folders and ".." store
							// Integer 0, so readers of "size" see both boxed types.
							map.put("size", file.length());
							map.put("icon", FileTypeUtils.getIconResource(file.getName()));
							map.put("attr", filenameFormat.format(new Date(file.lastModified()))+"   "+SecretUtils.formatFileSize(file.length()));
						}
						
						this.fileEntries.add(map);
					}
				}
				
				// The ".." row is part of the list being sorted, so its final position is decided
				// by HideFileAddComparator.
				Collections.sort(this.fileEntries, new HideFileAddComparator(this));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The notify runs on every path, including after an exception, so the view always reflects
		// the cleared and refilled list.
		this.fileAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back climbs one level per press and only finishes once currentPath is "/". Starting from
		// the storage directory, it therefore walks up through that directory's parents first.
		if("/".equals(this.currentPath))
		{
			this.finish();
		}
		else
		{
			// Example: "/storage/emulated/0" has its last separator at index 17, so it becomes
			// "/storage/emulated". For "/sdcard" the index is 0, so the j==0 branch goes to "/".
			int j=this.currentPath.lastIndexOf(File.separatorChar);
			
			if(j>0)
			{
				this.currentPath=this.currentPath.substring(0, j);
				this.headerText.setText(this.currentPath);
				loadDirectory(this.currentPath);
			}
			else if(j==0)
			{
				this.currentPath="/";
				this.headerText.setText(this.currentPath);
				loadDirectory(this.currentPath);
			}
			
			// The last saved Integer in pathStack becomes the list selection for the parent
			// folder. With an empty stack, the list jumps to the top.
			if(this.pathStack.size()>0)
			{
				this.fileList.setSelection((Integer)this.pathStack.remove(this.pathStack.size()-1));
			}
			else
			{
				this.fileList.setSelection(0);
			}
			
			// loadDirectory rebuilt every row with check false, so the select-all state and its
			// button label are reset to match.
			this.allSelected=false;
			this.updateSelectAllButton();
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.hide_file_add);
		
		// Missing extras fall back to 4 (no filter) and 0.
		this.hideType=this.getIntent().getIntExtra("hideType", 4);
		this.hideImageDirId=this.getIntent().getLongExtra("hideImageDirId", 0);
		this.backButton=(ImageView)this.findViewById(R.id.back);
		this.headerText=(TextView)this.findViewById(R.id.header);		
		this.fileList=(ListView)this.findViewById(R.id.list);
		this.operator1Button=(Button)this.findViewById(R.id.operator1);
		this.operator2Button=(Button)this.findViewById(R.id.operator2);
		
		this.backButton.setOnClickListener(new HideFileAddBackClickListener(this));
		
		this.fileEntries=new ArrayList();
		// The adapter keeps a reference to fileEntries, which is why loadDirectory clears and
		// refills that same list rather than replacing it.
		this.fileAdapter=new HideFileAddAdapter(this, this.fileEntries, new String[]{"icon","name","attr","check"}, new int[]{R.id.image,R.id.name,R.id.attr,R.id.check});
		this.fileAdapter.setMode(this.hideType);
		this.fileAdapter.setCheckListener(new HideFileAddSelectListener(this));
		this.fileList.setAdapter(this.fileAdapter);
		this.fileList.setOnItemClickListener(new HideFileAddItemClickListener(this));
		this.operator1Button.setOnClickListener(new HideFileAddOperator1ClickListener(this));
		this.operator2Button.setOnClickListener(new HideFileAddSelectAllListener(this));
		
		this.rootPath=Environment.getExternalStorageDirectory().getPath();
		this.currentPath=this.rootPath;
		
		this.headerText.setText(this.currentPath);
		this.loadDirectory(this.currentPath);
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
