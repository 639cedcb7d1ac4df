package cn.ys007.secret.tab;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.ys007.secret.manager.PackageUtils;

/**
 * Deletes the APK file of the app at position in shownApps.
 */
final class AppApkDeleteListener implements View.OnClickListener {
	final AppItemActionListener owner;
	private final int position;
	AppApkDeleteListener(AppItemActionListener owner, int position) {
		this.owner = owner; this.position = position;
	}

	public final void onClick(View v) {
		Map<String, ?> map = (Map<String, ?>)owner.page.shownApps.get( position );
		String sourcePath = (String)map.get( "sourceDir" );
		List<String> fileList = new ArrayList<String>();
		fileList.add( sourcePath );
		int ret = PackageUtils.deleteSystemFiles( fileList );
		// The list reloads only when deletion returns 0. Any other result leaves it unchanged.
		if ( ret == 0 ) {
			owner.page.loadApps();
		}
	}
}
