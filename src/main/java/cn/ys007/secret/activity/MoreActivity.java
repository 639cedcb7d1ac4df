package cn.ys007.secret.activity;

import android.os.Bundle;

import cn.ys007.secret.R;

import com.baidu.oauth.BaiduOAuth;

/**
 * The "more" screen: the app's extra tools, the cloud drive, the gift shop and the vendor's
 * contacts, one row each.
 */
public class MoreActivity extends BaseActivity {

	static void startBaiduLogin(MoreActivity activity) {
		new BaiduOAuth().startOAuth(activity, new BaiduOAuthCallback(activity));
	}

	static void openBaiduPcs(MoreActivity activity) {
		new BaiduPcsQuotaTask(activity).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		findViewById(R.id.baiduPcs).setOnClickListener(new BaiduPcsClickListener(this));
		findViewById(R.id.dialPrivate).setOnClickListener(new PrivateDialClickListener(this));
		findViewById(R.id.tiaogou).setOnClickListener(new GiftShopClickListener(this));
		findViewById(R.id.antiMonitor).setOnClickListener(new AntiMonitorClickListener(this));
		findViewById(R.id.deletelog).setOnClickListener(new DeleteLogClickListener(this));
		findViewById(R.id.shortcut).setOnClickListener(new ShortcutClickListener(this));
		findViewById(R.id.versionAdvanced).setOnClickListener(new VersionAdvancedClickListener(this));
		findViewById(R.id.shareFriend).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.feedback).setOnClickListener(new FeedbackClickListener(this));
		findViewById(R.id.help).setOnClickListener(new HelpClickListener(this));
		findViewById(R.id.uninstall).setOnClickListener(new UninstallClickListener(this));
		findViewById(R.id.about).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.web).setOnClickListener(new MoreWebClickListener(this));
		findViewById(R.id.qq).setOnClickListener(new MoreCopyQqClickListener(this));
		findViewById(R.id.wx).setOnClickListener(new MoreCopyWechatClickListener(this));
		findViewById(R.id.tel).setOnClickListener(new MoreDialClickListener(this));
	}
}
