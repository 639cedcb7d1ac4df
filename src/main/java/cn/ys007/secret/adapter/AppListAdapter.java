/*
 * Binds a caller-supplied list of per-app maps to rows of the installed_app_item layout. Each row
 * shows the app's icon and name and marks locked apps. Each map is read by the keys "icon",
 * "name", "flags" and "packageName". The lock badge comes from asking the AppLockManager singleton
 * about the package on every bind, so a row shows the lock state at the moment it is drawn.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.AppLockManager;

import java.util.List;
import java.util.Map;

public final class AppListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, so later changes to it show up after notifyDataSetChanged;
     * each element must be a Map with the keys read in getView.
     */
    private List items = null;
    private LayoutInflater inflater = null;

    public AppListAdapter(final Context context, final List items) {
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
            // Recycled rows keep their old colour and badge, so both branches below set a value on
            // every bind.
            convertView = this.inflater.inflate(R.layout.installed_app_item, null);
        }

        final ImageView icon = (ImageView) convertView.findViewById(R.id.appIcon);
        final ImageView lock = (ImageView) convertView.findViewById(R.id.appLock);
        final TextView name = (TextView) convertView.findViewById(R.id.appName);
        final Map v = (Map) this.items.get(position);

        icon.setImageDrawable((Drawable) v.get("icon"));
        // A map without a "name" key makes toString throw a NullPointerException, and one without
        // "flags" fails the unboxing below.
        name.setText(v.get("name").toString());

        final int flags = ((Integer) v.get("flags")).intValue();

        // Bit 0 of flags picks the name colour: set gives opaque green, clear gives opaque white;
        // flags 3 gives green and flags 2 gives white.
        if ((flags & 1) != 0) {
            name.setTextColor(0xff00ff00);
        } else {
            name.setTextColor(0xffffffff);
        }

        final String packageName = (String) v.get("packageName");
        final Object lockInfo = AppLockManager.getInstance().findLockedApp(packageName);

        if (lockInfo != null) {
            // GONE rather than INVISIBLE lets the row give up the badge's space when the package
            // has no lock entry.
            lock.setVisibility(View.VISIBLE);
        } else {
            lock.setVisibility(View.GONE);
        }

        return convertView;
    }
}
