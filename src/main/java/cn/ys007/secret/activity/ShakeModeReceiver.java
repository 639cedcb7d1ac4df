/*
 * Turns shake detection in SecretActivity on or off from a broadcast. A true "shake" extra
 * registers the sensor listener, and a false or missing extra unregisters it.
 */
package cn.ys007.secret.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShakeModeReceiver extends BroadcastReceiver {

    final SecretActivity activity;

    ShakeModeReceiver(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean shake = intent.getBooleanExtra("shake", false);
        if (shake) {
            activity.registerSensor();
        } else {
            activity.unregisterSensor();
        }
    }

}
