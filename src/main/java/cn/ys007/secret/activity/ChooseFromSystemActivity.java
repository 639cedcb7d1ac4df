/*
 * Lists only system contacts, in the order getSystemContacts returns them, with a search box and a
 * status message when the list is empty. In single-choice mode a tap returns one ContactData under
 * "contact". Save returns the checked contacts under the same key, plus the state of the
 * delete-system-contact checkbox.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.SystemContactAdapter;
import cn.ys007.secret.manager.ContactItem;
import cn.ys007.secret.manager.TableContacts;

import java.util.ArrayList;
import java.util.List;

public class ChooseFromSystemActivity extends ChooseContactActivity {	
	@Override
	public final void loadData() {
		List<ContactItem> sysItems = SecretApp.getInstance().getDataManager().getSystemContacts();
		adapter = new SystemContactAdapter(this, sysItems);
	}
	
	@Override
	public final void selectItem(int index) {
		if (singleChoice) {
			// The position comes from the list click; the cast holds because the adapter was built
			// from ContactItem entries.
			ContactItem ci = (ContactItem) adapter.getItem( index );
			TableContacts.ContactData cd = new TableContacts.ContactData();
			cd.phoneNumber = ci.number;
			cd.displayName = ci.name;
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
			return getString(R.string.s_single_contact_system);
		} else {
			return getString(R.string.s_add_contact_system);
		}
	}
	
	@Override
	public final void submit() {
    	SystemContactAdapter ada = (SystemContactAdapter) adapter;
		ArrayList<TableContacts.ContactData> contents = ada.getCheckedContacts();
		// With nothing checked a message appears and the screen stays open.
		if (contents.size() <= 0) {
			showMessage(R.string.s_empty_choose);
		} else {
			Bundle b = new Bundle();
			b.putParcelableArrayList("contact", contents);
			// Sent even when the checkbox is hidden because the "showDelSysContact" extra was
			// false.
			b.putBoolean("delSysContact", delSysContactCheckBox.isChecked());

			Intent d = new Intent();
			d.putExtras(b);
			setResult(RESULT_OK, d);
			finish();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState );
		
		// adapter was set by loadData during super.onCreate; with no contacts the list is replaced
		// by the status text.
		if (adapter.getCount() <= 0) {
			statusView.setVisibility( View.VISIBLE );
			contactList.setVisibility( View.INVISIBLE );
		}
		searchInput.setVisibility( View.VISIBLE );
		
		searchInput.addTextChangedListener(new ChooseSearchWatcher(this));
	}
}
