/*
 * Shows the albums of hidden images from HiddenMediaStore.listImageDirs, followed by one extra
 * "add" tile. The list is rebuilt on every resume, and again after a file returned from the picker
 * (request code 1) is hidden into album parentId. Because the add tile is always appended last,
 * the header count subtracts one. The back, item, edit, delete and add buttons are wired to
 * listener classes that receive this activity, and the thumbnail listener is attached only while
 * the screen is resumed.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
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
import cn.ys007.secret.adapter.HideImageDirAdapter;
import cn.ys007.secret.manager.AlbumTable;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.ThumbnailLoader;
import cn.ys007.secret.view.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片目录
 */
public class HideImageDirActivity extends BaseActivity {
	/** 返回按钮 **/
	private ImageView backButton = null;
	/** 标题 **/
	TextView headerText = null;
	/** 照片目录列表 **/
	private GridView listView = null;
	/** 编辑按钮 **/
	Button editButton = null;
	/** 操作栏按钮 **/
	private Button operatorButton1 = null;
    private Button operatorButton2 = null;
    /** 操作栏 **/
    View operatorBar = null;
    /** 添加按钮 **/
    Button addButton = null;
    
	/** 照片目录适配器 **/
	HideImageDirAdapter dirAdapter = null;
	/** 照片目录项列表 **/
	List dirItems = null;
	/** 是否全选 **/
	boolean allSelected = false;
	
	/** 父目录ID **/
	long parentId = 0;
	/** 选中照片URI **/
	Uri pickedUri = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hide_image_dir);
        
		// 获取控件
		backButton = (ImageView)findViewById(R.id.back);
		headerText = (TextView)findViewById(R.id.header);
		listView = (GridView)findViewById(R.id.list);
		editButton = (Button)findViewById(R.id.edit);
		operatorButton1 = (Button)findViewById(R.id.operator1);
        operatorButton2 = (Button)findViewById(R.id.operator2);
        operatorBar = findViewById(R.id.operatorLayout);
        addButton = (Button)findViewById(R.id.add);
        
        // 创建照片目录适配器
        dirItems = new ArrayList();
        dirAdapter = new HideImageDirAdapter(HideImageDirActivity.this, dirItems);
        listView.setAdapter(dirAdapter);
		
		// 设置返回按钮事件
		backButton.setOnClickListener(new HideImageDirCloseListener(this));
        
        // 设置照片目录列表选项事件
        listView.setOnItemClickListener(new HideImageDirItemClickListener(HideImageDirActivity.this));
        
        // 设置编辑按钮事件
        editButton.setOnClickListener(new ToggleEditListener(HideImageDirActivity.this));
        
        // 隐藏还原按钮
        operatorButton1.setVisibility(View.GONE);
        // The restore button is hidden on this screen and gets a listener that is given the
        // activity.
        operatorButton1.setOnClickListener(new NoOpClickListener(this));
        // 设置删除事件监听
        operatorButton2.setOnClickListener(new DeleteDirClickListener(HideImageDirActivity.this));
        
        // 设置添加事件监听
        addButton.setOnClickListener(new UpdateDirIdListener(this));
    }
    
    /**
     * Builds the trailing add tile from fixed values: id 0, type 2, no images, no cover path and
     * zero times; only its name comes from resources.
     */
    private AlbumTable.AlbumEntry createAddItem() {
    	AlbumTable.AlbumEntry item = new AlbumTable.AlbumEntry();
    	item.id = 0;
    	item.name = getString(R.string.s_hide_image_dir_add);
    	item.type = 2;
    	item.imageCount = 0;
    	item.coverPath = "";
    	item.createTime = 0;
    	item.modifyTime = 0;
    	return item;
    }
    
    /**
     * 弹出添加照片方式选择框（拍照、图片、文件）
     */
    static void showAddDialog(HideImageDirActivity activity) {
    	// The three labels are camera, image and file, in that order; ChooseDialog shows them, and
    	// AddChoiceListener handles the choice.
    	String[] items = {activity.getString(R.string.s_hide_image_add_camera),
    			activity.getString(R.string.s_hide_image_add_image),
    			activity.getString(R.string.s_hide_image_add_file)};
    	new ChooseDialog(activity, activity.getString(R.string.s_hide_image_add), items, -1,
    			new AddChoiceListener(activity)).show();
    }

    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
		// Only request code 1 is handled; a result with any other code does nothing beyond the
		// superclass call.
		case 1 :
			// 文件浏览回调
			if(resultCode == Activity.RESULT_OK) {
				// Without a stored URI for the picked file, the result cannot be resolved and is
				// ignored.
				if(pickedUri == null) return;
				
				Cursor cursor = getContentResolver().query(pickedUri, null, null, null, null);
				String path = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// The second column of the first row is taken as the file's path; a null
						// cursor or an empty result leaves path null, and the method returns.
						path = cursor.getString(1);
					}
					cursor.close();
				}
				
				if( path == null) return;
				
				// 隐藏照片文件
				if(HiddenMediaStore.hideImage( path , "", parentId))
				{
					// 刷新照片目录列表
					dirItems.clear();
					// The list is refreshed only when hideImage reports success, and the add tile
					// is appended again after the albums.
					dirItems.addAll(HiddenMediaStore.listImageDirs());
					dirItems.add(createAddItem());
					dirAdapter.notifyDataSetChanged();
					// With 3 albums the list holds 4 entries, so the header shows 3.
					headerText.setText(getString(R.string.s_hide_image_dir_count, dirItems.size() - 1));
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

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
		ThumbnailLoader.getInstance().setOnLoadListener(new DataChangeListener(this));
		// 刷新照片目录列表
		dirItems.clear();
		// Reloading on every resume picks up changes made by screens this one opened, such as
		// images hidden or moved elsewhere.
		dirItems.addAll(HiddenMediaStore.listImageDirs());
		dirItems.add(createAddItem());
		dirAdapter.notifyDataSetChanged();
		headerText.setText(getString(R.string.s_hide_image_dir_count, dirItems.size() - 1));
	}
}
