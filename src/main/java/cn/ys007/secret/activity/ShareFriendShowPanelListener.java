/*
 * Makes the large QR code image on the share screen visible again by setting it to VISIBLE.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ShareFriendShowPanelListener implements OnClickListener {

    final ShareFriendActivity activity;

    ShareFriendShowPanelListener(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.qrCodeBigImage.setVisibility(View.VISIBLE);
    }

}
