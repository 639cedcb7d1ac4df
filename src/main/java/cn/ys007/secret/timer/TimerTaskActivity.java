/*
 * Lists the stored timer tasks whose type is in a fixed set, under a header row that opens the add
 * screen. Tapping a row opens the editor and a long press opens an operations menu. Both editor
 * paths return through onActivityResult, which on RESULT_OK reloads tasks, refreshes the adapter
 * and reschedules timers.
 */
package cn.ys007.secret.timer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TimerTaskActivity extends BaseActivity{

	private ListView listView;
	List tasks;
	TimerTaskAdapter adapter;
	
	/**
	 * Refills the same list object in place rather than replacing it, because the adapter and the
	 * click listeners were handed this instance. The type filter matches the types offered by the
	 * add screen's type chooser.
	 */
	private void reloadTasks(){
		tasks.clear();
		tasks.addAll(TimerTaskDb.queryTasks("type in(1,4,5,14,15,16,17,18,19,20,21,22) "));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			reloadTasks();
			adapter.notifyDataSetChanged();
			TimerTaskReceiver.reschedule(this);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer_task);
		
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
		
        listView = (ListView)findViewById(R.id.list);
        
        View v = LayoutInflater.from(this).inflate(R.layout.list_header_item, null); 
        ((TextView)v).setText(R.string.s_timer_task_add);
        // The header takes position 0 and shifts every task row down by one, hence pos - 1 in the
        // listeners.
        listView.addHeaderView(v);
        v.setOnClickListener(new AddClickListener(this));
        
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		
		tasks = new ArrayList();
		adapter = new TimerTaskAdapter(this, tasks);
		listView.setAdapter(adapter);
		
		reloadTasks();
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
}
