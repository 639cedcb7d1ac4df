/*
 * Save handler for ModifySmsActivity: after validateInput passes, it returns an SmsData under
 * "data" with RESULT_OK and closes the screen; failed validation keeps the screen open.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ys007.secret.manager.TableSms;

final class SmsSaveClickListener implements View.OnClickListener {
    ModifySmsActivity a;

    SmsSaveClickListener(ModifySmsActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        if (a.validateInput()) {
            Bundle bundle = new Bundle();
            // In edit mode editData is returned as it is; this handler copies no form fields into
            // it.
            if (a.editMode) {
                bundle.putParcelable("data", a.editData);
            } else {
                TableSms.SmsData data = new TableSms.SmsData();
                data.address = a.phoneNumber;
                data.date = a.timestamp;
                // modeIndex indexes both modeDescs in the mode dialog and modeValues here, so the
                // two arrays must line up; a non-numeric value throws NumberFormatException.
                data.type = Integer.parseInt(a.modeValues[a.modeIndex]);
                data.body = a.smsContent;
                data.simId = a.simIds[a.simIndex];
                bundle.putParcelable("data", data);
            }
            Intent intent = new Intent();
            intent.putExtras(bundle);
            a.setResult(Activity.RESULT_OK, intent);
            a.finish();
        }
    }
}
