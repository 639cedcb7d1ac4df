/*
 * Shows a caller-supplied list of Friend entries as name and phone rows in the share_friend_item
 * layout. A missing name shows the stranger string instead. The position doubles as the row id,
 * and rows are recycled through convertView.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

import java.util.List;

public final class FriendAdapter extends BaseAdapter {
    /**
     * Plain holder of one contact; both fields are public and are read directly by getView.
     */
    public static final class Friend {
        /**
         * Defaults to empty strings, so getView shows the stranger label for it and an empty phone
         * line.
         */
        public Friend() {
            this("", "");
        }

        public Friend(final String name, final String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String name;
        public String phone;
    }

    public FriendAdapter(final Context context, final List items) {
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
            convertView = this.inflater.inflate(R.layout.share_friend_item, null);
        }

        final TextView name = (TextView) convertView.findViewById(R.id.displayName);
        final TextView phone = (TextView) convertView.findViewById(R.id.phoneNumber);
        final Friend f = (Friend) this.items.get(position);

        // Both null and "" fall back to the stranger string; a name of only spaces is shown as it
        // is.
        if( f.name != null && f.name.length() != 0) {
            name.setText(f.name);
        } else {
            name.setText(R.string.s_stranger);
        }

        // The phone is shown as stored, with no formatting; a null phone gives an empty TextView.
        phone.setText(f.phone);

        return convertView;
    }

    private List items = null;
    private LayoutInflater inflater = null;
}
