package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Chooses the tapped app's icon for the shortcut.
 */
final class ShortcutIconClickListener implements AdapterView.OnItemClickListener {
	final ShortcutActivity activity;

	ShortcutIconClickListener(ShortcutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.select(position);
	}
}
