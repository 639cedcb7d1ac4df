package cn.ys007.secret.tab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Map;
import java.util.Set;

import cn.ys007.secret.manager.PackageUtils;
import cn.ys007.secret.view.ChooseDialog;

/**
 * Menu for a hidden app. Entry 0 re-enables it, and entry 1 starts the uninstall screen.
 */
final class HiddenAppMenuListener implements ChooseDialog.ChooseListener {
	final HiddenAppsPage owner;
	private final int position;
	HiddenAppMenuListener(HiddenAppsPage owner, int position) {
		this.owner = owner; this.position = position;
	}

	public final void onItemSelected(int itemId) {
		if ( itemId == 0 ) {
			String packageName = (String)((Map)owner.hiddenApps.get(position)).get("packageName");
			// The saved entry is removed only when re-enabling succeeds.
			if ( PackageUtils.setAppEnabled(owner.activity, packageName, true) ) {
				SharedPreferences prefs = owner.activity.getSharedPreferences( "config_hidden_app", 0 );
				SharedPreferences.Editor edit = prefs.edit();
				boolean commit = false;
				// Keys are package names. The editor commits only if one of them matched.
				Set<String> entries = prefs.getAll().keySet();
				for ( String key : entries ) {
					if ( packageName.equals( key ) ) {
						edit.remove( key );
						commit = true;
					}
				}
				if ( commit )
					edit.commit();
				owner.loadApps();
			}
		}
		else if ( itemId == 1 ) {
			String packageName = (String)((Map)owner.hiddenApps.get(position)).get("packageName");
			Uri packageURI = Uri.parse("package:" + packageName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			owner.activity.startActivity(uninstallIntent);
			// The row is removed as soon as the uninstall screen starts, without waiting for its
			// outcome.
			owner.hiddenApps.remove(position);
			owner.hiddenAdapter.notifyDataSetChanged();
		}
	}
}
