/*
 * Hides the large QR code image on the share screen by setting it to GONE, which also removes it
 * from the layout.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ShareFriendHidePanelListener implements OnClickListener {

    final ShareFriendActivity activity;

    ShareFriendHidePanelListener(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.qrCodeBigImage.setVisibility(View.GONE);
    }

}
