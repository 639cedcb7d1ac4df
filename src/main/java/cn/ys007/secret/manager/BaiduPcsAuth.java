package cn.ys007.secret.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.ys007.secret.SecretApp;

import com.baidu.oauth.BaiduOAuth;
import com.baidu.pcs.BaiduPCSClient;

/**
 * Keeps the cloud-drive access token and hands out clients bound to it. An empty token means
 * signed out. MoreActivity signs in with new BaiduOAuth().startOAuth(activity, new
 * BaiduOAuthCallback(activity)); the cloud screens sign in again through startLogin.
 */
public class BaiduPcsAuth {

	private static final String PREFS = "baidu_pcs";
	private static final String KEY_TOKEN = "access_token";

	private static SharedPreferences prefs() {
		return SecretApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String loadAccessToken() {
		return prefs().getString(KEY_TOKEN, "");
	}

	public static void saveAccessToken(String token) {
		prefs().edit().putString(KEY_TOKEN, token == null ? "" : token).commit();
	}

	public static BaiduPCSClient createClient() {
		return new BaiduPCSClient(loadAccessToken());
	}

	/** Signs in again after the drive refused the token; the user then repeats the action. */
	public static void startLogin(Activity activity) {
		new BaiduOAuth().startOAuth(activity, new LoginListener());
	}
}
