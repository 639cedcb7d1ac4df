/*
 * Opens a KeywordAddDialog on the SMS filter keyword screen. Its confirm action goes to
 * SmsFilterKeywordAddListener, which reaches the activity through this listener.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.ys007.secret.view.KeywordAddDialog;

final class SmsFilterAddListener implements OnClickListener {

    final SmsFilterKeywordActivity activity;

    SmsFilterAddListener(SmsFilterKeywordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KeywordAddDialog dialog = new KeywordAddDialog(activity,
                new SmsFilterKeywordAddListener(this));
        dialog.show();
    }

}
