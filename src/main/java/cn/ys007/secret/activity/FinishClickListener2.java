/*
 * Closes the BaiduPcsFileActivity it was built with by calling finish() on any click of the view
 * it is attached to.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class FinishClickListener2 implements android.view.View.OnClickListener {
	final BaiduPcsFileActivity activity;

    FinishClickListener2(BaiduPcsFileActivity baidupcsfileactivity)
    {
        activity = baidupcsfileactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
