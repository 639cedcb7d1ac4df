/*
 * Click handler for the Baidu PCS entry: with no network it shows a long toast and stops;
 * otherwise it loads the stored access token and starts the Baidu login when the token is null or
 * empty, or opens PCS directly when one exists.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.utils.SecretUtils;

final class BaiduPcsClickListener implements View.OnClickListener {
    MoreActivity activity;

    BaiduPcsClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	if (!SecretUtils.isNetworkConnected(activity)) {
	    Toast.makeText(activity, R.string.s_baidu_pcs_network, Toast.LENGTH_LONG).show();
	} else {
	    String accessToken = BaiduPcsAuth.loadAccessToken();
	    if (accessToken == null || accessToken.length() == 0) {
		MoreActivity.startBaiduLogin(activity);
	    } else {
		MoreActivity.openBaiduPcs(activity);
	    }
	}
    }
}
