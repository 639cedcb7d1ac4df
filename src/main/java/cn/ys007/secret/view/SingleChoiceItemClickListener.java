/*
 * Marks the clicked row as the dialog's only choice. It records the row's index, sets every row
 * map's image so that only this row shows the check mark, then refreshes the adapter.
 */
package cn.ys007.secret.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;

import java.util.HashMap;

final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {

	final SingleChoiceDialog dialog;
	
	SingleChoiceItemClickListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		dialog.selected = position;
		
		// Visits every row so the previous mark is cleared wherever it was.
		for(int i=0; i<dialog.items.size(); i++) {
			HashMap map = (HashMap) dialog.items.get(i);
			if(i == position) {
				map.put("image", R.drawable.checked);
			} else {
				map.put("image", android.R.color.transparent);
			}
		}
		dialog.adapter.notifyDataSetChanged();
	}
}
