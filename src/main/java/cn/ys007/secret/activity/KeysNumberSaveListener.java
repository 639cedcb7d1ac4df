package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.KeySettingsAdapter;

/**
 * Stores the number KeysNumberDialog hands over as the view's tag under the row's key, unless
 * another row already uses it.
 */
final class KeysNumberSaveListener implements View.OnClickListener {
	final KeySettingsActivity activity;
	private final int position;

	KeysNumberSaveListener(KeySettingsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String number = (String) v.getTag();
		String[] values = activity.adapter.values;
		for (int i = 0; i < values.length; i++) {
			if (i != position && number.equals(values[i])) {
				activity.showMessage(R.string.s_keys_number_error_equal);
				return;
			}
		}
		SecretApp.getInstance().getSettings().putString(KeySettingsAdapter.settingKeys[position], number);
		values[position] = number;
		activity.adapter.notifyDataSetChanged();
	}
}
