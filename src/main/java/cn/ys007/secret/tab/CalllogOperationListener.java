/*
 * Acts on the choice made in a call log entry's option dialog, using the entry captured at
 * construction. The selected index picks the action: edit or add screens started for a result, a
 * delete confirmation, a call, an SMS session, or copying the entry to the private dial list.
 */
package cn.ys007.secret.tab;

import android.content.Intent;

import cn.ys007.secret.activity.ModifyCalllogActivity;
import cn.ys007.secret.manager.TableCalllog.CalllogData;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ChooseDialog;

final class CalllogOperationListener implements ChooseDialog.ChooseListener {
	final CalllogTab owner;
	private final CalllogData calllogData;
	CalllogOperationListener(CalllogTab owner, CalllogData calllogData) {
		this.owner = owner;
		this.calllogData = calllogData;
	}

	@Override
	public final void onItemSelected(int which) {
		switch (which) {
		case 0://查看/修改
			Intent editIntent = new Intent(owner.activity, ModifyCalllogActivity.class);
			editIntent.putExtra("editMode", true);
			editIntent.putExtra("editData", calllogData);
			// Request code 102 makes CalllogTab.onActivityResult save the returned data as an
			// update rather than a new entry.
			owner.activity.startActivityForResult(editIntent, 102);
			break;
		case 1:
			// Index 1 removes only this entry; index 2 removes every entry with its number.
			owner.confirmDelete(calllogData, false);
			break;
		case 2:
			owner.confirmDelete(calllogData, true);
			break;
		case 3:
			Intent addIntent = new Intent(owner.activity, ModifyCalllogActivity.class);
			addIntent.putExtra("editMode", false);
			addIntent.putExtra("phoneNumber", calllogData.number);
			owner.activity.startActivityForResult(addIntent, 101);
			break;
		case 4://拨打
			SecretUtils.callPhone(owner.activity, calllogData.number);
			break;
		case 5://发短信
			SecretUtils.openSmsSession(owner.activity, false, calllogData.name, calllogData.number);
			break;
		case 6:
			owner.manager.addToPrivateDial(calllogData);
			break;
		}
	}
}
