package cn.ys007.secret.timer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableContacts;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class TimerActions {

	private static void setMobileDataEnabled(Context context, boolean enable) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final Class<?> conmanClass;
		try {
			conmanClass = Class.forName(cm.getClass().getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField
					.get(cm);
			final Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);

			setMobileDataEnabledMethod.invoke(iConnectivityManager, enable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void runTimerTask(TimerTaskTable.TableData t) {
		try {
			String params1 = "";
			String params2 = "";
			String content = "";
			if (t.append.length() > 0) {
				String[] appends = t.append.split(",");
				params1 = appends[0];
				if (appends.length > 1)
					params2 = appends[1];
				if (t.type == 1 && appends.length > 2)
					content = appends[2].replace("^", ",");
			}
			switch (t.type) {
			case 1: {
				if (params1.length() == 0 || params2.length() == 0)
					break;

				int settingIncalling = Integer.parseInt(params1);
				List<TableContacts.ContactData> contacts = SecretApp
						.getInstance().getDataManager().getAll();
				if ("all".equals(params2)) {
					for (int i = 0; i < contacts.size(); i++) {
						TableContacts.ContactData c = contacts.get(i);
						c.settingIncalling = settingIncalling;
						if (settingIncalling == 2)
							c.smsContent = content;
						SecretApp.getInstance().getDataManager()
								.updateContact(c);
					}
				} else {
					String[] phones = params2.split(";");
					for (int i = 0; i < contacts.size(); i++) {
						TableContacts.ContactData c = contacts.get(i);
						for (int j = 0; j < phones.length; j++)
							if (phones[j].equals(c.phoneNumber)) {
								c.settingIncalling = settingIncalling;
								if (settingIncalling == 2) {
									c.smsContent = content;
								}
								SecretApp.getInstance().getDataManager()
										.updateContact(c);
								break;
							}
					}
				}
				break;
			}
			case 4: {
				SecretApp.getInstance().getSettings()
						.putBoolean("secret_call", true);
				if (params1.length() != 0) {
					SecretApp.getInstance().getSettings().putInt(
							"incalling_global", Integer.parseInt(params1));
				}
				break;
			}
			case 5: {
				SecretApp.getInstance().getSettings()
						.putBoolean("secret_call", false);
				break;
			}
			case 14: {
				setAirplaneMode(true);
				break;
			}
			case 15: {
				setAirplaneMode(false);
				break;
			}
			case 18: {
				TimerActions.setMobileDataEnabled(SecretApp.getInstance(), true);
				break;
			}
			case 19: {
				TimerActions.setMobileDataEnabled(SecretApp.getInstance(),
						false);
				break;
			}
			case 16: {
				WifiManager wm = (WifiManager) SecretApp.getInstance()
						.getSystemService(Context.WIFI_SERVICE);
				wm.setWifiEnabled(true);
				break;
			}
			case 17: {
				WifiManager wm = (WifiManager) SecretApp.getInstance()
						.getSystemService(Context.WIFI_SERVICE);
				wm.setWifiEnabled(false);
				break;
			}
			case 20: {
				toggleGpsMode(SecretApp.getInstance(), true);
				break;
			}
			case 21: {
				toggleGpsMode(SecretApp.getInstance(), false);
				break;
			}
			case 22: {
				if (params1.length() == 0)
					break;
				int ringMode = Integer.parseInt(params1);
				AudioManager am = (AudioManager) SecretApp.getInstance()
						.getSystemService(Context.AUDIO_SERVICE);
				am.setRingerMode(ringMode);
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void setAirplaneMode(boolean turnOn) {
		Settings.System.putInt(SecretApp.getInstance().getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, turnOn ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", turnOn ? 1 : 0);
		SecretApp.getInstance().sendBroadcast(intent);

	}

	/**
	 * switch GPS on or off
	 * 
	 * @param context
	 * @param enable
	 *            true:turn on, false: turn off
	 */
	private static void toggleGpsMode(Context context, boolean enable) {
		String provider = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		boolean enabled = false;
		if (provider != null) {
			enabled = provider.contains("gps");
		}
		if (enabled && enable || !enabled && !enable) {
			return;
		}

		Intent intent = new Intent();
		intent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory("android.intent.category.ALTERNATIVE");
		intent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, intent, 0).send();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
