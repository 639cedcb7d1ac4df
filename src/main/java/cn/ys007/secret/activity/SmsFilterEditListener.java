/*
 * Applies an edited keyword, read from the clicked view's tag. The edit is rejected with a message
 * if another row already holds that text. Otherwise the text replaces the keyword at the stored
 * position and the list is redrawn.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.ys007.secret.R;

final class SmsFilterEditListener implements OnClickListener {

    final SmsFilterOperationListener operationListener;

    private final int position;

    SmsFilterEditListener(SmsFilterOperationListener l, int position) {
        this.operationListener = l;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String tag = view.getTag().toString();
        for (int i = 0; i < this.operationListener.itemClickListener.activity.keywords
                .size(); i++) {
            // Skipping the edited row lets a keyword be saved unchanged. For example, keeping
            // "sale" at index 2 is allowed, but renaming it to "promo" when "promo" sits at index
            // 0 is rejected.
            if (i != this.position
                    && tag.equals(this.operationListener.itemClickListener.activity.keywords
                            .get(i))) {
                this.operationListener.itemClickListener.activity
                        .showMessage(R.string.s_sfk_error_equal);
                return;
            }
        }
        // Removing and then inserting at the same index keeps the keyword in its place in the
        // list.
        this.operationListener.itemClickListener.activity.keywords
                .remove(this.position);
        this.operationListener.itemClickListener.activity.keywords.add(
                this.position, tag);
        this.operationListener.itemClickListener.activity
                .refreshKeywordList();
    }

}
