/*
 * Runs the call-log context menu choice picked by index. Indices 0 and 1 ask for delete
 * confirmation, without and with the flag. Index 2 calls the number and 3 opens the private dialer
 * with it. Index 4 opens an SMS session. Index 5 restores the entry unless its number is a public
 * call log. Index 6 opens ChooseFromManaulActivity to edit the known contact or add a new one.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.ChooseFromManaulActivity;
import cn.ys007.secret.manager.TableCalllog;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ChooseDialog;

final class CalllogMenuListener implements ChooseDialog.ChooseListener {
	final DialPrivateTab page;
	private final TableCalllog.CalllogData calllogData;
	private final TableContacts.ContactData contactData;

	CalllogMenuListener(DialPrivateTab tab,
			TableCalllog.CalllogData calllog, TableContacts.ContactData contact) {
		page = tab;
		calllogData = calllog;
		contactData = contact;
	}

	@Override
	public final void onItemSelected(int index) {
		long rowId = 0L;
		switch (index) {
		default:
			break;
		case 0:
			page.confirmDelete(calllogData, false);
			break;
		case 1:
			page.confirmDelete(calllogData, true);
			break;
		case 2:
			SecretUtils.callPhone(page.activity, calllogData.number);
			break;
		case 3:
			SecretUtils.openPrivateDial(page.activity, calllogData.number);
			break;
		case 4:
			SecretUtils.openSmsSession(page.activity, true,
					calllogData.contactName, calllogData.number);
			break;
		case 5:
			/* 还原到系统日志 */
			if (page.manager.isPublicCalllog(calllogData.number)) {
				Toast.makeText(page.activity, R.string.s_error_public_calllog,
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The row id is saved before restoreCalllog and put back afterwards, so the delete
			// uses the value it had before that call.
			rowId = calllogData.rowId;
			if (page.manager.restoreCalllog(calllogData, false)) {
				calllogData.rowId = rowId;
				page.manager.deleteCalllog(calllogData.rowId);
			}
			break;
		case 6:
			/* 添加到联系人或者编辑 */
			if (this.contactData != null) {
				Intent editIntent;
				if (SecretApp.getInstance().getDataManager()
						.getVersionCode() > 3000000)
					editIntent = new Intent(page.activity,
							ChooseFromManaulActivity.class);
				else {
					editIntent = new Intent(page.activity,
							ChooseFromManaulActivity.class);
				}
				// Editing passes the contact and uses request code 201, so the result can be told
				// apart from an add.
				editIntent.putExtra("editData", this.contactData);
				page.activity.startActivityForResult(editIntent, 201);
			} else {
				int i;
				if (SecretApp.getInstance().getDataManager()
						.getVersionCode() >= 3000000)
					i = 0;
				else
					i = 1;
				Intent addIntent;
				if (i == 0)
					addIntent = new Intent(page.activity,
							ChooseFromManaulActivity.class);
				else {
					addIntent = new Intent(page.activity,
							ChooseFromManaulActivity.class);
				}
				// Adding passes only the number and uses request code 1001.
				addIntent.putExtra("phoneNumber", calllogData.number);
				page.activity.startActivityForResult(addIntent, 1001);
			}
			break;
		}
	}
}
