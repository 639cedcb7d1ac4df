package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

final class DeleteLogItemClickListener implements AdapterView.OnItemClickListener {
	final DeleteLogActivity activity;

	DeleteLogItemClickListener(DeleteLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.checked[position] = !activity.adapter.checked[position];
		activity.adapter.notifyDataSetChanged();
	}
}
