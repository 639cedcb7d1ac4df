/*
 * Response callback that hides the progress display, clears the selected data and then uninstalls.
 * The response bytes are not read, so any response leads to uninstall.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;

final class UninstallRefreshListener implements ResponseCallback {
	final UninstallActivity activity;
	
	UninstallRefreshListener(UninstallActivity act){
		this.activity=act;
	}
	
	@Override
	public final void onResponse(HttpRequest2 request, byte[] response) {
		activity.dismissProgress();
		activity.clearSelectedData();
		activity.uninstall();
	}
}
