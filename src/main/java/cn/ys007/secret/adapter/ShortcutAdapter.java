/*
 * Shows a caller-supplied list of maps as rows of the shortcut_item layout, each with an icon and
 * a check box. The icon comes from the "icon" key. The box state comes from the optional "check"
 * key.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.ys007.secret.R;

import java.util.List;
import java.util.Map;

public final class ShortcutAdapter extends BaseAdapter {
    public ShortcutAdapter(final Context context, final List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.shortcut_item, null);
        }

        // The layout has no text view here, so only the icon and the box tell rows apart.
        final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.check);
        final Map v = (Map) this.items.get(position);

        icon.setImageDrawable((Drawable) v.get("icon"));

        // A missing "check" key means unchecked; a present key must hold a Boolean, or the cast
        // throws.
        if (v.containsKey("check")) {
            checkbox.setChecked(((Boolean) v.get("check")).booleanValue());
        } else {
            // Recycled rows keep their last box state, so the unchecked case must be set too.
            checkbox.setChecked(false);
        }

        return convertView;
    }

    private List items = null;
    private LayoutInflater inflater = null;
}
