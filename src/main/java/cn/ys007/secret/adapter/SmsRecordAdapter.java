package cn.ys007.secret.adapter;

import android.content.Context;

/**
 * Lists only the simulated SMS (timer type 1, or 2 with a notification).
 */
public final class SmsRecordAdapter extends SimulateAdapter {
    public SmsRecordAdapter(final Context context) {
        super(context, 1, 2);
    }
}
