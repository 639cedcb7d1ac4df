/*
 * Click listener handed to ModifyStatusBarDialog. It copies the title and content saved in
 * AppConfig for one status bar index into that row of StatusbarAdapter, then redraws the list.
 */
package cn.ys007.secret.adapter;

import android.view.View;

final class StatusbarEditListener implements View.OnClickListener {
    StatusbarEditListener(final StatusbarAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Reads back from settings rather than from the dialog, so the row shows whatever was
        // saved.
        final String title = this.adapter.settings.getStatusBarTitle(this.position);
        final String content = this.adapter.settings.getStatusBarContent(this.position);

        final StatusbarAdapter.StatusbarItem item = (StatusbarAdapter.StatusbarItem) this.adapter.items.get(this.position);

        // A null value leaves the row's current text, so a row only changes in the fields that
        // have saved text.
        if (title != null) {
            item.title = title;
        }

        if (content != null) {
            item.description = content;
        }

        this.adapter.notifyDataSetChanged();
    }

    final StatusbarAdapter adapter;
    private final int position;
}
