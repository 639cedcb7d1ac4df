/*
 * Click handler for ModifySmsActivity that shows a ChooseDialog titled s_contact_bind_sim_title
 * listing simNames with simIndex selected; SmsSimBindChooseListener handles the pick through this
 * listener's activity.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class SmsSimBindClickListener implements View.OnClickListener {
    ModifySmsActivity activity;

    SmsSimBindClickListener(ModifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.s_contact_bind_sim_title);
        ChooseDialog dlg = new ChooseDialog(
                activity,
                title,
                activity.simNames,
                activity.simIndex,
                new SmsSimBindChooseListener(this));
        dlg.show();
    }
}
