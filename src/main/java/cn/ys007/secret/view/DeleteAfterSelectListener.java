/*
 * Handles row taps in an AfterDeleteDialog. It records the position and saves it at once under the
 * "delete_secret_contact_after" setting, so each tap is stored without closing the dialog.
 */
package cn.ys007.secret.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.SecretApp;

final class DeleteAfterSelectListener implements AdapterView.OnItemClickListener {

	DeleteAfterSelectListener(AfterDeleteDialog dialog) {
		this.owner = dialog;
	}
	
	final AfterDeleteDialog owner;

	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		owner.selectedIndex = position;
		
		SecretApp.getInstance().getSettings()
			.putInt("delete_secret_contact_after", owner.selectedIndex);
	}
}
