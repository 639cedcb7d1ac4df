package cn.ys007.secret.activity;

import android.content.Intent;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.TableNotes;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.EditDialog;

/**
 * 记事本item长按菜单
 *
 */
final class NotesItemMenuListener implements ChooseDialog.ChooseListener {
	final NotesActivity activity;
	private final int position;
	
	NotesItemMenuListener(NotesActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onItemSelected(int which) {
		TableNotes.TableData data = null;
		switch (which) {
		case 0: // 编辑
			data = (TableNotes.TableData) activity.notesAdapter.getItem(position);
			if(data.type == 0L) {
				Intent modifyIntent = new Intent(activity, ModifyNotesActivity.class);
				modifyIntent.putExtra("isEdit", true);
				modifyIntent.putExtra("data",data);
				activity.startActivity(modifyIntent);
			} else if(data.type == 1L) {
				TableContacts.NotifyInfo calle = new TableContacts.NotifyInfo();
				calle.parse(data.content);
				Intent notifyIntent = new Intent(activity, ModifyNotesNotifyActivity.class);
				notifyIntent.putExtra("isEdit", true);
				notifyIntent.putExtra("id", data.id);
				notifyIntent.putExtra("name", data.name);
				notifyIntent.putExtra("type", calle.calendarType);
				notifyIntent.putExtra("month", calle.month);
				notifyIntent.putExtra("day", calle.day);
				notifyIntent.putExtra("notifyDay", calle.dayOffset);
				notifyIntent.putExtra("notifyHour", calle.hourOffset);
				notifyIntent.putExtra("notifyMinute", calle.minuteOffset);
				notifyIntent.putExtra("notifyEnable", calle.isLeapMonth);
				notifyIntent.putExtra("content", calle.note);
				activity.startActivity(notifyIntent);
			} else if(data.type == 2L) {
			    activity.currentNote = data;
			    Intent recordIntent = new Intent(activity, MediaRecordActivity.class);
			    activity.startActivityForResult(recordIntent, 701);
			}
			break;
			
		case 1: // 删除
			data = (TableNotes.TableData) activity.notesAdapter.getItem(position);
			activity.notesAdapter.delete(data.id);
		    break;
		    
		case 2: // 编辑名称
			data = (TableNotes.TableData) activity.notesAdapter.getItem(position);
			EditDialog editName = new EditDialog(activity);
			editName.titleView.setText(R.string.s_notes_edit);
			editName.messageView.setText(R.string.s_notes_edit_msg);
			editName.editText.setHint(R.string.s_notes_edit_hint);
			editName.editText.setText(data.name);
			editName.editText.setSelection(data.name.length());
			editName.okButton.setOnClickListener(new NoteEditSaveListener(this, data, editName));
			editName.show();
			break;
		}
	}
}
