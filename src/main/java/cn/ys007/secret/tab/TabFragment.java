package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Base for tab pages. created guards one-time view building, and rootView stays null until
 * initView runs.
 */
public abstract class TabFragment {

	protected Activity activity = null;
	protected int tabIndex = 0;
	protected boolean created = false;
	protected View rootView = null;

	protected TabFragment(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 获得内容视图
	 * @return 内容视图
	 */
	public final View getRootView() {
		return rootView;
	}

	/**
	 * 初始化界面
	 */
	public abstract void initView();

	/**
	 * 标签页可见时的处理
	 */
	public abstract void onShow();

    public void release() {
    }

	/**
	 * By default a tab ignores activity results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		;
	}
}
