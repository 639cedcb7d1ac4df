/*
 * Lists the hidden-image albums from HiddenMediaStore.listImageDirs as targets, and hands taps on
 * them to MoveItemClickListener. Unlike the album screen it appends no add tile, so the header
 * shows the full list size. The list is refilled in place on every resume, and the ThumbnailLoader
 * listener is held only while the screen is resumed.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideImageDirAdapter;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动照片到目录
 */
public class HideImageMoveActivity extends BaseActivity{
	/** 返回按钮 **/
	private ImageView backButton = null;
	/** 标题 **/
	private TextView headerText = null;
	/** 照片目录列表 **/
	private GridView listView = null;
    
	/** 照片目录适配器 **/
	HideImageDirAdapter moveAdapter = null;
	/** 照片目录项列表 **/
	List dirItems = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hide_image_move);
        
		// 获取控件
		backButton = (ImageView)findViewById(R.id.back);
		headerText = (TextView)findViewById(R.id.header);
		listView = (GridView)findViewById(R.id.list);
        
        // 创建照片目录适配器
        dirItems = new ArrayList();
        moveAdapter = new HideImageDirAdapter(HideImageMoveActivity.this, dirItems);
        listView.setAdapter(moveAdapter);
		
		// 设置返回按钮事件
		backButton.setOnClickListener(new FinishClickListener3(this));
		
	    // 设置照片列表选项事件
	    listView.setOnItemClickListener(new MoveItemClickListener(HideImageMoveActivity.this));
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
		ThumbnailLoader.getInstance().setOnLoadListener(new MoveDataChangeListener(HideImageMoveActivity.this));
		// 刷新照片目录列表
		dirItems.clear();
		dirItems.addAll(HiddenMediaStore.listImageDirs());
		// The adapter was built over this same list object, so notifying it is enough to show the
		// refilled albums.
		moveAdapter.notifyDataSetChanged();
		// The count here is the full list size, since no extra tile is appended.
		headerText.setText(getString(R.string.s_hide_image_dir_count, dirItems.size()));
	}
}
