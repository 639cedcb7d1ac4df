/*
 * Single-choice list of status bar styles. The built-in titles and descriptions come from string
 * arrays and the icons from a fixed drawable array. Text saved in AppConfig for each index takes
 * their place. The chosen index lives in "config_statusbar_index". setSelected saves the new index
 * and redraws, then opens a ModifyStatusBarDialog for that row. The dialog gets a
 * StatusbarEditListener, which rereads the saved text into the row and redraws.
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
import cn.ys007.secret.view.ModifyStatusBarDialog;

import java.util.ArrayList;
import java.util.List;

public final class StatusbarAdapter extends BaseAdapter {
    /**
     * Package-private so StatusbarEditListener can read the saved text for a row.
     */
    AppConfig settings = null;

    public StatusbarAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.settings = SecretApp.getInstance().getSettings();

        final String[] titles = context.getResources().getStringArray(R.array.s_setting_statusbar_titles);
        final String[] contents = context.getResources().getStringArray(R.array.s_setting_statusbar_contents);

        this.items = new ArrayList();

        // The titles array sets the row count, so contents and icons must each have at least as
        // many entries; eight icons allow up to eight rows.
        for (int i = 0; i < titles.length; i++) {
            final StatusbarItem newItem = new StatusbarItem();

            newItem.iconRes = this.icons[i];
            newItem.title = titles[i];
            newItem.description = contents[i];

            // Saved text wins over the built-in text; null means nothing was saved for that index,
            // so the built-in string stays.
            final String title = this.settings.getStatusBarTitle(i);
            final String content = this.settings.getStatusBarContent(i);

            if (title != null) {
                newItem.title = title;
            }

            if (content != null) {
                newItem.description = content;
            }

            this.items.add(newItem);
        }

        // An index with no matching row leaves every box unchecked.
        this.selected = this.settings.getInt("config_statusbar_index");
    }

    /**
     * Only a non-zero index calls SecretApp.getFeatures first.
     */
    public void setSelected(final int index) {
        if (index != 0) {
            final Context context = this.context;
            final SecretApp app = SecretApp.getInstance();
            app.getFeatures();
        }

        this.selected = index;
        this.settings.putInt("config_statusbar_index", this.selected);

        this.notifyDataSetChanged();

        // The index must be a valid row, or get throws before the dialog opens, after the new
        // index is already saved.
        final StatusbarItem item = (StatusbarItem) this.items.get(index);
        // The dialog starts with the row's current text, saved or built-in.
        final ModifyStatusBarDialog editDialog = new ModifyStatusBarDialog(this.context, new StatusbarEditListener(this, index));
        editDialog.setStatusBarIndex(index);

        editDialog.setTitleText(item.title);

        editDialog.setContentText(item.description);

        editDialog.show();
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
            convertView = this.inflater.inflate(R.layout.setting_item_statusbar, null);
        }

        final StatusbarItem item = (StatusbarItem) this.items.get(position);
        final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        final TextView title = (TextView) convertView.findViewById(R.id.title);
        final TextView description = (TextView) convertView.findViewById(R.id.desc);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.check);

        icon.setImageResource(item.iconRes);
        title.setText(item.title);
        description.setText(item.description);

        if (position == this.selected) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }

        return convertView;
    }

    /**
     * Package-private so StatusbarEditListener can update a row in place.
     */
    List items = null;
    private LayoutInflater inflater = null;
    private int selected = 0;
    /**
     * Order must follow the s_setting_statusbar_titles array, since row i takes icons[i].
     */
    private int[] icons = {
            R.drawable.ic_statusbar_0, R.drawable.ic_statusbar_1, R.drawable.ic_statusbar_2, R.drawable.ic_statusbar_3, R.drawable.ic_statusbar_4,
            R.drawable.ic_statusbar_5, R.drawable.ic_statusbar_6, R.drawable.ic_statusbar_7 };

    private Context context;

    /**
     * Inner (non-static) row holder whose title and description StatusbarEditListener changes in
     * place.
     */
    public final class StatusbarItem {
        int iconRes = 0;
        String title = "";
        String description = "";
    };
}
