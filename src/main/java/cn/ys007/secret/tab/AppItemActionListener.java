/*
 * Carries out the action picked in a hidden-apps row's choice dialog: hiding, toggling app lock,
 * launching or uninstalling the app at one list position. The selected index is compared with the
 * four ids in turn, so the first id that matches decides the branch, and an index matching none
 * does nothing. Every branch reads the row map from page.shownApps at the stored position through
 * its "packageName", "name" and "flags" keys. Changes that succeed call page.loadApps to rebuild
 * the list.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.AppLockManager;
import cn.ys007.secret.manager.ContactListHolder;
import cn.ys007.secret.manager.PackageUtils;
import cn.ys007.secret.service.SecretService;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.MessageDialog;

import java.util.Map;

final class AppItemActionListener implements ChooseDialog.ChooseListener {
	/**
	 * Index into page.shownApps, captured when the dialog was opened; it must still point at the
	 * same row when an item is picked.
	 */
	private final int position;
	private final int hideId;
	private final int favoriteId;
	private final int launchId;
	private final int uninstallId;
	final HiddenAppsPage page;

	AppItemActionListener(HiddenAppsPage page, int hideId, int position, int favoriteId, int launchId, int uninstallId) {
		this.page = page;
		this.hideId = hideId;
		this.position = position;
		this.favoriteId = favoriteId;
		this.launchId = launchId;
		this.uninstallId = uninstallId;
	}

	@Override
	public void onItemSelected(int which) {
		if (which == hideId) {
			HiddenAppsPage.beforeHideApp();
			Map<String, Object> app = (Map<String, Object>) page.shownApps.get(position);
			String packageName = (String) app.get("packageName");
			String name = (String) app.get("name");
			// apps whose name contains one of these keywords may not be hidden
			for (int n = 0; n < page.filterPackages.length; n++) {
				if (name.toLowerCase().contains(page.filterPackages[n])) {
					(new MessageDialog(page.activity, page.activity.getString(R.string.s_appfile_hiddentip_title), page.activity.getString(R.string.s_appfile_hiddentip_message), page.activity.getString(R.string.s_ok), null, null, null)).show();
					return;
				}
			}
			// Only a successful disable records the hide time and reloads; a false result leaves
			// the list and the preferences untouched.
			if (PackageUtils.setAppEnabled(page.activity, packageName, false)) {
				// Stores the hide moment in milliseconds, keyed by package name; hiding the same
				// package again overwrites the earlier value.
				SharedPreferences.Editor editor = page.activity.getSharedPreferences("config_hidden_app_sort", 0).edit();
				editor.putLong(packageName, System.currentTimeMillis());
				editor.commit();
				page.loadApps();
			}
		} else if (which == favoriteId) {
			Map<String, Object> app = (Map<String, Object>) page.shownApps.get(position);
			String packageName = (String) app.get("packageName");
			// Works as a toggle: an app already in the lock list is removed, otherwise it is
			// added, and the list reloads only when the manager reports a count above zero.
			if (AppLockManager.getInstance().find(packageName) != null) {
				if (AppLockManager.getInstance().remove(packageName) > 0) {
					page.loadApps();
				}
			} else {
				// The contact-list record is reused for a locked app: name holds the package name
				// and number holds the app's display label.
				ContactListHolder.ContactListItem listItem = new ContactListHolder.ContactListItem();
				listItem.name = packageName;
				listItem.number = (String) app.get("name");
				listItem.time = System.currentTimeMillis();
				if (AppLockManager.getInstance().add(listItem) > 0L) {
					page.activity.startService(SecretService.command(page.activity, "cn.ys007.secret.APPLOCK"));
					page.loadApps();
					page.showAutoLockDialog();
				}
			}
		} else if (which == launchId) {
			Map<String, Object> app = (Map<String, Object>) page.shownApps.get(position);
			String packageName = (String) app.get("packageName");
			Intent intent = page.activity.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				page.activity.startActivity(intent);
			}
		} else if (which == uninstallId) {
			Map<String, Object> app = (Map<String, Object>) page.shownApps.get(position);
			String packageName = (String) app.get("packageName");
			// flag bit 1 marks a system app
			if ((((Integer) app.get("flags")).intValue() & 1) != 0) {
				(new MessageDialog(page.activity, (String) app.get("name"), page.activity.getString(R.string.s_appfile_uninstall_app_tip), page.activity.getString(R.string.s_ok), page.activity.getString(R.string.s_cancel), new AppApkDeleteListener(this, position), null)).show();
			} else {
				// Non-system apps go straight to the platform uninstall screen, and the row is
				// dropped from the shown list at once rather than after the uninstall finishes.
				page.activity.startActivity(new Intent("android.intent.action.DELETE", Uri.parse((new StringBuilder("package:")).append(packageName).toString())));
				page.shownApps.remove(position);
				page.shownAdapter.notifyDataSetChanged();
			}
		}
	}
}
