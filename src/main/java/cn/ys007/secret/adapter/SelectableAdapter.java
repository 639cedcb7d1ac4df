/*
 * Base for adapters with an edit-mode flag and an all-selected flag that subclasses read; neither
 * setEditMode nor selectAll calls notifyDataSetChanged.
 */
package cn.ys007.secret.adapter;

import android.widget.BaseAdapter;

public abstract class SelectableAdapter extends BaseAdapter {

	protected boolean editMode = false;
	
	protected boolean allSelected = false;
	
	public final void setEditMode(boolean mode) {
		editMode = mode;
	}

	public abstract void onItemChecked(int position);
	
	public final void selectAll() {
		allSelected = true;
	}

}
