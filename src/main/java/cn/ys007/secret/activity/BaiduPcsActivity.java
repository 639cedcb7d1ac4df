/*
 * Main screen for the network drive: it shows the quota passed in the starting intent and wires
 * the public and private backup and recover buttons, logout and the remote manager to their
 * listeners. The ProgressViews is detached in onPause and refreshed in onResume.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.TaskProgress.ProgressViews;
import cn.ys007.secret.utils.SecretUtils;

public class BaiduPcsActivity extends BaseActivity {
	
	private ProgressViews pcsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_pcs);
		
		pcsManager = new ProgressViews(this);
		//界面销毁
		findViewById(R.id.back).setOnClickListener(new BaiduPcsCloseListener(this));
		
		findViewById(R.id.publicBackup).setOnClickListener(new BackupToPcsListener(this));
		findViewById(R.id.publicRecover).setOnClickListener(new BaiduPcsPublicRecoverClickListener(this));
		findViewById(R.id.privateBackup).setOnClickListener(new BaiduPcsPrivateBackupClickListener(this));
		findViewById(R.id.privateRecover).setOnClickListener(new BaiduPcsRecoverClickListener(this));
		findViewById(R.id.logout).setOnClickListener(new BaiduPcsCancelListener(this));
		findViewById(R.id.remoteManager).setOnClickListener(new BaiduPcsRemoteClickListener(this));
		
		// 显示网盘空间
		long total = getIntent().getLongExtra("total", 0L);
		long used = getIntent().getLongExtra("used", 0L);
		
		final TextView quota = (TextView)findViewById(R.id.quota);
		quota.setText(String.format(getString(R.string.s_baidu_pcs_quota), SecretUtils.formatFileSize(total), 
				SecretUtils.formatFileSize(total - used)));
		
		// Runs on every onCreate, so the tables are requested each time this screen is created.
		HiddenMediaStore.createTables();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		pcsManager.detach();
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		pcsManager.refresh();
	}
}
