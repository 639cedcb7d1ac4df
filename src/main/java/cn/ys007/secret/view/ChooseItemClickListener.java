/*
 * Handles row taps in a ChooseDialog. It records the tapped position, moves the check image to
 * that row alone and refreshes the adapter. In single-choice mode it then closes the dialog and
 * reports the position.
 */
package cn.ys007.secret.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;

import java.util.HashMap;

final class ChooseItemClickListener implements AdapterView.OnItemClickListener {

	ChooseItemClickListener(ChooseDialog dialog) {
		this.owner = dialog;
	}
	
	final ChooseDialog owner;
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.selectedIndex = position;
		
        // Every row is rewritten, so only one row is checked at a time, even in multi-choice mode.
        for (int i = 0; i < owner.items.size(); i++) {
        	HashMap item = (HashMap) owner.items.get(i);
        	
        	if (i == position) {
        		item.put("image", R.drawable.checked);
        	}
        	else {
        		item.put("image", android.R.color.transparent);
        	}
        }
        
        owner.adapter.notifyDataSetChanged();
        
        if (!owner.multiChoice) {
			owner.dismiss();
			
			if (owner.listener != null) {
				owner.listener.onItemSelected(position);
			}
        }
	}
}
