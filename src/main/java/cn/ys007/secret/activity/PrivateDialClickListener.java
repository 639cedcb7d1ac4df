/*
 * Click handler that calls SecretUtils.openPrivateDial from the held MoreActivity, with an empty
 * string as its second argument.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.utils.SecretUtils;

final class PrivateDialClickListener implements View.OnClickListener {
    MoreActivity activity;

    PrivateDialClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	SecretUtils.openPrivateDial(activity, "");
    }
}
