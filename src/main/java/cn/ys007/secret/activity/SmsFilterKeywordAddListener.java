/*
 * Adds a new SMS filter keyword taken from the clicked view's tag. An identical keyword that
 * already exists is refused with a message; otherwise the keyword is appended and the list
 * redrawn.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.ys007.secret.R;

final class SmsFilterKeywordAddListener implements OnClickListener {

    final SmsFilterAddListener addListener;

    SmsFilterKeywordAddListener(SmsFilterAddListener l) {
        this.addListener = l;
    }

    @Override
    public final void onClick(View view) {
        String tag = view.getTag().toString();
        for (int i = 0; i < this.addListener.activity.keywords.size(); i++) {
            // The comparison is exact and case-sensitive, so "Sale" and "sale" count as different
            // keywords.
            if (tag.equals(this.addListener.activity.keywords.get(i))) {
                this.addListener.activity
                        .showMessage(R.string.s_sfk_error_equal);
                return;
            }
        }
        this.addListener.activity.keywords.add(tag);
        this.addListener.activity.refreshKeywordList();
    }

}
