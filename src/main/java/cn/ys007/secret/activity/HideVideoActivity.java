/*
 * Shows the hidden videos from HiddenMediaStore.listVideos in a grid with an edit mode and an
 * operator bar for restore, delete and select-all. Each control is wired to a listener class that
 * receives this activity. The list is refilled in place and the header count updated on every
 * resume. The ThumbnailLoader singleton's listener is set on resume and cleared on pause, so load
 * callbacks only reach this screen while it is in front.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideVideoAdapter2;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.ThumbnailLoader;
import cn.ys007.secret.view.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 已隐藏的视频文件
 */
public class HideVideoActivity extends BaseActivity{

	/** 返回按钮 **/
	private ImageView backButton = null;
	/** 标题 **/
	TextView headerText = null;
	/** 视频文件列表 **/
	private GridView listView = null;
	/** 编辑按钮 **/
	Button editButton = null;
	/** 操作栏按钮 **/
	private Button operatorButton1 = null;
    private Button operatorButton2 = null;
    Button operatorButton3 = null;
    /** 操作栏 **/
    View operatorBar = null;
    /** 添加按钮 **/
    Button addButton = null;
	
	/** 视频文件适配器 **/
	HideVideoAdapter2 videoAdapter = null;
	/** 视频文件项列表 **/
	List videoItems = null;
	/** 是否全选 **/
	boolean allSelected = false;
	
	/**
	 * 弹出添加视频方式选择框（视频、文件）
	 */
	static void showAddDialog(HideVideoActivity activity) {
		// The two labels are video and file, in that order; ChooseDialog shows them, and
		// AddVideoOptionListener handles the choice.
		String[] items = {activity.getString(R.string.s_hide_video_add_video),
				activity.getString(R.string.s_hide_video_add_file)};
		new ChooseDialog(activity, activity.getString(R.string.s_hide_video_add), items, -1,
				new AddVideoOptionListener(activity)).show();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hide_video);
        
		// 获取控件
		backButton = (ImageView)findViewById(R.id.back);
		headerText = (TextView)findViewById(R.id.header);
		listView = (GridView)findViewById(R.id.list);
		editButton = (Button)findViewById(R.id.edit);
		operatorButton1 = (Button)findViewById(R.id.operator1);
        operatorButton2 = (Button)findViewById(R.id.operator2);
        operatorButton3 = (Button)findViewById(R.id.operator3);
        operatorBar = findViewById(R.id.operatorLayout);
        addButton = (Button)findViewById(R.id.add);
        
        // 创建视频文件适配器
        videoItems = new ArrayList();
        // The adapter keeps this list object, so later refreshes must refill it in place rather
        // than assign a new list.
        videoAdapter = new HideVideoAdapter2(HideVideoActivity.this, videoItems);
        listView.setAdapter(videoAdapter);
        
		// 设置返回按钮事件
        backButton.setOnClickListener(new VideoFinishListener(this));
        
        // 设置视频列表选项事件
        listView.setOnItemClickListener(new VideoItemClickListener2(this));
        
        // 设置编辑按钮事件
        editButton.setOnClickListener(new VideoEditToggleListener(HideVideoActivity.this));
        
        // 设置操作栏按钮事件
        // 设置还原按钮事件
        operatorButton1.setOnClickListener(new VideoRestoreClickListener(HideVideoActivity.this));
        // 设置删除事件监听
        operatorButton2.setOnClickListener(new VideoDeleteClickListener(HideVideoActivity.this));
        // 设置全选按钮事件
        operatorButton3.setTag(0);
        operatorButton3.setText(R.string.s_hide_all_select);
        operatorButton3.setOnClickListener(new HideVideoSelectAllListener(this));
        
        // 设置添加事件监听
        addButton.setOnClickListener(new HideVideoDeleteListener(this));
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
		ThumbnailLoader.getInstance().setOnLoadListener(new HideVideoRefreshListener(this));
		// 刷新视频文件列表
		videoItems.clear();
		// Reloading on every resume shows videos hidden or restored by screens opened from here.
		videoItems.addAll(HiddenMediaStore.listVideos());
		videoAdapter.notifyDataSetChanged();
		// The header count is taken after the reload, so it matches the grid.
		headerText.setText(getString(R.string.s_hide_video_count, videoItems.size()));
	}
}
