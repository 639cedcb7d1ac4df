/*
 * Save handler for ModifySimulateSmsActivity: when isInputValid passes, it fills a TimerData (the
 * edited one or a new one), returns it as the "data" parcelable with RESULT_OK and closes the
 * screen. Invalid input leaves the screen open and returns nothing.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableTimer;

final class SimulateSaveClickListener implements View.OnClickListener {
	ModifySimulateSmsActivity a;
	
	SimulateSaveClickListener(ModifySimulateSmsActivity activity) {
		a = activity;
	}
	@Override
	public void onClick(View v) {
		if (!a.editMode) {
			ModifySimulateSmsActivity activity = a;
		}

		if (a.isInputValid()) {
			Bundle bundle = new Bundle();
			// Both branches set the same fields in the same way, so a new field has to be added to
			// both.
			if (a.editMode) {
				// The display name is looked up from the phone number on each save, so it follows
				// the contact's current name.
				a.editData.displayName = SecretApp.getInstance().getDataManager().getContactName(a.phoneNumber);
				a.editData.phoneNumber = a.phoneNumber;
				a.editData.time = a.timestamp;
				a.editData.content = a.smsContent;
				a.editData.notifyTitle = a.notifyTitle;
				a.editData.notifyContent = a.notifyContent;
				// simIndex must be a valid index into simIds, or this line throws before any
				// result is set.
				a.editData.simId = a.simIds[a.simIndex];
				if (a.notifyCheck.isChecked()) {
					a.editData.type = 2;
				} else {
					a.editData.type = 1;
				}
				bundle.putParcelable("data", a.editData);
			} else {
				TableTimer.TimerData data = new TableTimer.TimerData();
				data.displayName = SecretApp.getInstance().getDataManager().getContactName(a.phoneNumber);
				data.phoneNumber = a.phoneNumber;
				data.time = a.timestamp;
				data.content = a.smsContent;
				data.notifyTitle = a.notifyTitle;
				data.notifyContent = a.notifyContent;
				data.simId = a.simIds[a.simIndex];
				if (a.notifyCheck.isChecked()) {
					data.type = 2;
				} else {
					data.type = 1;
				}
				bundle.putParcelable("data", data);
			}
			Intent intent = new Intent();
			intent.putExtras(bundle);
			a.setResult(Activity.RESULT_OK, intent);
			a.finish();
		}
		
	}
}
