/*
 * Forwards a tap on a contact row to ChooseContactActivity.selectItem with the row's adapter
 * position; the tapped view and the row id are ignored.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseContactActivity activity;

	ContactItemClickListener(final ChooseContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent,
			final View view, final int i, final long l) {
		activity.selectItem(i);
	}
}
