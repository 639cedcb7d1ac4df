/*
 * Shows notes in a list and keeps that list in step with the data manager. removeNote and
 * updateNote first write to the data manager. They change the in-memory list only when it reports
 * at least one affected row, then redraw. getView renders text, birthday and audio notes
 * differently, choosing by the note's type.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.TableNotes;
import cn.ys007.secret.utils.SecretUtils;

import java.util.List;

public final class NotesAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private List items = null;
	private Context context = null;

	public NotesAdapter(Context context, List items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	public final void removeNote(long id) {
		
		// A result of zero or less leaves the list untouched, so the list drops only notes the
		// manager reports as deleted.
		int ret = SecretApp.getInstance().getDataManager().deleteNote(id);
		if (ret <= 0)
			return;
		
		// Only the first item with a matching id is removed, and the break stops the loop right
		// after the index shift that removal causes.
		for (int i = 0; i < items.size(); i++) {
			if (((TableNotes.TableData)items.get(i)).id == id) {
				items.remove(i);
				break;
			}
		}
		this.notifyDataSetChanged();
	}
	
	public final void updateNote(TableNotes.TableData note) {
		
		int ret = SecretApp.getInstance().getDataManager().updateNote(note);
		if (ret <= 0)
			return;
		
		for (int i = 0; i < items.size(); i++) {
			TableNotes.TableData data = (TableNotes.TableData)items.get(i);
			// Fields are copied into the list's own object rather than replacing it, so other
			// references to that object see the new values; the id itself is not copied.
			if (data.id == note.id) {
				data.type = note.type;
				data.subject = note.subject;
				data.content = note.content;
				data.extra = note.extra;
				data.time = note.time;
				break;
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null)
			convertView = inflater.inflate(R.layout.notes_item, null);
		
		TableNotes.TableData data = (TableNotes.TableData) items.get(position);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		TextView date = (TextView) convertView.findViewById(R.id.date);
		
		// 0: text note, 1: birthday note, 2: audio note
		if (data.type == 0L) {
			content.setText(data.content);
			// Clearing the drawables is needed because a recycled row may still carry the alarm or
			// audio icon of another note.
			content.setCompoundDrawables(null, null, null, null);
			// time is divided by 1000 before formatting, with the fraction dropped; for example,
			// 1500 becomes 1.
			date.setText(SecretUtils.formatTimestamp(data.time / 1000l));
		}
		else if (data.type == 1L) {
			TableContacts.BirthdaySetting setting = new TableContacts.BirthdaySetting();
			setting.loadFromString(data.content);
			// A calendarType of 1 chooses the lunar label, and any other value chooses the
			// Gregorian label.
			String type = setting.calendarType == 1 ? context.getString(R.string.s_birthday_lunar) : context.getString(R.string.s_birthday_gregorian);
			String month = setting.month + context.getString(R.string.s_month);
			String day = setting.day + context.getString(R.string.s_day);
			content.setText(data.subject + "    " + type + " " + month + day);
			if (setting.remindEnabled) {
				Drawable ld = context.getResources().getDrawable(R.drawable.alarm_clock);
				// setCompoundDrawables draws a drawable only within bounds already set on it, so
				// both sides are set to 20 dp in pixels first.
				ld.setBounds(0, 0, SecretUtils.dipToPx(context, 20.0F), SecretUtils.dipToPx(context, 20.0F));
				content.setCompoundDrawables(null, null, ld, null);
			}
			else {
				content.setCompoundDrawables(null, null, null, null);
			}
			date.setText(SecretUtils.formatTimestamp(data.time / 1000l));
		}
		else if (data.type == 2L) {
			content.setText(data.subject);
			Drawable ld = context.getResources().getDrawable(R.drawable.notes_audio);
			ld.setBounds(0, 0, SecretUtils.dipToPx(context, 20.0F), SecretUtils.dipToPx(context, 20.0F));
			content.setCompoundDrawables(null, null, ld, null);
			date.setText(SecretUtils.formatTimestamp(data.time / 1000l));
		}
		
		return convertView;
	}

}
