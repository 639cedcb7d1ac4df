package cn.ys007.secret.adapter;

import android.content.Context;

/**
 * Lists only the simulated calls (timer type 0).
 */
public final class PhoneRecordAdapter extends SimulateAdapter {
    public PhoneRecordAdapter(final Context context) {
        super(context, 0, 0);
    }
}
