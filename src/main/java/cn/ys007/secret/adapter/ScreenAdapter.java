/*
 * Single-choice list of in-call screen styles. The titles come from the
 * s_setting_incalling_screens string array and the icons from a fixed drawable array with the same
 * index order. The chosen index lives in the "incalling_screen" setting. The constructor builds
 * the items and reads the index. setSelected saves a new index and redraws. getView checks the one
 * row whose position equals the index.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;

import java.util.ArrayList;
import java.util.List;

public final class ScreenAdapter extends BaseAdapter {
    /**
     * Inner (non-static) row holder; summary is never filled by this adapter and stays "".
     */
    public final class ScreenItem {
        int iconRes = 0;
        String title = "";
        String summary = "";
    };

    public ScreenAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.settings = SecretApp.getInstance().getSettings();

        final String[] titles = context.getResources().getStringArray(R.array.s_setting_incalling_screens);

        this.items = new ArrayList();

        // Icons are matched to titles by index, so the string array must not have more entries
        // than icons; a third title would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            final ScreenItem newItem = new ScreenItem();

            newItem.iconRes = this.icons[i];
            newItem.title = titles[i];
            this.items.add(newItem);
        }

        // Read after the items are built; a stored index with no matching row leaves every box
        // unchecked.
        this.selected = this.settings.getInt("incalling_screen");
    }

    /**
     * Only a non-zero index calls SecretApp.getFeatures first; the index itself is not
     * range-checked.
     */
    public void setSelected(final int index) {
        if (index != 0) {
            final Context context = this.context;
            final SecretApp app = SecretApp.getInstance();
            app.getFeatures();
        }

        this.selected = index;
        // Saved before the redraw, so the stored value and the check marks agree.
        this.settings.putInt("incalling_screen", this.selected);

        this.notifyDataSetChanged();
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
            convertView = this.inflater.inflate(R.layout.setting_item_incall_screen, null);
        }

        final ScreenItem item = (ScreenItem) this.items.get(position);
        final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        final TextView title = (TextView) convertView.findViewById(R.id.title);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.check);

        icon.setImageResource(item.iconRes);
        title.setText(item.title);

        // For example, selected 1 checks the second style and clears the first.
        if (position == this.selected) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }

        return convertView;
    }

    private List items = null;
    private LayoutInflater inflater = null;
    private AppConfig settings = null;
    private int selected = 0;
    /**
     * Order must follow the s_setting_incalling_screens titles, since row i takes icons[i].
     */
    private int[] icons = {
            R.drawable.incall_screen0, R.drawable.incall_screen1 };
    private Context context;
}
