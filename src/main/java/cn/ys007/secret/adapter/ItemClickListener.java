/*
 * Click listener bound to one row position that forwards each click to
 * SettingAdapter.performAction, so the adapter decides what that row does.
 */
package cn.ys007.secret.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    ItemClickListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        this.adapter.performAction(this.position);
    }

    final SettingAdapter adapter;
    private final int position;
}
