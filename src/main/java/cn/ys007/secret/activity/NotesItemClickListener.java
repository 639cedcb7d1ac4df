package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.TableNotes;

/**
 * 记事本主frame布局item点击事件
 *
 */
final class NotesItemClickListener implements AdapterView.OnItemClickListener {
	final NotesActivity activity;
	
	NotesItemClickListener(NotesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		TableNotes.TableData data = (TableNotes.TableData) activity.notesAdapter.getItem(position - 1);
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
			try {
				if(data.content != null && data.content.length() > 0) {					
					activity.playAudio(data.content, NotesActivity.getAudioTempPath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
