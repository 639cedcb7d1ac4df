/*
 * One screen serves all four pairings of private or public with backup or recover, chosen by the
 * private and backup intent extras, both defaulting to true. onCreate sets the title and button
 * labels for the chosen mode and makes this activity the click listener of every button. onClick
 * then starts a background task, opens a list screen carrying the same two flags, or first shows a
 * ChooseDialog. pcsManager is detached in onPause and refreshed in onResume.
 */
package cn.ys007.secret.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TaskProgress.ProgressViews;
import cn.ys007.secret.view.ChooseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaiduPcsDoActivity extends BaseActivity implements android.view.View.OnClickListener {

	private ProgressViews pcsManager;
	private TextView titleView;

	private Button contactButton;
	private Button smsButton;
	private Button callLogButton;
	private Button imageButton;
	private Button videoButton;
	private Button soundButton;
	private Button fileButton;
	private Button notesButton;
	
	/**
	 * Overwritten from the intent in onCreate; onClick reads both flags to pick each branch.
	 */
	boolean isPrivate = true;
	boolean isBackup = true;
	
	/**
	 * Set true in onDestroy; it is package-visible, so code in this package that holds this
	 * activity can check whether the screen has been destroyed.
	 */
	boolean destroyed = false;

	/**
	 * Formats the current local time as 14 digits, year first down to seconds; a time of 9:30:05
	 * gives 093005 as the last six digits. A new formatter is built on each call, so no formatter
	 * instance is shared between callers.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String currentTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

	@Override
	public void onClick(View arg0) {

		// titleView is also registered with this listener but has no case here, so a click on the
		// title does nothing.
		switch(arg0.getId()){
			case R.id.back:
				finish();
				break;
			// Contacts, sms, call log and notes start tasks that get only this activity; the mode
			// flags are not passed, so a task can only learn the mode by reading them from the
			// activity.
			case R.id.contact:
				final BaiduPcsSyncTask task = new BaiduPcsSyncTask(this);
				task.execute();
				break;
			case R.id.sms:
				final BaiduPcsBackupTask2 task2 = new BaiduPcsBackupTask2(this);
				task2.execute();
				break;
			case R.id.calllog:
				final PcsBackupRestoreTask task1 = new PcsBackupRestoreTask(this);
				task1.execute();
				break;
			case R.id.image:
				// Only private recovery shows the dialog; the listener gets 1 here and 3 in the
				// video case. Every other mode opens the image screen with both flags.
				if(!isBackup && isPrivate) {
					//多一次对话框, 加密还原方式
					new ChooseDialog(this, getString(R.string.s_baidu_pcs_image_recover), 
							getResources().getStringArray(R.array.s_baidu_pcs_image_recover_encrypts), -1, 
							new BaiduPcsDoMenuListener(this, 1))
					.show();
				} else {
					Intent intent = new Intent(this, BaiduPcsImageActivity.class);
					intent.putExtra("private", isPrivate);
					intent.putExtra("backup", isBackup);
					startActivity(intent);
				}
				break;
			case R.id.video:
				// Private video recovery asks first for the decryption method, as images do.
				// Public recovery goes to the generic file screen with fileType 3.
				if(!isBackup && isPrivate) {
					new ChooseDialog(this, getString(R.string.s_baidu_pcs_video_recover), 
							getResources().getStringArray(R.array.s_baidu_pcs_video_recover_encrypts), -1, 
							new BaiduPcsDoMenuListener(this, 3))
					.show();
				} else if(!isBackup) {
					Intent intent = new Intent(this, BaiduPcsFileActivity.class);
					intent.putExtra("private", isPrivate);
					intent.putExtra("backup", isBackup);
					intent.putExtra("fileType", 3);
					startActivity(intent);
				} else {
					// Backup, private or public, opens the dedicated video screen.
					Intent intent = new Intent(this, BaiduPcsVideoActivity.class);
					intent.putExtra("private", isPrivate);
					intent.putExtra("backup", isBackup);
					startActivity(intent);
				}
				break;
			case R.id.sound:
				// Sound reverses the image pattern: private recovery shows no dialog and goes
				// straight to the file screen with fileType 2, while every other mode opens the
				// sound screen.
				if(!isBackup && isPrivate) {
					Intent intent = new Intent(this, BaiduPcsFileActivity.class);
					intent.putExtra("private", isPrivate);
					intent.putExtra("backup", isBackup);
					intent.putExtra("fileType", 2);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, BaiduPcsSoundActivity.class);
					intent.putExtra("private", isPrivate);
					intent.putExtra("backup", isBackup);
					startActivity(intent);
				}
				break;
			case R.id.file:
				// Unlike the video and sound branches, no fileType extra is added here.
				Intent intent = new Intent(this, BaiduPcsFileActivity.class);
				intent.putExtra("private", isPrivate);
				intent.putExtra("backup", isBackup);
				startActivity(intent);
				break;
			case R.id.notes:
				final BaiduPcsBackupTask task3 = new BaiduPcsBackupTask(this);
				task3.execute();
				break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_pcs_do);
		
		pcsManager = new ProgressViews(this);

		//------------- 控件
		titleView = (TextView)findViewById(R.id.titleName);
		
		contactButton = (Button)findViewById(R.id.contact);
		smsButton = (Button)findViewById(R.id.sms);
		callLogButton = (Button)findViewById(R.id.calllog);
		imageButton = (Button)findViewById(R.id.image);
		videoButton = (Button)findViewById(R.id.video);
		soundButton = (Button)findViewById(R.id.sound);
		fileButton = (Button)findViewById(R.id.file);
		notesButton = (Button)findViewById(R.id.notes);
		//------------- 消息
		final View back = findViewById(R.id.back);
		back.setOnClickListener(this);
		titleView.setOnClickListener(this);

		contactButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		callLogButton.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		fileButton.setOnClickListener(this);
		notesButton.setOnClickListener(this);
		
		//-------- 备份/还原
		isPrivate = getIntent().getBooleanExtra("private", true);
		isBackup = getIntent().getBooleanExtra("backup", true);
		
		// The notes button is shown only in private mode and set GONE in public mode, so the notes
		// case in onClick is reachable only in private backup or recover.
		if(isBackup) {
			//备份
			if(isPrivate) {
				titleView.setText(R.string.s_baidu_pcs_private_backup);
				notesButton.setText(R.string.s_baidu_pcs_notes_backup);
				notesButton.setVisibility(View.VISIBLE);
			} else {
				titleView.setText(R.string.s_baidu_pcs_public_backup);
				notesButton.setVisibility(View.GONE);
			}
			
			contactButton.setText(R.string.s_baidu_pcs_contact_backup);
			smsButton.setText(R.string.s_baidu_pcs_sms_backup);
			callLogButton.setText(R.string.s_baidu_pcs_calllog_backup);
			imageButton.setText(R.string.s_baidu_pcs_image_backup);
			videoButton.setText(R.string.s_baidu_pcs_video_backup);
			soundButton.setText(R.string.s_baidu_pcs_sound_backup);
			fileButton.setText(R.string.s_baidu_pcs_file_backup);
		} else {
			//还原
			if(isPrivate) {
				titleView.setText(R.string.s_baidu_pcs_private_recover);
				notesButton.setText(R.string.s_baidu_pcs_notes_recover);
				notesButton.setVisibility(View.VISIBLE);
			} else {
				titleView.setText(R.string.s_baidu_pcs_public_recover);
				notesButton.setVisibility(View.GONE);
			}
			
			contactButton.setText(R.string.s_baidu_pcs_contact_recover);
			smsButton.setText(R.string.s_baidu_pcs_sms_recover);
			callLogButton.setText(R.string.s_baidu_pcs_calllog_recover);
			imageButton.setText(R.string.s_baidu_pcs_image_recover);
			videoButton.setText(R.string.s_baidu_pcs_video_recover);
			soundButton.setText(R.string.s_baidu_pcs_sound_recover);
			fileButton.setText(R.string.s_baidu_pcs_file_recover);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Pairs with refresh in onResume, so the progress views are attached only while this
		// screen is resumed.
		pcsManager.detach();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		pcsManager.refresh();
	}
}
