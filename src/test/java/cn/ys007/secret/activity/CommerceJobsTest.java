package cn.ys007.secret.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import server.LocalServer;

/**
 * The "more" screens and the app-server request layer, against the app servers' stand-in in stubs/
 * (the "server_url" setting points at it).
 */
@RunWith(RobolectricTestRunner.class)
public class CommerceJobsTest {
	LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer(new java.io.File("stubs/server/data"), 0);
		SecretApp.getInstance().getSettings().putString("server_url", server.url() + "/index.php");
		TelephonyManager tm = (TelephonyManager) SecretApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(SecretApp.getInstance()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf(tm).setSubscriberId("460001234567890");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper until cond holds (the request worker answers on another thread). */
	static void await(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	@Test
	public void moreRowsOpenTheirScreens() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		Object[][] rows = { { R.id.about, AboutActivity.class }, { R.id.antiMonitor, AntiMonitorActivity.class },
				{ R.id.deletelog, DeleteLogActivity.class }, { R.id.feedback, FeedbackActivity.class },
				{ R.id.tiaogou, GiftShopActivity.class }, { R.id.help, HelpActivity.class },
				{ R.id.uninstall, UninstallActivity.class }, { R.id.versionAdvanced, VersionAdvancedActivity.class } };
		for (Object[] row : rows) {
			more.findViewById((Integer) row[0]).performClick();
			Intent next = shadowOf(more).getNextStartedActivity();
			assertEquals(((Class) row[1]).getName(), next.getComponent().getClassName());
		}
		more.findViewById(R.id.tel).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(more).getNextStartedActivity().getAction());
		more.findViewById(R.id.shareFriend).performClick();
		Intent share = shadowOf(more).getNextStartedActivity();
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://apps.example/download.apk"));
	}

