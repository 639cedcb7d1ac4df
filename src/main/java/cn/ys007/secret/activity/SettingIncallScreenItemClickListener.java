/*
 * Item-click handler for the in-call screen settings list. It passes the tapped position straight
 * to the adapter's setSelected and has no other side effect.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class SettingIncallScreenItemClickListener implements OnItemClickListener {

    final SettingIncallScreenActivity activity;

    SettingIncallScreenItemClickListener(SettingIncallScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        activity.settingAdapter.setSelected(position);
    }

}
