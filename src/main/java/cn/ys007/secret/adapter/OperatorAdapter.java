/*
 * Single-choice list of operator names taken from the s_incall_global_operator string array. The
 * checked row is kept in the "incalling_global" setting. The constructor reads the stored index.
 * setSelected writes a new one back and redraws, and getView checks the one row whose position
 * equals it.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;

public final class OperatorAdapter extends BaseAdapter {
    public OperatorAdapter(final Context context) {
        this.inflater = LayoutInflater.from(context);
        this.settings = SecretApp.getInstance().getSettings();
        this.operatorNames = context.getResources().getStringArray(R.array.s_incall_global_operator);
        // If the stored index lies outside the array, no row is shown as checked.
        this.selected = this.settings.getInt("incalling_global");
    }

    /**
     * Writes to AppConfig at once, so the choice persists even if the list closes right after; the
     * index is not range-checked.
     */
    public void setSelected(final int index) {
        this.selected = index;
        this.settings.putInt("incalling_global", this.selected);

        // Redraws every visible row so the old check mark is cleared and the new one set.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.operatorNames.length;
    }

    @Override
    public Object getItem(final int position) {
        return this.operatorNames[position];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.setting_item_check, null);
        }

        final TextView title = (TextView) convertView.findViewById(R.id.title);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.check);

        title.setText(this.operatorNames[position]);

        // Only one row can match selected, so at most one box is checked; for example selected 2
        // checks only the third row.
        if (position == this.selected) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }

        return convertView;
    }

    private String[] operatorNames = null;
    private LayoutInflater inflater = null;
    private AppConfig settings = null;
    private int selected = 0;
}
