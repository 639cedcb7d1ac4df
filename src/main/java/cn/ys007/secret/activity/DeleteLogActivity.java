package cn.ys007.secret.activity;

import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.DeleteLogAdapter;

/**
 * Clears the system call log by kind: each row of R.array.s_deletelog_operator (incoming,
 * outgoing, missed) that stays checked is deleted.
 */
public class DeleteLogActivity extends BaseActivity {
	/** The CallLog.Calls type of each row of s_deletelog_operator. */
	static final int[] CALL_TYPES = { CallLog.Calls.INCOMING_TYPE, CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.MISSED_TYPE };

	DeleteLogAdapter adapter = null;

	final void deleteLogs() {
		try {
			for (int i = 0; i < adapter.checked.length; i++) {
				if (adapter.checked[i]) {
					getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=?",
							new String[] { String.valueOf(CALL_TYPES[i]) });
				}
			}
			showMessage(R.string.s_deletelog_delete_success);
		} catch (Exception e) {
			e.printStackTrace();
			showMessage(R.string.s_deletelog_delete_fail);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_log);
		findViewById(R.id.back).setOnClickListener(new DeleteLogBackClickListener(this));
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new DeleteLogAdapter(this, getResources().getStringArray(R.array.s_deletelog_operator));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new DeleteLogItemClickListener(this));
		findViewById(R.id.delete).setOnClickListener(new DeleteLogDeleteClickListener(this));
	}
}
