/*
 * Shows the hidden apps in a one-row horizontal grid and the launchable apps in a second grid,
 * both backed by AppListAdapter over lists of maps with "packageName", "name" and "flags". Taps
 * and long presses open dialogs whose listener classes act on the chosen item. Launching a hidden
 * app enables it, records its launch state in "config_hidden_app" and its last-use time in
 * "config_hidden_app_sort", then re-sorts the hidden list by that time. initView must run before
 * loadApps, because loadApps uses the grids and the root view it sets up.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.AppListAdapter;
import cn.ys007.secret.manager.AppLockManager;
import cn.ys007.secret.manager.PackageUtils;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.SingleChoiceDialog;
import cn.ys007.secret.view.ToastDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HiddenAppsPage extends TabFragment implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private GridView hiddenGrid = null;
	AppListAdapter hiddenAdapter = null;
	private GridView shownGrid = null;
	AppListAdapter shownAdapter = null;
	List hiddenApps = null;
	List shownApps = null;
	private TextView recommendView = null;
	/**
	 * Loaded from a string array resource in loadApps.
	 */
	String[] filterPackages = null;
	final Activity owner;

	public HiddenAppsPage(Activity owner) {
		super(owner);
		this.owner = owner;
	}

	static void beforeHideApp() {
	}

	public static boolean isAvailable() {
		return true;
	}

	/**
	 * Each list is wrapped in its adapter before either list is sorted, so both sorts end with
	 * notifyDataSetChanged.
	 */
	final void loadApps() {
		this.filterPackages = owner.getResources().getStringArray(
				R.array.s_app_hidden_filter);

		this.hiddenApps = PackageUtils.getHiddenApps(owner);
		this.shownApps = PackageUtils.getLaunchableApps(owner);
		this.hiddenAdapter = new AppListAdapter(owner, this.hiddenApps);
		this.shownAdapter = new AppListAdapter(owner, this.shownApps);
		this.hiddenGrid.setAdapter(this.hiddenAdapter);
		this.shownGrid.setAdapter(this.shownAdapter);

		View hiddenLayout = this.rootView.findViewById(R.id.appHiddenLayout);
		// Each column is a fifth of the screen width, for example 1080 / 5 = 216 px.
		int col_width = owner.getWindowManager().getDefaultDisplay().getWidth() / 5;
		int space = SecretUtils.dipToPx(owner, 5.0F);
		// With 3 hidden apps the outer layout is 3 × (216 + space) wide and the grid 3 × 216 px,
		// so the grid scrolls sideways; -1 is MATCH_PARENT for the height.
		hiddenLayout.setLayoutParams(new FrameLayout.LayoutParams(this.hiddenApps
				.size()
				* (col_width + space), -1));
		this.hiddenGrid.setLayoutParams(new LinearLayout.LayoutParams(
				col_width * this.hiddenApps.size(), -1));
		// One column per hidden app keeps them all in a single row.
		this.hiddenGrid.setNumColumns(this.hiddenApps.size());
		this.hiddenGrid.setOnItemLongClickListener(this);
		this.hiddenGrid.setOnItemClickListener(this);
		this.shownGrid.setOnItemClickListener(this);

		sortHiddenApps();
		Collections.sort(this.shownApps,
				new AppSortComparator(this));
		this.shownAdapter.notifyDataSetChanged();
	}

	private void sortHiddenApps() {
		SharedPreferences settings = owner.getSharedPreferences(
				"config_hidden_app_sort", 0);
		// The comparator reads the last-use times that setAppHidden stores in
		// "config_hidden_app_sort".
		Collections.sort(this.hiddenApps,
				new RecentUseComparator(this, settings));
		this.hiddenAdapter.notifyDataSetChanged();
	}

	@Override
	public final void initView() {
		// The created flag means the view is inflated and the apps loaded only on the first call.
		if (!this.created) {
			this.created = true;
			this.rootView = LayoutInflater.from(owner).inflate(
					R.layout.tab_page_content_app, null);
			this.hiddenGrid = ((GridView) this.rootView
					.findViewById(R.id.appHiddenGrid));
			this.shownGrid = ((GridView) this.rootView
					.findViewById(R.id.appShowGrid));
			this.recommendView = ((TextView) this.rootView
					.findViewById(R.id.recommend));
			this.recommendView.setVisibility(View.GONE);
			this.recommendView
					.setOnClickListener(new AppRecommendClickListener(this));

			this.rootView.findViewById(R.id.help).setVisibility(View.GONE);

			loadApps();
		}

		int show_guide_count = SecretApp.getInstance().getSettings()
				.getInt("show_hide_app_guide");
		// The guide toast appears while the counter is 0 or less; it is then raised to 1, so it
		// shows once.
		if (show_guide_count <= 0) {
			float top = owner.getResources().getDimension(
					R.dimen.d_guide_hide_app_top);
			float left = owner.getResources().getDimension(
					R.dimen.d_guide_hide_app_x);
			new ToastDialog(owner, R.string.s_guide_hide_app_tips,
					(int) top, R.layout.guide_toast).show();
			show_guide_count++;
			SecretApp.getInstance().getSettings()
					.setInt("show_hide_app_guide", show_guide_count);
		}
	}

	/**
	 * Despite the name, this enables the package and launches it. statu is the launch state saved
	 * for that package, and 1 also sends the HIDDENAPP command to the app's service.
	 */
	public final void setAppHidden(int position, int statu) {
		String packageName = (String) ((Map) this.hiddenApps.get(position))
				.get("packageName");
		// Nothing is launched or recorded if enabling the package fails.
		if (PackageUtils.setAppEnabled(this.owner, packageName, true)) {
			Intent it = owner.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			if (it != null) {
				SecretApp.getInstance().getFeatures();
				this.owner.startActivity(it);
			}

			SharedPreferences appConfig = this.owner.getSharedPreferences(
					"config_hidden_app", 0);
			SharedPreferences.Editor sortEditor = appConfig.edit();
			sortEditor.putInt(packageName, statu);
			sortEditor.commit();
			appConfig = this.owner.getSharedPreferences(
					"config_hidden_app_sort", 0);
			sortEditor = appConfig.edit();
			// The launch time becomes the key that sortHiddenApps orders by, so the app just
			// opened moves within the list.
			sortEditor.putLong(packageName, System.currentTimeMillis());
			sortEditor.commit();
			sortHiddenApps();

			if (statu == 1) {
				Intent serviceIt = new Intent("cn.ys007.secret.service.sservuce");
				serviceIt.setPackage(owner.getPackageName());
				serviceIt.putExtra("cmd", "cn.ys007.secret.HIDDENAPP");
				this.owner.startService(serviceIt);
			}
		}
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void release() {
	}

	public final void showAutoLockDialog() {

		// The dialog appears only while "auto_lock_app_next_show" is unset or false, with the
		// saved type preselected.
		int nextShow = SecretApp.getInstance().getSettings()
				.getBoolean("auto_lock_app_next_show", false) ? 1 : 0;
		if (nextShow == 0) {
			int auto_lock_app_type = SecretApp.getInstance().getSettings()
					.getInt("auto_lock_app_type");
			String[] appAutoLockTypes = this.owner.getResources()
					.getStringArray(R.array.s_setting_applock_types);
			SingleChoiceDialog dialog = new SingleChoiceDialog(
					this.owner,
					this.owner.getString(R.string.s_applock_tip_title),
					appAutoLockTypes, auto_lock_app_type,
					new AutoLockAppListener(this));

			dialog.setNextShow(true);
			dialog.show();
		}
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int position, long id) {
		if (adapterView == this.hiddenGrid) {
			int next_show = SecretApp.getInstance().getSettings()
					.getBoolean("hidden_app_start_next_show", false) ? 1 : 0;
			int hidden_app_start_type = SecretApp.getInstance().getSettings()
					.getInt("hidden_app_start_type");

			// Until "hidden_app_start_next_show" is set, a tap asks for the start type each time;
			// afterwards the saved type is used directly.
			if (next_show == 0) {
				Map map = (Map) this.hiddenApps.get(position);
				String ss[] = this.owner.getResources().getStringArray(
						R.array.s_app_hidden_touch);
				new SingleChoiceDialog(this.owner,
						(String) map.get("name"), ss, hidden_app_start_type,
						new HiddenAppStartListener(this, position)).show();
			} else {
				// Saved type 0 launches with state 2; any other type launches with state 1.
				setAppHidden(position, hidden_app_start_type == 0 ? 2 : 1);
			}
		} else if (adapterView == this.shownGrid) {
			Map appItem = (Map) this.shownApps.get(position);
			String[] appliedAppMenu = this.owner.getResources()
					.getStringArray(R.array.s_app_installed_touch);
			// The second menu entry holds two labels split by "|"; the first is used for an
			// unlocked app and the second for a locked one.
			String[] temp_appliedAppMenu = appliedAppMenu[1].split("\\|");

			String packageName = (String) appItem.get("packageName");
			if (AppLockManager.getInstance().isAppLocked(packageName) == null)
				appliedAppMenu[1] = temp_appliedAppMenu[0];
			else {
				appliedAppMenu[1] = temp_appliedAppMenu[1];
			}

			int offset;
			int uninstall_offset;
			int lock_offset;
			int start_offset;
			int act = -1;
			String items[] = null;

			// system apps get no entry for the first menu item
			if ((((Integer) appItem.get("flags")).intValue() & 1) != 0) {
				// The offsets tell AppItemActionListener which dialog index means which action; -1
				// marks that the first entry is absent.
				offset = -1;
				uninstall_offset = 0;
				lock_offset = 1;
				start_offset = 2;
				items = new String[] { appliedAppMenu[1], appliedAppMenu[2],
						appliedAppMenu[3] };
			} else {
				offset = 0;
				uninstall_offset = 1;
				lock_offset = 2;
				start_offset = 3;
				items = new String[] { appliedAppMenu[0],
						appliedAppMenu[1], appliedAppMenu[2],
						appliedAppMenu[3] };
			}

			new ChooseDialog(this.owner, (String) appItem.get("name"),
					items, act, new AppItemActionListener(this, offset,
							position, uninstall_offset, lock_offset,
							start_offset)).show();
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so no item click follows.
		Map deleteAppItem = (Map) this.hiddenApps.get(position);
		String[] hiddenLongTouch = this.owner.getResources().getStringArray(
				R.array.s_app_hidden_long_touch);
		new ChooseDialog(this.owner, (String) deleteAppItem.get("name"),
				hiddenLongTouch, -1, new HiddenAppMenuListener(this, position))
				.show();

		return true;
	}
}
