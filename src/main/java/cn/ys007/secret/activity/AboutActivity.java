/*
 * Builds the about screen: it shows the app's own version name after a localized label and
 * attaches a click listener, each built with this activity, to the back, web, qq, wx and tel
 * views.
 */
package cn.ys007.secret.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;

public class AboutActivity extends BaseActivity {
	
	private ImageView backView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		//设置软件版本
		final TextView version = (TextView)findViewById(R.id.version);
		// Any exception from the package lookup is only printed, so the version view keeps
		// whatever text the layout gave it and the screen still opens.
		try {
		    PackageManager pm = getPackageManager();
		    PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
		    version.setText(getString(R.string.s_about_version) + " " + pi.versionName);
		  }
		  catch (Exception e)  {
		    e.printStackTrace(); 
		  }
		
		//界面销毁
		backView = (ImageView)findViewById(R.id.back);
		backView.setOnClickListener(new FinishClickListener(this));
		
		findViewById(R.id.web).setOnClickListener(new AboutWebClickListener(this));
		findViewById(R.id.qq).setOnClickListener(new CopyQqClickListener(this));
		findViewById(R.id.wx).setOnClickListener(new CopyWechatClick(this));
		findViewById(R.id.tel).setOnClickListener(new AboutDialClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
