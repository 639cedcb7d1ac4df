package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.manager.TableNotes;
import cn.ys007.secret.view.EditDialog;

/**
 * 记事本编辑名称对话框保存按钮事件监听
 *
 */
final class NoteEditSaveListener implements View.OnClickListener {

	final NotesItemMenuListener owner;
	private final TableNotes.TableData item;
	private final EditDialog dialog;
	
	NoteEditSaveListener(NotesItemMenuListener owner, TableNotes.TableData item, EditDialog dialog) {
		this.owner = owner;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
	    item.name = dialog.editText.getText().toString();
		owner.activity.notesAdapter.update(item);
		dialog.dismiss();
	}

}
