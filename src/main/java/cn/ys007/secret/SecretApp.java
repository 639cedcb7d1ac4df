package cn.ys007.secret;

import android.app.Application;

import java.io.File;

import cn.ys007.secret.manager.AppConfig;
import cn.ys007.secret.manager.AppLockManager;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TaskProgress;
import cn.ys007.secret.manager.account.PaymentConfig;
import cn.ys007.secret.request.RequestQueue;
import cn.ys007.secret.service.SecretService;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.utils.SimManager;

/**
 * The application: one instance, set in onCreate, that holds the app-wide managers.
 */
public class SecretApp extends Application {
	private static SecretApp instance = null;

	private AppConfig settings = null;
	private TaskProgress store = null;
	private SimManager simManager = null;
	private Features features = null;
	private FileCache fileCache = null;
	private AccountMgr accountManager = null;
	private PhoneDataManager dataManager = null;
	private RequestQueue requestQueue = null;

	public static SecretApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		settings = new AppConfig(this);
		store = new TaskProgress(this);
		simManager = new SimManager(this);
		features = new Features();
		fileCache = new FileCache();
		accountManager = new AccountMgr();
		dataManager = new PhoneDataManager(this);
		// SecretService watches the locked apps while any is locked
		if (AppLockManager.getInstance().hasLockedApps())
			startService(SecretService.command(this, "cn.ys007.secret.APPLOCK"));
	}

	public final PhoneDataManager getDataManager() {
		return dataManager;
	}

	public final AppConfig getSettings() {
		return settings;
	}

	public final AppConfig getPreferences() {
		return settings;
	}

	public final TaskProgress getStore() {
		return store;
	}

	public final SimManager getSyncManager() {
		return simManager;
	}

	public final SimManager getSimManager() {
		return simManager;
	}

	public final Features getFeatures() {
		return features;
	}

	public final Features getFlagManager() {
		return features;
	}

	public final FileCache getFileCache() {
		return fileCache;
	}

	public final AccountMgr getAccountManager() {
		return accountManager;
	}

	/**
	 * The queue of server requests. It is made on first use, which is on the main thread (by the
	 * screens and UpdateService), so that its callbacks run there.
	 */
	public final synchronized RequestQueue getRequestManager() {
		if (requestQueue == null)
			requestQueue = new RequestQueue();
		return requestQueue;
	}

	public final RequestQueue getServiceHelper() {
		return getRequestManager();
	}

	public final String getChannel() {
		return getString(R.string.channel);
	}

	public final String getChannelName() {
		return getChannel();
	}

	/** Feature flags; nothing in the app grants one, so every query gets its default. */
	public static final class Features {
		public final boolean hasFeature(int flag, boolean def) {
			return def;
		}

		public final boolean hasFlag(int flag, boolean def) {
			return hasFeature(flag, def);
		}
	}

	/** The app's cached files: the cache folders and the plugin installer copied for setup. */
	public final class FileCache {
		/** Removes the plugin installer copied for setup; true when none is left. */
		public final boolean cancelMissedSetup() {
			String dir = SecretUtils.getExternalCachePath();
			if (dir == null || dir.length() == 0)
				return false;
			File apk = new File(dir, "Sms.apk");
			return !apk.exists() || apk.delete();
		}

		public final boolean setupCancelMissed() {
			return cancelMissedSetup();
		}

		/** Deletes the app's internal and external cache contents (before an uninstall). */
		public final void clear() {
			deleteChildren(getCacheDir());
			String dir = SecretUtils.getExternalCachePath();
			if (dir != null && dir.length() > 0)
				deleteChildren(new File(dir));
		}

		private void deleteChildren(File dir) {
			File[] files = dir == null ? null : dir.listFiles();
			if (files == null)
				return;
			for (File f : files)
				SecretUtils.deleteRecursively(f.getAbsolutePath());
		}
	}

	/** The user's payment account: the account is the SIM's IMSI, the user id of payments. */
	public final class AccountMgr {
		private final PaymentConfig config = new PaymentConfig();

		public final PaymentConfig getConfig() {
			if (config.account.length() == 0 && simManager.getImsi() != null)
				config.account = simManager.getImsi();
			return config;
		}
	}
}
