/*
 * Shares the app's download address as plain text through ACTION_SEND; downloadUrl picks the file
 * name from the channel name SecretApp reports.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;

final class ShareClickListener implements View.OnClickListener {
    MoreActivity activity;

    ShareClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    /** The app's download address for this channel. */
    static String downloadUrl() {
        String channelId = SecretApp.getInstance().getChannelName();
        String downloadUrl = "http://apps.example/download";
        // Channel "normal" gets the base name plus ".apk"; any other channel adds "_" and the
        // channel name, so channel abc ends in "download_abc.apk".
        if (channelId.equals("normal")) {
            downloadUrl = downloadUrl + ".apk";
        } else {
            downloadUrl = downloadUrl + "_" + channelId + ".apk";
        }
        return downloadUrl;
    }

    @Override
    public void onClick(View arg0) {
        String downloadUrl = downloadUrl();

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // The same formatted message goes in EXTRA_TEXT and in "sms_body", the extra that
        // messaging apps read for the body, with the app name as subject and title.
        intent.setType("text/plain");

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.s_default_sharefriend_sms, downloadUrl));
        intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.app_name));
        intent.putExtra("sms_body", activity.getString(R.string.s_default_sharefriend_sms, downloadUrl));

        activity.startActivity(intent);
    }
}
