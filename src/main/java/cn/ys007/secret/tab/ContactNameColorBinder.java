package cn.ys007.secret.tab;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

/**
 * Colors the menu row whose text equals highlightedName yellow. Every other name row is set to
 * white.
 */
final class ContactNameColorBinder implements SimpleAdapter.ViewBinder {
	final SmsPrivacyTab tab;
	private final String highlightedName;
	ContactNameColorBinder(SmsPrivacyTab tab, String name) {
		this.tab = tab; this.highlightedName = name;
	}

	public final boolean setViewValue(View view, Object data,
			String textRepresentation) {
		if (view.getId() == R.id.name &&
				view instanceof TextView) {
			if (highlightedName.equals(textRepresentation)) {
				((TextView)view).setTextColor(Color.rgb(0xff, 0xff, 0x0));
			} else {
				((TextView)view).setTextColor(Color.WHITE);
			}
		}
		// Returning false still lets the adapter bind the text itself.
		return false;
	}
}
