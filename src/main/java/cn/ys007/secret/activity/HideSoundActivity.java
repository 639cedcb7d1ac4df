/*
 * Shows the hidden audio files from HiddenMediaStore.listSounds in a list with an edit mode and an
 * operator bar for restore, delete and select-all. Each button and list tap is wired to a listener
 * class that receives this activity. The list and its adapter are rebuilt on every resume, and the
 * header shows the file count. Pausing the screen calls hide() on the audio player view.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideSoundAdapter;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.view.AudioPlayView;

import java.util.List;

/**
 * 已隐藏的音频文件
 */
public class HideSoundActivity extends BaseActivity{

	/** 返回按钮 **/
	private ImageView backButton = null;
	/** 标题 **/
	TextView headerText = null;
	/** 音频文件列表 **/
	private ListView listView = null;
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
    /** 音频播放控件 **/
    private AudioPlayView audioPlayer = null;
	
	/** 音频文件适配器 **/
	HideSoundAdapter soundAdapter = null;
	/** 音频文件项列表 **/
	List soundItems = null;
	/** 是否全选 **/
	boolean allSelected = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hide_sound);
        
		// 获取控件
		backButton = (ImageView)findViewById(R.id.back);
		headerText = (TextView)findViewById(R.id.header);
		listView = (ListView)findViewById(R.id.list);
		editButton = (Button)findViewById(R.id.edit);
		operatorButton1 = (Button)findViewById(R.id.operator1);
        operatorButton2 = (Button)findViewById(R.id.operator2);
        operatorButton3 = (Button)findViewById(R.id.operator3);
        operatorBar = findViewById(R.id.operatorLayout);
        addButton = (Button)findViewById(R.id.add);
        // The audio player view comes from the layout, and onPause calls hide() on it.
        audioPlayer = (AudioPlayView)findViewById(R.id.audio);
        
		// 设置返回按钮事件
        backButton.setOnClickListener(new HideSoundFinishListener(this));
        
        // 设置音频文件列表选项事件
        listView.setOnItemClickListener(new SoundItemClickListener2(this));
        
        // 设置编辑按钮事件
        editButton.setOnClickListener(new SoundEditToggleListener(this));
        
        // 设置操作栏按钮事件
        // 设置还原按钮事件
        operatorButton1.setOnClickListener(new SoundRestoreClickListener(HideSoundActivity.this));
        // 设置删除事件监听
        operatorButton2.setOnClickListener(new SoundDeleteClickListener(HideSoundActivity.this));
        // 设置全选按钮事件
        operatorButton3.setTag(0);
        operatorButton3.setText(R.string.s_hide_all_select);
        operatorButton3.setOnClickListener(new SoundSelectAllListener(this));
        
        // 设置添加事件监听
        addButton.setOnClickListener(new SoundAddClickListener(this));
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player view is hidden each time the screen pauses, whether or not it was showing.
		audioPlayer.hide();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新音频文件列表
		soundItems = HiddenMediaStore.listSounds();
		soundAdapter = new HideSoundAdapter(this, soundItems);
		listView.setAdapter(soundAdapter);
		// The header count comes from the list that was just loaded, so it matches what the
		// adapter shows.
		headerText.setText(getString(R.string.s_hide_sound_count, soundItems.size()));
	}
}
