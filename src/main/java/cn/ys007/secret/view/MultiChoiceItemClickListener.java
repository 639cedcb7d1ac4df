/*
 * Toggles the clicked row of the multi-choice dialog, applies the exclusive-row rule to the shared
 * checked flags and row maps, then refreshes the list.
 */
package cn.ys007.secret.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;

import java.util.HashMap;

final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {

	final MultiChoiceDialog dialog;
	
	MultiChoiceItemClickListener(MultiChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The maps are the adapter's own data, so changing them and then notifying redraws the
		// check marks.
		HashMap map = (HashMap) dialog.items.get(position);
		if(dialog.checked[position]) {
			map.put("image", android.R.color.transparent);
			dialog.checked[position] = false;
		}else {
			map.put("image", R.drawable.checked);
			dialog.checked[position] = true;
		}
		
		// The rule applies only when a row becomes checked; unchecking leaves the other rows as
		// they are.
		if(dialog.exclusiveIndexes != null) {
			if(dialog.checked[position]) {
				// For example, with exclusive {0} and rows 1 and 2 checked, clicking row 0 leaves
				// only row 0 checked; clicking row 1 after that unchecks row 0.
				boolean isExclusive = false;
				for(int j=0; j<dialog.exclusiveIndexes.length; j++) {
					if(position == dialog.exclusiveIndexes[j]) {
						isExclusive = true;
						break;
					}
				}
				
				// an exclusive item clears all others; any other item clears the exclusive ones
				if(isExclusive) {
					for(int i=0; i<dialog.items.size(); i++) {
						if(i != position) {
							dialog.checked[i] = false;
							
							map = (HashMap) dialog.items.get(i);
							map.put("image", android.R.color.transparent);
						}
					}
				} else {
					for(int j=0; j<dialog.exclusiveIndexes.length; j++) {
						dialog.checked[dialog.exclusiveIndexes[j]] = false;
						
						map = (HashMap) dialog.items.get(dialog.exclusiveIndexes[j]);
						map.put("image", android.R.color.transparent);
					}
				}
			}
		}
		
		dialog.adapter.notifyDataSetChanged();
	}
}
