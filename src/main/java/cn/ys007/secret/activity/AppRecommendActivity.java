/*
 * Shows the recommended-apps list: onCreate binds an adapter over an empty list and starts
 * AppRecommendTask once, so loading happens when the activity is created, not again on resume.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.AppRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendActivity extends BaseActivity {
	
	private ImageView backView = null;
	private ListView appListView = null;
	
	AppRecommendAdapter adapter = null;
	List apps = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend);
		
		//获取控件
		backView = (ImageView)findViewById(R.id.back);
		appListView = (ListView)findViewById(R.id.appList);
		
		backView.setOnClickListener(new AppRecommendCloseClickListener(this));
		
		apps = new ArrayList();
		adapter = new AppRecommendAdapter(this, apps);
		appListView.setAdapter(adapter);
		
		//加载应用列表
		final AppRecommendTask task = new AppRecommendTask(this, this);
		task.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
