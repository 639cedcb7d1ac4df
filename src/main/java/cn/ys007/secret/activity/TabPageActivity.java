package cn.ys007.secret.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.tab.TabFragment;

/**
 * A screen of tab pages over a strip of tabs (icon and title). All pages are made at the start,
 * since a page may get an activity result before it was ever shown.
 */
public abstract class TabPageActivity extends BaseActivity {

	/** Extra: the tab to open (before resolveSubTab). */
	public static final String EXTRA_TAB = "tab";

	private TabFragment[] pages = null;
	private View[] tabViews = null;
	private ViewGroup contentView = null;
	private int currentTab = -1;

	protected abstract int getTabCount();

	protected abstract int resolveSubTab(int tab);

	protected abstract int getDefaultTab();

	protected abstract Drawable getTabIcon(int tab);

	protected abstract String getTabTitle(int tab);

	protected abstract TabFragment createTabPage(int tab);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_page);
		contentView = (ViewGroup) findViewById(R.id.content);
		ViewGroup tabBar = (ViewGroup) findViewById(R.id.tab);
		int count = getTabCount();
		pages = new TabFragment[count];
		tabViews = new View[count];
		for (int i = 0; i < count; i++) {
			pages[i] = createTabPage(i);
			View item = LayoutInflater.from(this).inflate(R.layout.tab_page_item, tabBar, false);
			((ImageView) item.findViewById(R.id.icon)).setImageDrawable(getTabIcon(i));
			((TextView) item.findViewById(R.id.tvTitle)).setText(getTabTitle(i));
			item.setOnClickListener(new TabClickListener(this, i));
			tabBar.addView(item);
			tabViews[i] = item;
		}
		showTab(resolveSubTab(getIntent().getIntExtra(EXTRA_TAB, getDefaultTab())));
	}

	/** Builds (every time) and shows page tab. */
	final void showTab(int tab) {
		if (tab < 0 || tab >= pages.length)
			return;
		currentTab = tab;
		for (int i = 0; i < tabViews.length; i++)
			tabViews[i].setSelected(i == tab);
		TabFragment page = pages[tab];
		page.initView();
		contentView.removeAllViews();
		View root = page.getRootView();
		if (root.getParent() != null)
			((ViewGroup) root.getParent()).removeView(root);
		contentView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		page.onShow();
	}

	/** Back from another screen: the shown page is built again, so its lists are current. */
	@Override
	protected void onRestart() {
		super.onRestart();
		showTab(currentTab);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (TabFragment page : pages)
			page.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		for (TabFragment page : pages)
			page.release();
		super.onDestroy();
	}
}
