/*
 * Keeps CallLogAdapter's loaded rows in step with call-log events from PhoneDataManager, editing
 * adapter.items in place and calling notifyDataSetChanged only when something changed. Every
 * callback first ANDs its source argument with adapter.source.count() and ignores events that
 * share no bit; for example, 2 & 1 is 0, so that event is dropped.
 */
package cn.ys007.secret.adapter;

import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog;

import java.util.List;

final class CallLogChangeListener implements PhoneDataManager.CallLogListener {
	final CallLogAdapter adapter;

	CallLogChangeListener(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onChanged(int source) {
		if((adapter.source.count() & source) == 0)
			return;
		boolean changed = false;
		// 复位新未接标志
		for(int i = 0; i < adapter.items.size(); i++) {
			TableCalllog.CalllogData cd = (TableCalllog.CalllogData)adapter.items.get(i);
			if(cd.isNew) {
				cd.isNew = false;	
				changed = true;
			}
		}
		
		if(changed) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onItemUpdated(int source, long rowId) {
		if((adapter.source.count() & source) == 0)
			return;
		for(int i = 0; i < adapter.items.size(); i++) {
			TableCalllog.CalllogData cd = (TableCalllog.CalllogData)adapter.items.get(i);
			if(cd.rowId == rowId) {
				// Only the first row with this id is removed.
				adapter.items.remove(i);
				
				adapter.notifyDataSetChanged();
				return;
			}
		}
		
	}

	@Override
	public final void onCallLogUpdated(int source, TableCalllog.CalllogData d) {
		if((adapter.source.count() & source) == 0)
			return;
		for(int i = 0; i < adapter.items.size(); i++) {
			TableCalllog.CalllogData cd = (TableCalllog.CalllogData)adapter.items.get(i);
			if(cd.rowId == d.rowId) {
				adapter.items.set(i, d);
				
				adapter.notifyDataSetChanged();
				return;
			}
		}
		
	}

	@Override
	public final void onNumberUpdated(int source, String number) {
		if((adapter.source.count() & source) == 0)
			return;
		boolean changed=false;
		// i advances only when nothing is removed, so the row shifted into slot i is still
		// checked. For numbers [A, A, B] and number A, both A rows go and B stays.
		for(int i = 0; i < adapter.items.size(); ) {
			TableCalllog.CalllogData cd = (TableCalllog.CalllogData)adapter.items.get(i);
			if(cd.number.equals(number)) {
				adapter.items.remove(i);
				changed=true;
			} else
				i++;
		}			
		
		if(changed)	
			adapter.notifyDataSetChanged();
	}

	@Override
	public final void onCleared(int source) {
		if((adapter.source.count() & source) == 0)
			return;
		// The list is rebuilt from the first 20 rows, dropping any pages appended by loadMore.
		List l = adapter.source.loadPage(0, 20);
		if(l == null) {
			adapter.items.clear();
		} else
			adapter.items = l;
			
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onCallLogRemoved(int source, TableCalllog.CalllogData d) {
		if((adapter.source.count() & source) == 0)
			return;
		// The given row is appended at the end of the list, whatever its date.
		adapter.items.add(d);
		
		adapter.notifyDataSetChanged();
	}
}
