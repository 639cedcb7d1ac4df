package cn.ys007.secret.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.ShortcutAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Creates a disguised home-screen shortcut: the user picks an installed app's icon and a label;
 * the shortcut opens ShortcutLauncherActivity (a look-alike emergency dialer).
 */
public class ShortcutActivity extends BaseActivity implements View.OnClickListener {
	List apps = new ArrayList();
	ShortcutAdapter appAdapter = null;
	private EditText nameEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortcut);
		nameEdit = (EditText) findViewById(R.id.name);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.create).setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.appList);
		appAdapter = new ShortcutAdapter(this, apps);
		grid.setAdapter(appAdapter);
		grid.setOnItemClickListener(new ShortcutIconClickListener(this));
		new ShortcutLoadTask(this).execute();
	}

	/** Marks the app at position as the chosen icon. */
	final void select(int position) {
		for (int i = 0; i < apps.size(); i++)
			((Map) apps.get(i)).put("check", Boolean.valueOf(i == position));
		appAdapter.notifyDataSetChanged();
	}

	final Drawable selectedIcon() {
		for (Object o : apps) {
			Map m = (Map) o;
			if (Boolean.TRUE.equals(m.get("check")))
				return (Drawable) m.get("icon");
		}
		return null;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		String name = nameEdit.getText().toString().trim();
		if (name.length() == 0) {
			showMessage(R.string.s_shortcut_name_error_empty);
			return;
		}
		Drawable icon = selectedIcon();
		if (icon == null) {
			showMessage(R.string.s_shortcut_icon);
			return;
		}
		createShortcut(this, name, toBitmap(icon));
		finish();
	}

	static Bitmap toBitmap(Drawable d) {
		int w = Math.max(d.getIntrinsicWidth(), 1), h = Math.max(d.getIntrinsicHeight(), 1);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		d.setBounds(0, 0, w, h);
		d.draw(c);
		return b;
	}

	/** Asks the launcher to pin a shortcut that opens ShortcutLauncherActivity. */
	static void createShortcut(Context context, String name, Bitmap icon) {
		Intent launch = new Intent(context, ShortcutLauncherActivity.class).setAction(Intent.ACTION_MAIN);
		if (Build.VERSION.SDK_INT >= 26) {
			ShortcutManager sm = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
			ShortcutInfo info = new ShortcutInfo.Builder(context, "shortcut_" + name).setShortLabel(name)
					.setIcon(Icon.createWithBitmap(icon)).setIntent(launch).build();
			sm.requestPinShortcut(info, null);
		} else {
			Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
			install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
			context.sendBroadcast(install);
		}
	}
}
