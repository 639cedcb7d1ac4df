/*
 * Recolors option names in a SimpleAdapter-backed list: yellow for the name equal to the given
 * text, white for all others.
 */
package cn.ys007.secret.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

/**
 * 让指定名称的选项用凸显颜色
 */
final class NameColorBinder implements SimpleAdapter.ViewBinder {
	private final String phoneNameColor;
	NameColorBinder(String phoneNameColor) {
		this.phoneNameColor = phoneNameColor;
	}

	@Override
	public final boolean setViewValue(View view, Object data,
			String textRepresentation) {
		if(view.getId() == R.id.name && view instanceof TextView) {
			if(this.phoneNameColor.equals(textRepresentation))
				((TextView)view).setTextColor(Color.rgb(255, 255, 0));
			else
				((TextView)view).setTextColor(Color.WHITE);
		}
		// Returning false lets SimpleAdapter still set the text itself after the color has been
		// chosen.
		return false;
	}
}
