/*
 * Shows a list bound to an adapter over a list that starts empty, and starts a fresh
 * AntiMonitorLoadTask in every onResume, including the first one right after onCreate, so loading
 * runs each time the screen comes back to the foreground.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.AntiMonitorAdapter;

import java.util.ArrayList;
import java.util.List;

public class AntiMonitorActivity extends BaseActivity {
	
	private ListView listView = null;
	AntiMonitorAdapter adapter = null;
	List items = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anti_monitor);
		
		//获取控件
		listView = (ListView)findViewById(R.id.list);
		
		// items and adapter are package-private, so other code in this package can reach the list
		// and adapter that onCreate set up.
		items = new ArrayList();
		adapter = new AntiMonitorAdapter(this, items);
		listView.setAdapter(adapter);
		
		//界面销毁
		findViewById(R.id.back).setOnClickListener(new AntiMonitorCloseListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		//加载列表数据
		final AntiMonitorLoadTask task = new AntiMonitorLoadTask(this);
		task.execute();
	}
}
