/*
 * Watches sensor readings and broadcasts the exit action when the magnitude of any of the first
 * three values exceeds a threshold. The threshold is 10 plus the user's shake_value setting.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cn.ys007.secret.SecretApp;

final class ShakeSensorListener implements SensorEventListener {

    final SecretActivity activity;

    ShakeSensorListener(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];

        int zd = SecretApp.getInstance().getSettings().getPreferences()
                .getInt("shake_value", 5);
        // With the default setting of 5 the limit is 15, so a reading of 15.0 does not trigger the
        // broadcast but -15.5 does.
        int max = 10 + zd;

        if (Math.abs(x) > max || Math.abs(y) > max || Math.abs(z) > max) {
            Intent intent = new Intent("cn.ys007.secret.exit");
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
