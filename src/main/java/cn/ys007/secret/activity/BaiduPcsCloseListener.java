package cn.ys007.secret.activity;

import android.view.View;

/**
 * 关闭事件监听
 *
 */
final class BaiduPcsCloseListener implements View.OnClickListener {

	final BaiduPcsActivity activity;
	
	BaiduPcsCloseListener(BaiduPcsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
