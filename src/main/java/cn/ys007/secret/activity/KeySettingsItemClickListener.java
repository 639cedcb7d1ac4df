package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ys007.secret.view.KeysNumberDialog;

/**
 * Opens KeysNumberDialog on the row's current number; KeysNumberSaveListener stores the new one.
 */
final class KeySettingsItemClickListener implements OnItemClickListener {
	final KeySettingsActivity activity;

	KeySettingsItemClickListener(KeySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KeysNumberDialog dialog = new KeysNumberDialog(activity, new KeysNumberSaveListener(activity, position));
		dialog.keysNumberEdit.setText(activity.adapter.values[position]);
		dialog.show();
	}
}
