package cn.ys007.secret.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.SimulateIncallActivity;
import cn.ys007.secret.manager.AppConfig;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableSms.SmsData;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.utils.SecretUtils;

import java.util.List;

/**
 * Makes the simulated calls and SMS happen. One alarm is kept for the earliest timer still ahead;
 * when it goes off, every timer that fell due since the last run happens: type 0 opens the fake
 * incoming-call screen, types 1 and 2 put the SMS into the inbox and notify it (type 2 with its own
 * notification title and text). Also re-arms after a reboot.
 */
public class SimulateReceiver extends BroadcastReceiver {
	static final String LAST_RUN = "simulate_last_run";
	static final int NOTIFY_ID = 301;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
			runDue(context, System.currentTimeMillis());
		reschedule(context);
	}

	/** Runs the timers due in (last run, now] and remembers now as the last run. */
	static void runDue(Context context, long now) {
		AppConfig config = SecretApp.getInstance().getSettings();
		long last = config.getPreferences().getLong(LAST_RUN, now);
		for (Object o : PhoneDataManager.getContactPage(-1)) {
			TimerData t = (TimerData) o;
			if (t.time > last && t.time <= now)
				happen(context, t);
		}
		config.getPreferences().edit().putLong(LAST_RUN, now).commit();
	}

	static void happen(Context context, TimerData t) {
		String name = t.displayName.length() > 0 ? t.displayName : t.phoneNumber;
		if (t.type == 0) {
			Intent call = new Intent(context, SimulateIncallActivity.class);
			call.putExtra("name", name);
			call.putExtra("number", t.phoneNumber);
			call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(call);
			return;
		}
		SmsData sms = new SmsData();
		sms.address = t.phoneNumber;
		sms.body = t.content;
		sms.date = t.time;
		sms.read = 0;
		sms.type = 1;
		sms.simId = t.simId;
		SecretApp.getInstance().getDataManager().insertSmsRecord(sms, true);
		Intent open = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING);
		String title = t.type == 2 ? t.notifyTitle : name;
		String text = t.type == 2 ? t.notifyContent : t.content;
		SecretUtils.showNotification(context, open, NOTIFY_ID, R.drawable.icon_statebar_newmsg, text, title, text, false, -1);
	}

	/** Sets the alarm to the earliest timer after the last run, or cancels it when there is none. */
	public static void reschedule(Context context) {
		AppConfig config = SecretApp.getInstance().getSettings();
		long now = System.currentTimeMillis();
		if (!config.getPreferences().contains(LAST_RUN))
			config.getPreferences().edit().putLong(LAST_RUN, now).commit();
		long last = config.getPreferences().getLong(LAST_RUN, now);
		long next = Long.MAX_VALUE;
		for (Object o : PhoneDataManager.getContactPage(-1)) {
			TimerData t = (TimerData) o;
			if (t.time > last && t.time < next)
				next = t.time;
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, SimulateReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (next == Long.MAX_VALUE)
			am.cancel(pi);
		else
			am.setExact(AlarmManager.RTC_WAKEUP, next, pi);
	}
}
