/*
 * Carries out the action picked for one filter keyword. Option 0 opens the keyword dialog
 * pre-filled with that keyword and showing the modify message, so SmsFilterEditListener can
 * replace it. Option 1 deletes the keyword and redraws the list, and any other choice does
 * nothing.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.KeywordAddDialog;

final class SmsFilterOperationListener implements ChooseDialog.ChooseListener {

    final SmsFilterItemClickListener itemClickListener;

    /**
     * Keyword index passed in by the item-click listener, already shifted past the header row,
     * unlike the option index whitch.
     */
    private final int position;

    SmsFilterOperationListener(SmsFilterItemClickListener l, int position) {
        this.itemClickListener = l;
        this.position = position;
    }

    @Override
    public final void onItemSelected(int whitch) {
        switch (whitch) {
            case 0:
                KeywordAddDialog dialog = new KeywordAddDialog(
                        this.itemClickListener.activity, new SmsFilterEditListener(
                                this, this.position));
                dialog.setKeyword((String) this.itemClickListener.activity.keywords
                        .get(this.position));
                dialog.messageView.setText(R.string.s_sfk_modify);
                dialog.show();
                break;
            case 1:
                this.itemClickListener.activity.keywords.remove(this.position);
                this.itemClickListener.activity.refreshKeywordList();
                break;
            default:
                break;
        }
    }

}
