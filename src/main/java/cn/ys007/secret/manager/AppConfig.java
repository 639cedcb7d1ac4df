package cn.ys007.secret.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file "config". Missing values read as false,
 * 0 or "".
 */
public class AppConfig {
	private static final String KEY_PASSWORD = "password";
	private final SharedPreferences prefs;

	public AppConfig(Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public final SharedPreferences getPreferences() {
		return prefs;
	}

	public final boolean hasKey(String key) {
		return prefs.contains(key);
	}

	public final boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public final boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public final void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public final int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public final void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public final void setInt(String key, int value) {
		putInt(key, value);
	}

	public final String getString(String key) {
		return prefs.getString(key, "");
	}

	public final void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/** The start password, or null when none is set. */
	public final String getPassword() {
		return prefs.getString(KEY_PASSWORD, null);
	}

	/** Stores the start password (PasswordDialog and ResetPasswordDialog hand it in here). */
	public final void setUserName(String password) {
		prefs.edit().putString(KEY_PASSWORD, password).commit();
	}

	/** The customised status-bar title of entry index, or null for the default. */
	public final String getStatusBarTitle(int index) {
		return prefs.getString("statusbar_title_" + index, null);
	}

	public final void setStatusBarTitle(int index, String title) {
		putString("statusbar_title_" + index, title);
	}

	public final String getStatusBarContent(int index) {
		return prefs.getString("statusbar_content_" + index, null);
	}

	public final void setStatusBarContent(int index, String content) {
		putString("statusbar_content_" + index, content);
	}
}
