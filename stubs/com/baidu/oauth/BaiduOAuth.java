/*
 * Stand-in for the Baidu OAuth sign-in SDK (a sign-in service; not served by any package registry).
 * It asks the user in a plain dialog whether to sign in to the local cloud drive of the
 * com.baidu.pcs.BaiduPCSClient stand-in. Only when the user confirms does it issue a new token,
 * record it in that drive's token file (so the drive accepts it) and hand it to onComplete.
 * Cancelling calls onCancel; a token that cannot be recorded calls onException.
 */
package com.baidu.oauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.pcs.BaiduPCSClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class BaiduOAuth {

	public interface OAuthListener {
		void onComplete(BaiduOAuthResponse response);

		void onCancel();

		void onException(String msg);
	}

	public static class BaiduOAuthResponse {
		private final String accessToken;

		BaiduOAuthResponse(String accessToken) {
			this.accessToken = accessToken;
		}

		public String getAccessToken() {
			return accessToken;
		}
	}

	/** Shows the sign-in dialog over the activity; the listener is called on the UI thread. */
	public void startOAuth(Activity activity, final OAuthListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle("Cloud drive sign-in")
				.setMessage("Sign in to the cloud drive at " + BaiduPCSClient.getRoot() + "?")
				.setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String token = "local-" + UUID.randomUUID();
						try {
							File file = BaiduPCSClient.getTokenFile();
							file.getParentFile().mkdirs();
							FileWriter out = new FileWriter(file, true);
							out.write(token + "\n");
							out.close();
						} catch (IOException e) {
							listener.onException(e.getMessage());
							return;
						}
						listener.onComplete(new BaiduOAuthResponse(token));
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onCancel();
					}
				})
				.show();
	}
}
