/*
 * Opens an operation dialog for a tapped filter keyword, built from the keyword text and the
 * filter operator strings. The keyword index is handed to SmsFilterOperationListener.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class SmsFilterItemClickListener implements OnItemClickListener {

    final SmsFilterKeywordActivity activity;

    SmsFilterItemClickListener(SmsFilterKeywordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // the list has a header row, so shift to the keyword index
        int p = position - 1;
        // The shifted index serves both to read the keyword and to tell the operation listener
        // which row to act on. For example, the first keyword arrives as position 1 and becomes 0.
        String[] str = this.activity.getResources().getStringArray(
                R.array.s_sfk_operator);
        ChooseDialog dialog = new ChooseDialog(this.activity,
                (String) this.activity.keywords.get(p), str, -1,
                new SmsFilterOperationListener(this, p));
        dialog.show();
    }

}
