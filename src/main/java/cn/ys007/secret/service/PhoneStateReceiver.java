package cn.ys007.secret.service;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts.ContactData;

/**
 * PHONE_STATE: a ringing call from a private contact gets its in-call setting (settingIncalling, or
 * the global one while "secret_call" is on): 1 ends the call, 2 ends it and replies with smsContent,
 * 3 and 4 silence the ringer, 4 also locks the screen when LockReceiver is an active device admin.
 * When the phone is idle again, the kept ringer mode is put back, and the call-log entries of a
 * contact that hides calls (settingContent bit 1) move into the private store, a little later, once
 * the system has written them.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
	static final String KEY_NUMBER = "incoming_private_number";
	static final String KEY_RINGER = "incoming_ringer_mode";
	static final long LOG_DELAY = 3000;

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		AppConfig settings = SecretApp.getInstance().getSettings();
		PhoneDataManager dm = SecretApp.getInstance().getDataManager();
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			ContactData contact = SmsReceiver.findContact(dm, number);
			if (contact == null)
				return;
			settings.putString(KEY_NUMBER, number);
			int mode = contact.settingIncalling;
			// The global choice is an index of s_incall_global_operator, which has no SMS reply (value 2).
			if (settings.getBoolean("secret_call", false)) {
				int global = settings.getInt("incalling_global");
				mode = global < 2 ? global : global + 1;
			}
			if (mode == 1 || mode == 2)
				endCall(context);
			if (mode == 2 && contact.smsContent.length() > 0)
				SmsManager.getDefault().sendTextMessage(number, null, contact.smsContent, null, null);
			if (mode == 3 || mode == 4) {
				AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				settings.putString(KEY_RINGER, String.valueOf(audio.getRingerMode()));
				audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
			if (mode == 4) {
				DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
				if (policy.isAdminActive(new ComponentName(context, LockReceiver.class)))
					policy.lockNow();
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			String last = settings.getString(KEY_NUMBER);
			settings.putString(KEY_NUMBER, "");
			String ringer = settings.getString(KEY_RINGER);
			settings.putString(KEY_RINGER, "");
			if (ringer.length() > 0)
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(Integer.parseInt(ringer));
			ContactData contact = SmsReceiver.findContact(dm, last);
			if (contact != null && (contact.settingContent & 1) != 0)
				new Handler().postDelayed(new CallLogHideRunnable(dm, last, goAsync()), LOG_DELAY);
		}
	}

	static void endCall(Context context) {
		if (Build.VERSION.SDK_INT < 28)
			return;
		try {
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
