package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 记事本主frame布局item长按事件
 *
 */
final class NotesItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final NotesActivity activity;
	
	NotesItemLongClickListener(NotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		activity.showItemMenu(position - 1);
		return true;
	}
}
