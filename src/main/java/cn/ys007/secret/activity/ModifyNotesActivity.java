package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TableNotes;

/**
 * Writes a new text note, or edits one (extras "isEdit", "data"); save stores it (NoteSaveListener).
 */
public class ModifyNotesActivity extends BaseActivity {
	TableNotes.TableData data = null;
	EditText contentEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_notes);
		if (getIntent().getBooleanExtra("isEdit", false))
			data = getIntent().getParcelableExtra("data");
		((TextView) findViewById(R.id.titleName)).setText(data != null ? R.string.s_notes_edit : R.string.s_notes_add);
		contentEdit = (EditText) findViewById(R.id.content);
		if (data != null) {
			contentEdit.setText(data.content);
			contentEdit.setSelection(data.content.length());
		}
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.save).setOnClickListener(new NoteSaveListener(this));
	}
}
