/*
 * Click handler that closes the AboutActivity it was built with by calling finish on it. It holds
 * no other state.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener
{

    final AboutActivity activity;

    FinishClickListener(AboutActivity aboutactivity)
    {
        super();
        activity = aboutactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
