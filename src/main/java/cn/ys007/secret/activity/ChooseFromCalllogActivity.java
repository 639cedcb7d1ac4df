/*
 * Lists call log records from a paged source, all preselected, without the search box. In
 * single-choice mode a tap returns a ContactData built from the record's number and contact name.
 * Save returns the selected CalllogData records under "contact", along with the state of the
 * delete-system-contact checkbox.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.CallLogAdapter;
import cn.ys007.secret.manager.TableCalllog;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.paging.TypeTwoRecordSource;

import java.util.ArrayList;

public class ChooseFromCalllogActivity extends ChooseContactActivity {
	@Override
	public final void loadData() {
		TypeTwoRecordSource calllogSource = new TypeTwoRecordSource( SecretApp.getInstance().getDataManager() );
		adapter = new CallLogAdapter(this, calllogSource, false);
		// Preselects every record before the list is shown.
		adapter.selectAll();
		adapter.setEditMode(singleChoice);
	}
	
	@Override
	public final void selectItem(int index) {
		if (singleChoice) {
			TableCalllog.CalllogData cl = (TableCalllog.CalllogData) adapter.getItem( index );
			TableContacts.ContactData cd = new TableContacts.ContactData();
			cd.phoneNumber = cl.number;
			cd.displayName = cl.contactName;
			Bundle b = new Bundle();
			b.putParcelable("contact", cd);
			Intent d = new Intent();
			d.putExtras(b);
			setResult(RESULT_OK, d);
			finish();
		} else {
			adapter.onItemChecked(index);
		}
	}
	
	@Override
	public final String getTitleText() {
		if (singleChoice) {
			return getString(R.string.s_single_contact_calllog);
		} else {
			return getString(R.string.s_add_contact_calllog);
		}
	}
	
	@Override
	public final void submit() {
		CallLogAdapter ada = (CallLogAdapter) adapter;
		ArrayList<TableCalllog.CalllogData> items = ada.getSelectedItems();
		// With nothing selected a message appears and the screen stays open.
		if (items.size() <= 0) {
			showMessage(R.string.s_empty_choose);
		} else {
			Bundle b = new Bundle();
			// The list holds CalllogData records, not ContactData, under the same key the other
			// pickers use, so the receiver must read it as that type.
			b.putParcelableArrayList("contact", items);
			b.putBoolean("delSysContact", delSysContactCheckBox.isChecked());

			Intent d = new Intent();
			d.putExtras(b);
			setResult(RESULT_OK, d);
			finish();
		}
	}	
}
