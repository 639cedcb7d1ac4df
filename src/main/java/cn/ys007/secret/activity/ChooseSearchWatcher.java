package cn.ys007.secret.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.ys007.secret.adapter.SystemContactAdapter;

/**
 * Search box of the contact choosers that list with a SystemContactAdapter: filters the rows as
 * the text changes.
 */
final class ChooseSearchWatcher implements TextWatcher {
	final ChooseContactActivity activity;

	ChooseSearchWatcher(ChooseContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		((SystemContactAdapter) activity.adapter).filter(s.toString());
	}
}
