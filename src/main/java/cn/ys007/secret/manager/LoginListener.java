package cn.ys007.secret.manager;

import com.baidu.oauth.BaiduOAuth;

/**
 * Saves the token of a new sign-in started by BaiduPcsAuth.startLogin.
 */
final class LoginListener implements BaiduOAuth.OAuthListener {

	@Override
	public void onComplete(BaiduOAuth.BaiduOAuthResponse response) {
		if (response != null)
			BaiduPcsAuth.saveAccessToken(response.getAccessToken());
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onException(String msg) {
	}
}
