package cn.ys007.secret.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the system uninstall of the row's app; the list reloads when the screen resumes. */
final class AntiMonitorUninstallListener implements View.OnClickListener {
	final AntiMonitorAdapter adapter;
	private final String packageName;

	AntiMonitorUninstallListener(AntiMonitorAdapter adapter, String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(View v) {
		adapter.context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
	}
}
