/*
 * Runnable that clears the application-wide file cache held by SecretApp, on whatever thread runs
 * it.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

final class CacheClearRunnable implements Runnable {
	final UninstallActivity activity;
	
	CacheClearRunnable(UninstallActivity act){
		this.activity=act;
	}
	
	@Override
	public final void run() {
		SecretApp.getInstance().getFileCache().clear();
	}
}
