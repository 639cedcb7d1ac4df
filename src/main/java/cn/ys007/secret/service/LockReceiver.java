package cn.ys007.secret.service;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator (policy force-lock, res/xml/lock_screen.xml); with it active the
 * in-call handling can lock the screen (DevicePolicyManager.lockNow).
 */
public class LockReceiver extends DeviceAdminReceiver {
}
