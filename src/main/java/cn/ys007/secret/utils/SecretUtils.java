package cn.ys007.secret.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import cn.ys007.secret.activity.DialPrivateActivity;
import cn.ys007.secret.activity.SmsSessionActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;

/**
 * Static helpers shared by the screens: calls, formatting, folders, network and notifications. The
 * screens it opens are named by class name, so that these helpers build without them.
 */
public final class SecretUtils {
	private static final String NOTIFICATION_CHANNEL = "secret";

	private SecretUtils() {
	}

	public static void callPhone(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the in-app private dialer, with number filled in (may be ""). */
	public static void openPrivateDial(Context context, String number) {
		Intent intent = new Intent(context, DialPrivateActivity.class);
		intent.putExtra("number", number);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the conversation with number, from the private store when isPrivate. */
	public static void openSmsSession(Context context, boolean isPrivate, String name, String number) {
		Intent intent = new Intent(context, SmsSessionActivity.class);
		intent.putExtra("system", !isPrivate);
		intent.putExtra("otherName", name);
		intent.putExtra("otherPhoneNumber", number);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Time of day for today's times, else the date (with the year when not this year). */
	public static String formatTimestamp(long seconds) {
		Date date = new Date(seconds * 1000L);
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR))
			pattern = "yyyy-MM-dd";
		else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR))
			pattern = "MM-dd HH:mm";
		else
			pattern = "HH:mm";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** m:ss, or h:mm:ss from one hour on. */
	public static String formatDuration(long seconds) {
		long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		if (h > 0)
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
		return String.format(Locale.US, "%d:%02d", m, s);
	}

	public static String formatFileSize(long bytes) {
		if (bytes < 1024)
			return bytes + "B";
		if (bytes < 1024L * 1024)
			return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
		if (bytes < 1024L * 1024 * 1024)
			return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
		return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
	}

	/** Deletes a file or a folder with all it holds; true when nothing is left. */
	public static boolean deleteRecursively(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				deleteRecursively(child.getAbsolutePath());
		}
		return file.delete() || !file.exists();
	}

	/** Creates the folder if needed and returns its path. */
	public static String ensureDirectory(String path) {
		new File(path).mkdirs();
		return path;
	}

	/** The folder of the private database database.db. */
	public static String getDatabaseDirectory() {
		return ensureDirectory(SecretApp.getInstance().getDatabasePath("database.db").getParent());
	}

	/** The folder of the encrypted audio notes. */
	public static String getNotesDirectory() {
		return ensureDirectory(SecretApp.getInstance().getFilesDir().getPath() + "/notes");
	}

	/** The app's cache on external storage, readable by other apps; null when there is none. */
	public static String getExternalCachePath() {
		File dir = SecretApp.getInstance().getExternalCacheDir();
		return dir == null ? null : ensureDirectory(dir.getPath());
	}

	/** dir/name, or dir/name_N.ext with the first N that names no existing file. */
	public static String getUniqueFilePath(String dir, String name) {
		ensureDirectory(dir);
		File file = new File(dir, name);
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		for (int i = 1; file.exists(); i++)
			file = new File(dir, base + "_" + i + ext);
		return file.getPath();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Shows (or replaces) notification id. progress is a percentage, or -1 for none; an ongoing
	 * notification cannot be swiped away.
	 */
	public static void showNotification(Context context, Intent intent, int id, int icon, String ticker,
			String title, String text, boolean ongoing, int progress) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, NOTIFICATION_CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(text)
				.setOngoing(ongoing).setAutoCancel(!ongoing)
				.setContentIntent(PendingIntent.getActivity(context, id, intent,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		if (progress >= 0)
			builder.setProgress(100, progress, false);
		nm.notify(id, builder.build());
	}

	public static void cancelNotification(Context context, int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}
}
