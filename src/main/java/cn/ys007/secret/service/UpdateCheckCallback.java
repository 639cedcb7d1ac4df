package cn.ys007.secret.service;

import android.content.Intent;

import org.json.JSONObject;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.UpdateActivity;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;

/**
 * Answer of the update check: {"errno":0,"version_code":N,"description":"…","url":"…"}. A newer
 * version keeps its url and opens UpdateActivity; the service stops either way.
 */
final class UpdateCheckCallback implements ResponseCallback {
	private final UpdateService service;
	private final int versionCode;

	UpdateCheckCallback(UpdateService service, int versionCode) {
		this.service = service;
		this.versionCode = versionCode;
	}

	@Override
	public void onResponse(HttpRequest2 request, byte[] data) {
		try {
			if (data != null) {
				JSONObject json = new JSONObject(new String(data, "UTF-8"));
				if (json.getInt("errno") == 0 && json.getInt("version_code") > versionCode) {
					SecretApp.getInstance().getSettings().putString(UpdateService.KEY_UPDATE_URL, json.getString("url"));
					Intent intent = new Intent(service, UpdateActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("description", json.getString("description"));
					service.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		service.stopSelf();
	}
}
