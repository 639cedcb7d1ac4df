/*
 * Click handler that opens TimePickerDialog2 at the activity's current timestamp with the
 * s_title_settime title; SmsTimeSetCallback carries the picked time back to ModifySmsActivity.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.TimePickerDialog2;

final class SmsTimeClickListener implements View.OnClickListener {
    ModifySmsActivity activity;

    SmsTimeClickListener(ModifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.s_title_settime);
        TimePickerDialog2 dlg = new TimePickerDialog2(activity, title, activity.timestamp, new SmsTimeSetCallback(this));
        dlg.show();
    }
}
