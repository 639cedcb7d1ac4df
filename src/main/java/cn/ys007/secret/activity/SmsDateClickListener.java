/*
 * Click handler that opens DatePickerDialog2 at the activity's current timestamp with the
 * s_title_settime title; the picked date reaches ModifySmsActivity through SmsDateSetCallback,
 * which holds this listener.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.DatePickerDialog2;

final class SmsDateClickListener implements View.OnClickListener {
    ModifySmsActivity activity;

    SmsDateClickListener(ModifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.s_title_settime);
        DatePickerDialog2.DateSetListener callback = new SmsDateSetCallback(this);
        DatePickerDialog2 dlg = new DatePickerDialog2(activity, activity.timestamp, title, callback);
        dlg.show();
    }
}
