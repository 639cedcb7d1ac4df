/*
 * Dispatches the backup menu. Item 0 starts BackupContactTask and item 1 starts
 * RecoverContactTask, each with the IMSI from the sync manager. A null or empty IMSI shows an
 * error toast instead, because both tasks put it in their server request.
 */
package cn.ys007.secret.tab;

import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.ChooseDialog;

final class BackupMenuListener implements ChooseDialog.ChooseListener {


	
	final ContactPage page;

	BackupMenuListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onItemSelected(int which) {
		switch (which) {
		case 0:
			String sId = SecretApp.getInstance().getSyncManager().getImsi();
			if (sId != null && !sId.equals("")) {
				new BackupContactTask(this).execute(sId);
			} else {
				Toast.makeText(page.activity, R.string.s_error_imsi, Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			String sId2 = SecretApp.getInstance().getSyncManager().getImsi();
			if (sId2 != null && !sId2.equals("")) {
				new RecoverContactTask(this).execute(sId2);
			} else {
				Toast.makeText(page.activity, R.string.s_error_imsi, Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
}
