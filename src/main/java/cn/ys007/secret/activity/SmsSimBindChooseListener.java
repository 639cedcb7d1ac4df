/*
 * Applies a SIM picked in the dialog to ModifySmsActivity: it stores the index in simIndex and
 * relabels the bind button as s_contact_bind_sim followed by the matching entry of simNames.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class SmsSimBindChooseListener implements ChooseDialog.ChooseListener {
    SmsSimBindClickListener clickListener;

    SmsSimBindChooseListener(SmsSimBindClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(int index) {
        clickListener.activity.simIndex = index;
        clickListener.activity.bindSimButton.setText(clickListener.activity.getString(R.string.s_contact_bind_sim) +
                clickListener.activity.simNames[index]);
    }
}
