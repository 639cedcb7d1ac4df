package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.ys007.secret.R;

/**
 * Adds or edits a reminder note. It is the birthday editor on the modify_notes_notify layout, with
 * the name editable; save stores a type-1 note (NotesNotifySaveListener).
 */
public class ModifyNotesNotifyActivity extends BirthdaySetActivity {
	boolean isEdit = false;
	long noteId = 0;
	TextView nameEdit = null;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.modify_notes_notify);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		// A new reminder carries id as int 0, an edited one its long id.
		noteId = getIntent().getLongExtra("id", getIntent().getIntExtra("id", 0));
		((TextView) findViewById(R.id.titleName)).setText(isEdit ? R.string.s_notes_notify_title : R.string.s_notes_notify_add);
		nameEdit = (TextView) findViewById(R.id.name);
		nameEdit.setText(getIntent().getStringExtra("name"));
		findViewById(R.id.save).setOnClickListener(new NotesNotifySaveListener(this));
	}
}
