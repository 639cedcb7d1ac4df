/*
 * Click handler that starts GiftShopActivity from SecretActivity, with no extras attached to the
 * intent.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenGiftShopListener implements OnClickListener {

    final SecretActivity activity;

    OpenGiftShopListener(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, GiftShopActivity.class);
        activity.startActivity(intent);
    }

}
