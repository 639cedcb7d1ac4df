package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;
import cn.ys007.secret.manager.ConversationReader.Conversation;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog.CalllogData;
import cn.ys007.secret.manager.TableSms.SmsData;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.response.NoticeResponse;
import cn.ys007.secret.view.MessageDialog;
import cn.ys007.secret.service.UpdateService;
import cn.ys007.secret.view.PasswordDialog;
import cn.ys007.secret.view.ResourceToast;
import cn.ys007.secret.view.ThreeButtonDialog;

/**
 * The main screen: a notice bar over the menu of feature screens. It opens behind the password:
 * the first start sets it, later starts come through the secret:// link that the disguised dialer
 * fires with the typed password.
 */
public class SecretActivity extends Activity implements View.OnClickListener {

	/** Sent with extra "shake" to switch shake-to-exit on or off. */
	public static final String ACTION_SHAKE_MODE = "cn.ys007.secret.shake";
	private static final long NOTICE_INTERVAL = 8000;

	ArrayList<NoticeResponse.NoticeData> notices = null;
	int noticeIndex = 0;

	private View noticeLayout = null;
	private ImageView noticeIcon = null;
	private TextView noticeText = null;
	private View privateNewFlag = null;
	private final Handler handler = new Handler();
	private final RetryRunnable noticeRunnable = new RetryRunnable(this);
	private BroadcastReceiver finishReceiver = null;
	private BroadcastReceiver noticeReceiver = null;
	private BroadcastReceiver shakeReceiver = null;
	private ShakeSensorListener sensorListener = null;
	private SmsChangeListener smsListener = null;
	private CalllogChangeListener callLogListener = null;
	private boolean unlocked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String password = SecretApp.getInstance().getSettings().getPassword();
		if (password == null) {
			new PasswordDialog(this, new PasswordSetListener(this), new FinishCancelListener(this)).show();
		} else if (password.equals(getIntent().getStringExtra("password"))) {
			openMainScreen();
		} else {
			// Only the disguised dialer opens the vault: it fires the secret:// link with the password.
			startActivity(new Intent(this, ShortcutLauncherActivity.class));
			finish();
		}
	}

	/** The password was set on the first start. */
	final void onPasswordSet() {
		new ResourceToast(this).setMessage(R.string.s_password_set_success).show();
		openMainScreen();
	}

	private void openMainScreen() {
		unlocked = true;
		setContentView(R.layout.secret);
		noticeLayout = findViewById(R.id.noticeLayout);
		noticeIcon = (ImageView) findViewById(R.id.noticeIcon);
		noticeText = (TextView) findViewById(R.id.noticeText);
		privateNewFlag = findViewById(R.id.privateNewFlag);
		int[] tabs = { R.id.tab_private, R.id.tab_appfile, R.id.tab_notes, R.id.tab_set, R.id.tab_more,
				R.id.button_private, R.id.button_appfile, R.id.button_notes, R.id.button_set, R.id.button_more };
		for (int id : tabs)
			findViewById(id).setOnClickListener(this);

		finishReceiver = new SecretFinishReceiver(this);
		registerReceiver(finishReceiver, new IntentFilter("cn.ys007.secret.exit"));
		noticeReceiver = new NoticeReceiver(this);
		registerReceiver(noticeReceiver, new IntentFilter("cn.ys007.secret.notice"));
		shakeReceiver = new ShakeModeReceiver(this);
		registerReceiver(shakeReceiver, new IntentFilter(ACTION_SHAKE_MODE));
		// Shaking the phone (harder than the "shake_value" setting) closes every screen of the app.
		registerSensor();

		PhoneDataManager dm = SecretApp.getInstance().getDataManager();
		smsListener = new SmsChangeListener(this);
		callLogListener = new CalllogChangeListener(this);
		dm.addSmsListener(smsListener);
		dm.addCallLogListener(callLogListener);

		showNotice();
		updatePrivateFlag();
		SecretApp.getInstance().getRequestManager().enqueue(new HttpRequest2(new NoticeResponseHandler(),
				"cinterface", "getNotice", "key", NativeEncrypt.getInstance().getRequestKey()));
		startService(new Intent(this, UpdateService.class).putExtra("type", 1));

		List<SmsData> smsList = getNewSms(dm);
		List<CalllogData> callLogList = getNewCalls(dm);
		if (smsList.size() + callLogList.size() > 0)
			showNewMessage(smsList, callLogList, 0);
		else if (!showHolidayTip())
			showOnceTips();
	}

	/**
	 * Tips shown once each: the anti-monitoring scan, and on Android 4.4 and later (where only the
	 * default SMS app writes messages) the SMS and recovery plugins that come with the app.
	 */
	private void showOnceTips() {
		AppConfig settings = SecretApp.getInstance().getSettings();
		if (settings.getInt("show_anti_monitor_tip") == 0) {
			settings.putInt("show_anti_monitor_tip", 1);
			new MessageDialog(this, getString(R.string.s_anti_monitor_title), getString(R.string.s_anti_monitor_description),
					getString(R.string.s_anti_monitor_ok), getString(R.string.s_cancel), new AntiMonitorOpenListener(this),
					null).show();
		} else if (Build.VERSION.SDK_INT >= 19 && settings.getInt("show_android44_tip") == 0
				&& !getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(this)) && hasAsset("Sms.apk")) {
			settings.putInt("show_android44_tip", 1);
			boolean recover = hasAsset("Recover.apk");
			new ThreeButtonDialog(this, getString(R.string.s_cancel_missed_title), getString(R.string.s_android44_sms),
					getString(R.string.s_cancel), getString(R.string.s_setup),
					recover ? getString(R.string.s_android44_sms_update) : null,
					new SmsApkDownloadListener(this), new RecoverApkDownloadListener(this)).show();
		}
	}

	private boolean hasAsset(String name) {
		try {
			getAssets().open(name).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		if (unlocked) {
			handler.removeCallbacks(noticeRunnable);
			unregisterSensor();
			unregisterReceiver(finishReceiver);
			unregisterReceiver(noticeReceiver);
			unregisterReceiver(shakeReceiver);
			PhoneDataManager dm = SecretApp.getInstance().getDataManager();
			dm.removeSmsListener(smsListener);
			dm.removeCallLogListener(callLogListener);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		int id = v.getId();
		if (id == R.id.tab_private || id == R.id.button_private)
			target = PrivateCommunicationsActivity.class;
		else if (id == R.id.tab_appfile || id == R.id.button_appfile)
			target = AppFileActivity.class;
		else if (id == R.id.tab_notes || id == R.id.button_notes)
			target = PublicCommunicationsActivity.class;
		else if (id == R.id.tab_set || id == R.id.button_set)
			target = SettingActivity.class;
		else
			target = MoreActivity.class;
		startActivity(new Intent(this, target));
	}

	/** Unread private SMS, newest conversation first. */
	private static List<SmsData> getNewSms(PhoneDataManager dm) {
		List<SmsData> list = new ArrayList<SmsData>();
		for (Conversation conv : dm.getPrivateConversations(0, -1)) {
			if (conv.unreadCount <= 0)
				continue;
			for (SmsData sms : dm.getSmsList(conv.id, false)) {
				if (sms.read == 0)
					list.add(sms);
			}
		}
		return list;
	}

	/** Private calls not yet seen. */
	private static List<CalllogData> getNewCalls(PhoneDataManager dm) {
		List<CalllogData> list = new ArrayList<CalllogData>();
		for (CalllogData d : dm.getPrivateCallLogs(0, -1)) {
			if (d.isNew)
				list.add(d);
		}
		return list;
	}

	/**
	 * Shows entry page of the new private SMS followed by the new private calls: close, reply (or
	 * call back) and, while more follow, next.
	 */
	final void showNewMessage(List smsList, List callLogList, int page) {
		int total = smsList.size() + callLogList.size();
		if (page >= total)
			return;
		String title, msg, reply;
		if (page < smsList.size()) {
			SmsData sms = (SmsData) smsList.get(page);
			title = getString(R.string.s_newmessage_title_sms);
			msg = String.format(getString(R.string.s_newmessage_sms), displayName(sms.address), sms.body);
			reply = getString(R.string.s_newmessage_reply_sms);
		} else {
			CalllogData call = (CalllogData) callLogList.get(page - smsList.size());
			title = getString(R.string.s_newmessage_title_calllog);
			msg = String.format(getString(R.string.s_newmessage_calllog), displayName(call.number),
					DateFormat.format("yyyy-MM-dd kk:mm", call.date));
			reply = getString(R.string.s_newmessage_reply_calllog);
		}
		String next = page + 1 < total ? getString(R.string.s_newmessage_next) : null;
		new ThreeButtonDialog(this, title, msg, getString(R.string.s_newmessage_close), reply, next,
				new SecretItemClickListener(this, page, smsList, callLogList),
				new SecretPageNextListener(this, smsList, callLogList, page)).show();
	}

	private String displayName(String number) {
		String name = SecretApp.getInstance().getDataManager().getContactName(number);
		return name == null || name.length() == 0 ? number : name;
	}

	/** On a holiday of s_holiday_dates (MM-dd), offers the gift shop; true when shown. */
	private boolean showHolidayTip() {
		String today = DateFormat.format("MM-dd", System.currentTimeMillis()).toString();
		String[] dates = getResources().getStringArray(R.array.s_holiday_dates);
		String[] names = getResources().getStringArray(R.array.s_holiday_names);
		for (int i = 0; i < dates.length && i < names.length; i++) {
			if (dates[i].equals(today)) {
				new MessageDialog(this, getString(R.string.s_holiday_tip_title),
						getString(R.string.s_holiday_tip_message1) + names[i] + getString(R.string.s_holiday_tip_message2),
						getString(R.string.s_holiday_tip_ok), getString(R.string.s_holiday_tip_cancel),
						new OpenGiftShopListener(this), null).show();
				return true;
			}
		}
		return false;
	}

	/** Shows notice noticeIndex (wrapping), then moves on after a while; hides the bar without notices. */
	final void showNotice() {
		handler.removeCallbacks(noticeRunnable);
		if (notices == null || notices.isEmpty()) {
			noticeLayout.setVisibility(View.GONE);
			return;
		}
		if (noticeIndex >= notices.size())
			noticeIndex = 0;
		NoticeResponse.NoticeData notice = notices.get(noticeIndex);
		noticeLayout.setVisibility(View.VISIBLE);
		noticeText.setText(notice.title);
		noticeLayout.setOnClickListener(new NoticeLinkClickListener(this, notice));
		updateNoticeIcon();
		if (notices.size() > 1)
			handler.postDelayed(noticeRunnable, NOTICE_INTERVAL);
	}

	/** The notice icon shows when the current notice links to a page. */
	final void updateNoticeIcon() {
		boolean link = notices != null && noticeIndex < notices.size() && notices.get(noticeIndex).url != null
				&& notices.get(noticeIndex).url.length() > 0;
		noticeIcon.setVisibility(link ? View.VISIBLE : View.INVISIBLE);
	}

	/** Marks the private menu entry while private SMS or calls are unread. */
	final void updatePrivateFlag() {
		PhoneDataManager dm = SecretApp.getInstance().getDataManager();
		privateNewFlag.setVisibility(dm.hasNewSms() || dm.hasNewCalls() ? View.VISIBLE : View.GONE);
	}

	final void registerSensor() {
		if (sensorListener != null)
			return;
		SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorListener = new ShakeSensorListener(this);
			sm.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	final void unregisterSensor() {
		if (sensorListener == null)
			return;
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorListener);
		sensorListener = null;
	}

	/**
	 * After SMS were moved into the vault, offers to remove the SMS plugin's installer copy; either
	 * answer stops the tip.
	 */
	public static void showPluginTip(Context context) {
		if (!SecretApp.getInstance().getSettings().getBoolean("not_setup_plugin", true))
			return;
		new MessageDialog(context, context.getString(R.string.s_cancel_missed_title),
				context.getString(R.string.s_cancel_missed_tip), context.getString(R.string.s_cancel_missed_ok),
				context.getString(R.string.s_no_setup), new CancelMissedSetupListener(context),
				new NotSetupPluginListener()).show();
	}
}
