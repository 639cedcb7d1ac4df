/*
 * Receives the outcome of the Baidu OAuth login started from MoreActivity: on completion with a
 * response it saves the access token through BaiduPcsAuth, then calls openBaiduPcs on the UI
 * thread via OAuthUiRunnable. Cancel and exception callbacks do nothing.
 */
package cn.ys007.secret.activity;

import com.baidu.oauth.BaiduOAuth;

import cn.ys007.secret.manager.BaiduPcsAuth;

final class BaiduOAuthCallback implements BaiduOAuth.OAuthListener {

    MoreActivity activity;

    BaiduOAuthCallback(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(BaiduOAuth.BaiduOAuthResponse response) {
	if (null != response) {
	    String accessToken = response.getAccessToken();

	    BaiduPcsAuth.saveAccessToken(accessToken);

	    Runnable runnable = new OAuthUiRunnable(this);
	    activity.runOnUiThread(runnable);
	}

    }

    @Override
    public void onException(String msg) {
    }
}
