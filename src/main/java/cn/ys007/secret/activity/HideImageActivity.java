/*
 * Shows the hidden images of one hidden-image folder, selected by the intent's dirId, in a grid.
 * The screen has an edit toggle, three operator buttons, a select-all button and an add button
 * offering three choices. Images are reloaded from HiddenMediaStore on every resume. While the
 * screen is in the foreground, a HideImageChangeListener is registered with the shared
 * ThumbnailLoader, and it is removed again in onPause. onActivityResult handles request code 1 by
 * hiding a newly taken photo in this folder. It handles request code 2 by moving the images whose
 * ids are in selectedIds to another folder and refreshing the stored count and first-image path of
 * both folders.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideVideoAdapter;
import cn.ys007.secret.manager.HiddenImageRecord;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.ThumbnailLoader;
import cn.ys007.secret.view.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class HideImageActivity extends BaseActivity {
	private ImageView backButton=null;
	TextView headerText=null;
	
	private GridView imageGrid=null;
	Button editButton=null;
	private Button operator1Button=null;
	private Button operator2Button=null;
	private Button operator3Button=null;
	Button selectAllButton=null;
	View operatorLayout=null;
	Button addButton=null;
	
	HideVideoAdapter imageAdapter=null;
	List images=null;
	long dirId=0;
	boolean allSelected=false;
	Uri cameraImageUri=null;
	List selectedIds=null;
	
	/**
	 * The choice order is camera, image, file; HideImageAddChoiceListener receives the chosen
	 * index in that order.
	 */
	static void showAddDialog(HideImageActivity activity)
	{
		String[] addTypes={activity.getString(R.string.s_hide_image_add_camera), activity.getString(R.string.s_hide_image_add_image), activity.getString(R.string.s_hide_image_add_file)};
		new ChooseDialog(activity, activity.getString(R.string.s_hide_image_add), addTypes, -1, new HideImageAddChoiceListener(activity)).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.hide_image);
		
		// Without the extra, dirId is 0.
		this.dirId=this.getIntent().getLongExtra("dirId", 0);
		this.backButton=(ImageView)this.findViewById(R.id.back);
		this.headerText=(TextView)this.findViewById(R.id.header);

		this.imageGrid=(GridView)this.findViewById(R.id.list);
		this.editButton=(Button)this.findViewById(R.id.edit);
		this.operator1Button=(Button)this.findViewById(R.id.operator1);
		this.operator2Button=(Button)this.findViewById(R.id.operator2);
		this.operator3Button=(Button)this.findViewById(R.id.operator3);
		this.selectAllButton=(Button)this.findViewById(R.id.operator4);
		this.operatorLayout=(View)this.findViewById(R.id.operatorLayout);
		this.addButton=(Button)this.findViewById(R.id.add);
		
		// The adapter holds this exact list, so every later refresh clears and refills it instead
		// of replacing it.
		this.images=new ArrayList();
		this.imageAdapter=new HideVideoAdapter(this, this.images);
		this.imageGrid.setAdapter(this.imageAdapter);
		
		this.backButton.setOnClickListener(new HideImageCloseListener(this));
		this.imageGrid.setOnItemClickListener(new HideImageItemClickListener(this));
		this.editButton.setOnClickListener(new HideImageEditToggleListener(this));
		this.operator1Button.setOnClickListener(new HideImageRestoreClickListener(this));
		this.operator2Button.setOnClickListener(new HideImageDeleteClickListener(this));
		this.operator3Button.setOnClickListener(new HideImageMoveClickListener(this));
		// Tag 0 marks the starting select-all state, matching the "select all" label set next.
		this.selectAllButton.setTag(Integer.valueOf(0));
		this.selectAllButton.setText(R.string.s_hide_all_select);
		this.selectAllButton.setOnClickListener(new HideImageSelectAllClickListener(this));
		this.addButton.setOnClickListener(new HideImageAddClickListener(this));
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
		// Clearing the listener stops ThumbnailLoader from calling into this screen while it is
		// not visible; onResume installs a fresh listener.
		ThumbnailLoader.getInstance().setOnLoadListener(null);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		ThumbnailLoader.getInstance().setOnLoadListener(new HideImageChangeListener(this));
		// Reloading on resume picks up changes made by any other screen.
		loadImages();
	}

	/**
	 * Refills the shared list, notifies the grid, then sets the header count from the new size.
	 */
	final void loadImages()
	{
		this.images.clear();
		this.images.addAll(HiddenMediaStore.queryImagesByDir(this.dirId));
		this.imageAdapter.notifyDataSetChanged();
		this.headerText.setText(this.getString(R.string.s_hide_image_count, this.images.size()));
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
         
        switch(requestCode)
        {
        // cameraImageUri must be set before the camera is launched. The row behind that URI is
        // queried and its column index 1 is taken as the image path.
        case 1://拍照
        	if(resultCode==RESULT_OK)
            {
                if(this.cameraImageUri!=null)
                {
                    Cursor cursor=this.getContentResolver().query(this.cameraImageUri, null, null, null, null);
                     
                    String imagePath=null;
                     
                    if(cursor!=null)
                    {
                    	cursor.moveToFirst();
                    	imagePath=cursor.getString(1);
                        cursor.close();
                    }
                     
                    // The grid and header are refreshed only when a path was found and
                    // HideImageRecord's store (HiddenMediaStore.hideImage) reports success; the
                    // second argument is an empty string.
                    if((imagePath!=null)&&(HiddenMediaStore.hideImage(imagePath, "", this.dirId)))
                    {
                    	this.images.clear();
                        this.images.addAll(HiddenMediaStore.queryImagesByDir(this.dirId));
                        this.imageAdapter.notifyDataSetChanged();
                        this.headerText.setText(this.getString(R.string.s_hide_image_count, this.images.size()));
                    }
                }
            }
        	break;
        case 2://移动图片
        	// Nothing happens unless the result is OK and selectedIds holds at least one id. The
        	// target folder comes from the "dir_id" extra; 0, or the current folder, means no
        	// move.
        	if((resultCode==RESULT_OK)&&((this.selectedIds!=null)&&(this.selectedIds.size()!=0)))
            {
        		long newDirId=data.getLongExtra("dir_id", 0);
        		
        		if((newDirId!=0)&&(newDirId!=this.dirId))
        		{
        			// For each selected id, the current list is searched linearly. On a match, the
        			// image is moved and removed from the list at once, so later searches scan
        			// fewer items. Ids with no matching image are skipped.
        			for(int i=0;i<this.selectedIds.size();i++)
        			{
        				long id=((Long)this.selectedIds.get(i)).longValue();
        				int j=0;
        				
        				for(;j<this.images.size();j++)
        				{
        					HiddenImageRecord.HiddenImageInfo info=(HiddenImageRecord.HiddenImageInfo)this.images.get(j);
        					
							if(info.id==id)
							{
								HiddenMediaStore.moveImageToDir(info, newDirId);
								this.images.remove(j);
								break;
							}
        				}
        			}
        			
        			// Source folder stats use the remaining count and the first remaining image's
        			// path. Example: with 5 images and 2 moved, the call becomes (dirId, 3, path
        			// of the first of the 3). An emptied folder gets 0 and "".
        			if(this.images.size()>0)
					{
        				HiddenImageRecord.HiddenImageInfo info=(HiddenImageRecord.HiddenImageInfo)this.images.get(0);
        				HiddenMediaStore.updateImageDirStats(this.dirId, this.images.size(), info.path);
					}
					else
					{
						HiddenMediaStore.updateImageDirStats(this.dirId, 0, "");
					}
        			
            		// The destination is re-queried from the store, so its count covers both the
            		// moved images and those already there.
            		List newImages=HiddenMediaStore.queryImagesByDir(newDirId);
            		
            		if(newImages.size()>0)
					{
            			HiddenImageRecord.HiddenImageInfo info=(HiddenImageRecord.HiddenImageInfo)newImages.get(0);
            			HiddenMediaStore.updateImageDirStats(newDirId, newImages.size(), info.path);
					}
            		else
            		{
            			HiddenMediaStore.updateImageDirStats(newDirId, 0, "");
            		}

            		// The images were removed from the adapter's list in place, so one notify
            		// brings the grid in line with the new header count.
            		this.headerText.setText(this.getString(R.string.s_hide_image_count, this.images.size()));
            		this.imageAdapter.notifyDataSetChanged();
        		}
            }
        	break;
        }
    }
}
