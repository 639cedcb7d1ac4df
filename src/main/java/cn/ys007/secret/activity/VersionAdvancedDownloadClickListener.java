/*
 * Opens SpecialDownloadActivity on a fixed download page address passed as the url extra.
 * DetailDownloadClickListener does the same from the detail screen.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class VersionAdvancedDownloadClickListener implements View.OnClickListener {
    final VersionAdvancedActivity activity;

    VersionAdvancedDownloadClickListener(VersionAdvancedActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        String url = "http://download.example/view/download/androidm/index.html";
        Intent intent = new Intent(activity,SpecialDownloadActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