	/** The text of the latest toast, plain or the app's own (ResourceToast); null when none. */
	static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (t == null)
			return null;
		TextView custom = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.toastTxt);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void feedbackSentShowsInTheList() throws Exception {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		((EditText) activity.findViewById(R.id.inputContent)).setText("more please");
		activity.findViewById(R.id.send).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("more please", server.feedback.get("460001234567890").getJSONObject(0).getString("content"));
		shadowOf(list).populateItems();
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals(activity.getString(R.string.s_feedback_success), toast());
		assertEquals("", ((EditText) activity.findViewById(R.id.inputContent)).getText().toString());
	}

	@Test
	public void feedbackFailureKeepsInput() throws Exception {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		SecretApp.getInstance().getSettings().putString("server_url", server.url() + "/none.php");
		((EditText) activity.findViewById(R.id.inputContent)).setText("x");
		activity.findViewById(R.id.send).performClick();
		await(() -> toast() != null);
		assertEquals(activity.getString(R.string.s_feedback_fail), toast());
		assertEquals("x", ((EditText) activity.findViewById(R.id.inputContent)).getText().toString());
	}

	@Test
	public void uninstallSendsReasonsThenUninstalls() throws Exception {
		UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(1), 1, 1);
		((EditText) activity.findViewById(R.id.reason)).setText("too big");
		activity.findViewById(R.id.ok).performClick();
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("1|too big", server.uninstallReasons.get(0));
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:cn.ys007.secret", delete.getDataString());
	}

	@Test
	public void uninstallOfflineSkipsServerAndClearsChosenData() throws Exception {
		shadowOf((android.net.ConnectivityManager) SecretApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		java.io.File db = new java.io.File(cn.ys007.secret.utils.SecretUtils.getDatabaseDirectory(), "database.db");
		db.createNewFile();
		CheckBox clearData = (CheckBox) activity.findViewById(R.id.clearDataCheck);
		clearData.performClick();
		assertFalse(clearData.isChecked());
		android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertNotNull(confirm);
		activity.findViewById(R.id.ok).performClick();
		assertEquals(Intent.ACTION_DELETE, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(db.exists());
		assertTrue(server.uninstallReasons.isEmpty());
	}

	@Test
	public void deleteLogDeletesCheckedKindsOnly() {
		DeleteLogActivity activity = Robolectric.buildActivity(DeleteLogActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(1), 1, 1);
		activity.findViewById(R.id.delete).performClick();
		List<ShadowContentResolver.DeleteStatement> deletes = shadowOf(activity.getContentResolver()).getDeleteStatements();
		assertEquals(2, deletes.size());
		assertEquals(CallLog.Calls.CONTENT_URI, deletes.get(0).getUri());
		assertEquals("1", deletes.get(0).getSelectionArgs()[0]);
		assertEquals("3", deletes.get(1).getSelectionArgs()[0]);
		assertEquals(activity.getString(R.string.s_deletelog_delete_success), toast());
	}

	@Test
	public void privatePhoneTopUpOrdersAndEndsUnpaid() throws Exception {
		PayPrivatePhoneActivity activity = Robolectric.buildActivity(PayPrivatePhoneActivity.class).setup().get();
		Button pay = (Button) activity.findViewById(R.id.pay);
		await(() -> pay.getVisibility() == android.view.View.VISIBLE);
		assertEquals("1 yuan = 10 minutes", ((TextView) activity.findViewById(R.id.desc)).getText().toString());
		((EditText) activity.findViewById(R.id.fee)).setText("5");
		pay.performClick();
		await(() -> toast() != null);
		assertEquals("500", server.payOrders.get("P1").getString("fee"));
		assertEquals(activity.getString(R.string.s_alipay_pay_failed), toast());
	}

	@Test
	public void privatePhoneConfigFailureKeepsPayHidden() throws Exception {
		SecretApp.getInstance().getSettings().putString("server_url", server.url() + "/none.php");
		PayPrivatePhoneActivity activity = Robolectric.buildActivity(PayPrivatePhoneActivity.class).setup().get();
		await(() -> toast() != null);
		assertEquals(activity.getString(R.string.s_pay_private_phone_config_error), toast());
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.pay).getVisibility());
	}

	@Test
	public void serverNoticeShowsOnTheMainScreen() throws Exception {
		SecretApp.getInstance().getSettings().setUserName("1234");
		Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("secret://secret.secret.com/secret")).putExtra("password", "1234");
		SecretActivity main = Robolectric.buildActivity(SecretActivity.class, open).setup().get();
		await(() -> "Welcome".equals(((TextView) main.findViewById(R.id.noticeText)).getText().toString()));
		main.findViewById(R.id.noticeLayout).performClick();
		assertEquals(server.url() + "/notice/1.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	/** Opens the pay screen and taps the pay button of its first item. */
	PayActivity payFirstItem() throws Exception {
		PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) activity.findViewById(R.id.payList);
		await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.pay).performClick();
		return activity;
	}

	/** Picks a row of the open choice dialog (pay types: online, transfer, points). */
	static void choose(int index) {
		ListView rows = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.chooseList);
		rows.performItemClick(null, index, index);
	}

	@Test
	public void vipPurchaseOrdersAndEndsUnpaid() throws Exception {
		PayActivity activity = payFirstItem();
		choose(0);
		await(() -> toast() != null);
		assertEquals("3", server.payOrders.get("P1").getString("paykey"));
		assertEquals(activity.getString(R.string.s_alipay_pay_failed), toast());
	}

	@Test
	public void vipWithPointsNeedsEnoughPoints() throws Exception {
		PayActivity activity = payFirstItem();
		choose(2);
		await(() -> toast() != null);
		assertEquals(activity.getString(R.string.s_pay_integration_enough), toast());
	}

	@Test
	public void vipByTransferSendsTheEncryptedOrder() throws Exception {
		PayActivity pay = payFirstItem();
		choose(1);
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PostageActivity.class.getName(), next.getComponent().getClassName());
		PostageActivity activity = Robolectric.buildActivity(PostageActivity.class, next).setup().get();
		activity.findViewById(R.id.payed).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		assertTrue(server.postageOrders.isEmpty());

		android.widget.ExpandableListView banks = (android.widget.ExpandableListView) activity.findViewById(R.id.postageList);
		banks.performItemClick(banks.getExpandableListAdapter().getGroupView(0, false, null, banks), 0, 0);
		android.content.ClipboardManager clip = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("6222"));
		activity.findViewById(R.id.payed).performClick();
		dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText("Li");
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		await(() -> activity.isFinishing());
		String data = server.postageOrders.get(0);
		assertEquals("460001234567890&3&vip&0&0&Bank transfer|Li&1", cn.ys007.secret.utils.DESCoder.decrypt(cn.ys007.secret.NativeEncrypt.NET_KEY, data));
		assertEquals(activity.getString(R.string.s_postage_paying_succeed), toast());
	}

	@Test
	public void vipLevelsLeadToPayAndPresents() throws Exception {
		VipDetailActivity detail = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
		ListView rows = (ListView) detail.findViewById(R.id.list);
		TextView account = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.value);
		assertEquals("460001234567890", account.getText().toString());
		detail.findViewById(R.id.pay).performClick();
		Intent levels = shadowOf(detail).getNextStartedActivity();
		PayLevelActivity level = Robolectric.buildActivity(PayLevelActivity.class, levels).setup().get();
		level.findViewById(R.id.vip3).performClick();
		assertEquals(2, shadowOf(level).getNextStartedActivity().getIntExtra("level", -1));

		level.findViewById(R.id.present).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.activation_code)).setText("GIFT-1");
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> toast() != null);
		assertEquals(level.getString(R.string.s_success_get_present), toast());
	}

	/** Makes an app's receiver answer action; system apps carry FLAG_SYSTEM. */
	static void installReceiverApp(String pkg, String action, boolean system) {
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.name = pkg + ".Receiver";
		info.activityInfo.packageName = pkg;
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.activityInfo.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
		info.activityInfo.applicationInfo.flags = system ? android.content.pm.ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(SecretApp.getInstance().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
	}

	@Test
	public void antiMonitorListsListenersAndUninstallsThem() {
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		installReceiverApp("com.example.spy", "android.provider.Telephony.SMS_RECEIVED", false);
		installReceiverApp("com.example.dialer", "android.intent.action.PHONE_STATE", true);
		AntiMonitorActivity activity = Robolectric.buildActivity(AntiMonitorActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			String desc = ((TextView) row.findViewById(R.id.appDesc)).getText().toString();
			android.view.View uninstall = row.findViewById(R.id.uninstall);
			if (desc.contains(activity.getString(R.string.s_anti_monitor_sms))) {
				assertEquals(android.view.View.VISIBLE, uninstall.getVisibility());
				uninstall.performClick();
				assertEquals("package:com.example.spy", shadowOf(activity).getNextStartedActivity().getDataString());
			} else {
				assertTrue(desc.contains(activity.getString(R.string.s_anti_monitor_system)));
				assertEquals(android.view.View.GONE, uninstall.getVisibility());
			}
		}
	}

	@Test
	public void advancedVersionShowsFeaturesAndDownloadPage() {
		VersionAdvancedActivity activity = Robolectric.buildActivity(VersionAdvancedActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(activity.getResources().getStringArray(R.array.s_version_advanced_names).length, list.getAdapter().getCount());
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(2, detail.getIntExtra("position", -1));
		VersionAdvancedDetailActivity page = Robolectric.buildActivity(VersionAdvancedDetailActivity.class, detail).setup().get();
		page.findViewById(R.id.update).performClick();
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(SpecialDownloadActivity.class.getName(), download.getComponent().getClassName());
		SpecialDownloadActivity special = Robolectric.buildActivity(SpecialDownloadActivity.class, download).setup().get();
		assertEquals(server.url() + "/view/download/androidm/index.html", shadowOf((android.webkit.WebView) special.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void recommendedAppsAndHelpComeFromTheServer() throws Exception {
		AppRecommendActivity apps = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
		ListView list = (ListView) apps.findViewById(R.id.appList);
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("Call guard", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.help).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertEquals(server.url() + "/view/static/help.htm", shadowOf((android.webkit.WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsVersionAndContacts() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(about.getString(R.string.s_about_version) + " 2.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		about.findViewById(R.id.wx).performClick();
		android.text.ClipboardManager clip = (android.text.ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(about.getString(R.string.s_about_wx_value), clip.getText().toString());
		about.findViewById(R.id.tel).performClick();
		assertEquals("tel:" + about.getString(R.string.s_about_tel_value), shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void updatePromptStartsTheDownload() {
		Intent intent = new Intent(SecretApp.getInstance(), UpdateActivity.class).putExtra("description", "Faster");
		UpdateActivity prompt = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
		assertEquals("Faster", ((TextView) prompt.findViewById(R.id.dialog_msg)).getText().toString());
		prompt.findViewById(R.id.dialog_ok_btn).performClick();
		Intent service = shadowOf(SecretApp.getInstance()).getNextStartedService();
		assertEquals(cn.ys007.secret.service.UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals(2, service.getIntExtra("type", 0));
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void updateCheckAndDownloadThroughTheServer() throws Exception {
		// the stock server data holds the manifest's version: nothing is offered
		cn.ys007.secret.service.UpdateService check = Robolectric.buildService(cn.ys007.secret.service.UpdateService.class,
				new Intent().putExtra("type", 1)).create().startCommand(0, 1).get();
		await(() -> shadowOf(check).isStoppedBySelf());
		assertNull(shadowOf(SecretApp.getInstance()).peekNextStartedActivity());
		// an older installed version is offered the server's
		shadowOf(SecretApp.getInstance().getPackageManager()).getInternalMutablePackageInfo(SecretApp.getInstance().getPackageName()).versionCode = 1;
		Robolectric.buildService(cn.ys007.secret.service.UpdateService.class, new Intent().putExtra("type", 1)).create().startCommand(0, 1);
		await(() -> shadowOf(SecretApp.getInstance()).peekNextStartedActivity() != null);
		assertEquals("Faster backups", shadowOf(SecretApp.getInstance()).getNextStartedActivity().getStringExtra("description"));
		Robolectric.buildService(cn.ys007.secret.service.UpdateService.class, new Intent().putExtra("type", 2)).create().startCommand(0, 2);
		await(() -> shadowOf(SecretApp.getInstance()).peekNextStartedActivity() != null);
		Intent install = shadowOf(SecretApp.getInstance()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("stand-in package file\n", new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()), "UTF-8"));
	}
}
