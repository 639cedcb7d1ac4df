/*
 * Opens an existing task for editing: the tapped row's TableData goes to TimerTaskAddActivity as
 * the "data" extra, under request code 1.
 */
package cn.ys007.secret.timer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener{

    final TimerTaskActivity activity;
    
    ItemClickListener(TimerTaskActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
	Intent it = new Intent(activity,TimerTaskAddActivity.class);
	// pos counts the list header as row 0, so pos 1 maps to tasks index 0.
	TimerTaskTable.TableData data = (TimerTaskTable.TableData) activity.tasks.get(pos-1);
	it.putExtra("data", data);
	activity.startActivityForResult(it, 1);
    }
    
}
