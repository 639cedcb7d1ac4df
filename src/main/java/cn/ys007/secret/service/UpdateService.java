package cn.ys007.secret.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.VersionAdvancedActivity;
import cn.ys007.secret.request.HttpRequest2;

/**
 * The app update. Extra "type" 1 asks the server for a newer version; when there is one its APK
 * address is kept and UpdateActivity shows its description. Type 2 (UpdateActivity's OK)
 * downloads and installs that APK.
 */
public class UpdateService extends Service {
	static final String KEY_UPDATE_URL = "update_url";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int type = intent == null ? 0 : intent.getIntExtra("type", 0);
		SecretApp app = SecretApp.getInstance();
		if (type == 1) {
			int versionCode = 0;
			try {
				versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			app.getRequestManager().enqueue(new HttpRequest2(new UpdateCheckCallback(this, versionCode),
					"cinterface", "checkUpdate", "version_code", String.valueOf(versionCode),
					"channel", app.getChannel(), "key", NativeEncrypt.getInstance().getRequestKey()));
		} else {
			if (type == 2) {
				String url = app.getSettings().getString(KEY_UPDATE_URL);
				if (url.length() > 0)
					VersionAdvancedActivity.startApkDownload(url);
			}
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}
}
