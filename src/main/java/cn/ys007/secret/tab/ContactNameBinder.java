/*
 * Colors the name TextView in a SimpleAdapter row yellow when its text equals the given name, and
 * white (-1) otherwise. It always returns false, so the adapter still binds the text itself.
 */
package cn.ys007.secret.tab;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

final class ContactNameBinder implements SimpleAdapter.ViewBinder {
	final DialPrivateTab page;
	private final String name;

	ContactNameBinder(DialPrivateTab tab, String s) {
		page = tab;
		name = s;
	}

	@Override
	public final boolean setViewValue(View view,
			Object data, String text) {
		if ((view.getId() != R.id.name)
				|| (!(view instanceof TextView)))
			return false;

		if (this.name.equals(text))
			((TextView) view).setTextColor(Color.rgb(255, 255, 0));
		else {
			((TextView) view).setTextColor(-1);
		}

		return false;
	}
}
