/*
 * Filters the contact list as the header search text changes. Only afterTextChanged acts, passing
 * the whole current text to the adapter after each edit.
 */
package cn.ys007.secret.tab;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {


	
	final ContactPage page;

	SearchTextWatcher(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		page.adapter.filter(s.toString());
	}
}
