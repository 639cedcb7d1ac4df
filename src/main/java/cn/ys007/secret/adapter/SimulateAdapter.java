/*
 * Lists scheduled simulated calls and messages (TimerData records) from PhoneDataManager. The
 * adapter registers a TimerDataListener in its constructor, which keeps items in step with later
 * deletes, saves and new timers. unregister must be called when the list goes away, so the data
 * manager drops that listener. The narrower constructor filters the list by type range, and
 * accepts applies the same range to new timers.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableTimer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SimulateAdapter extends BaseAdapter {
    public SimulateAdapter(final Context context) {
        this.inflater = LayoutInflater.from(context);
        SecretApp.getInstance().getDataManager();
        // Called on the class, not on the instance, with -1; the result replaces the empty list
        // set up in the field.
        this.items = PhoneDataManager.getContactPage(-1);
        // From here on, the data manager can change items through TimerDataListener, so items is
        // shared state between this class and that listener.
        SecretApp.getInstance().getDataManager().addTimerListener(this.listener);
    }

    /**
     * Lists only the timers whose type lies in minType..maxType, new ones included.
     */
    SimulateAdapter(final Context context, final int minType, final int maxType) {
        this(context);
        this.minType = minType;
        this.maxType = maxType;
        // Walks backwards so removing index i does not shift the entries still to be checked.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (!accepts(((TableTimer.TimerData) this.items.get(i)).type)) {
                this.items.remove(i);
            }
        }
    }

    /**
     * Both ends are inclusive; with minType 1 and maxType 1, type 1 passes and types 0 and 2 do
     * not.
     */
    boolean accepts(final int type) {
        return type >= this.minType && type <= this.maxType;
    }
    
    /**
     * Needed because the listener holds this adapter; without it the adapter keeps getting timer
     * events after its list is gone.
     */
    public void unregister() {
        SecretApp.getInstance().getDataManager().removeTimerListener(this.listener);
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
        // Uses the timer's own id, so a row keeps its id even when rows before it are removed.
        final TableTimer.TimerData data = (TableTimer.TimerData) this.items.get(position);

        return data.id;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.simulate_item, null);
        }

        final ImageView type = (ImageView) convertView.findViewById(R.id.type);
        final TextView timeName = (TextView) convertView.findViewById(R.id.timeName);
        final TextView time = (TextView) convertView.findViewById(R.id.time);
        final TextView displayName = (TextView) convertView.findViewById(R.id.displayName);
        final TextView content = (TextView) convertView.findViewById(R.id.content);
        final TableTimer.TimerData data = (TableTimer.TimerData) this.items.get(position);

        // Writes the stranger string into the shared TimerData itself, so the fallback shows
        // anywhere else that record is read.
        if (data.displayName.length() <= 0) {
            data.displayName = this.inflater.getContext().getString(R.string.s_stranger);
        }

        // For example, a name "Ann" and number "123" show as "Ann( 123 )".
        displayName.setText(new StringBuilder(data.displayName).append("( ").append(data.phoneNumber).append(" )").toString());

        // A time in 2015, on March 5 at 09:07, prints as "2015-3-05 09:07": the month has no
        // padding, the day has two digits, and the clock is 24-hour.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd HH:mm", Locale.getDefault());

        time.setText(format.format(Long.valueOf(data.time)));

        // Type 0 is shown as a call with no content line; every other type is shown as a message
        // with its text.
        if (data.type == 0) {
            type.setImageResource(R.drawable.sim_call_down);
            timeName.setText(R.string.s_simulate_happen_time);
            content.setVisibility(View.GONE);
        } else {
            type.setImageResource(R.drawable.sim_mes_down);
            content.setVisibility(View.VISIBLE);
            timeName.setText(R.string.s_simulate_sms_time);
            content.setText(data.content);
        }

        return convertView;
    }

    List items = new ArrayList();
    private LayoutInflater inflater = null;
    /**
     * These bounds take in every int, so the one-argument constructor filters nothing.
     */
    private int minType = Integer.MIN_VALUE;
    private int maxType = Integer.MAX_VALUE;
    /**
     * Made once per adapter, so the same object is added in the constructor and removed in
     * unregister.
     */
    private PhoneDataManager.TimerListener listener = new TimerDataListener(this);
}
