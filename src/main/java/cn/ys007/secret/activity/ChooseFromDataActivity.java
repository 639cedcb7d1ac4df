/*
 * Shows a list supplied by the caller instead of reading any store: the intent carries "titleName"
 * and parallel "displayNames" and "phoneNumbers" arrays. onCreate turns the arrays into contacts
 * before calling super.onCreate, because the base onCreate calls loadData, which wraps that list
 * in the adapter. Save returns the checked contacts under "contact" without a delSysContact flag.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.SystemContactAdapter;
import cn.ys007.secret.manager.ContactItem;
import cn.ys007.secret.manager.TableContacts;

import java.util.ArrayList;
import java.util.List;

public class ChooseFromDataActivity extends ChooseContactActivity {
	/**
	 * Filled in onCreate before super.onCreate builds the adapter from it.
	 */
	List<ContactItem> contacts = new ArrayList<ContactItem>();
	String titleText = "";
	
	@Override
	public final void loadData() {
		adapter = new SystemContactAdapter(this, contacts);
	}
	
	@Override
	public final void selectItem(int index) {
		if (singleChoice) {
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
		// Null when the intent has no "titleName" extra.
		return titleText;
	}
	
	@Override
	public final void submit() {
    	SystemContactAdapter ada = (SystemContactAdapter) adapter;
		ArrayList<TableContacts.ContactData> contents = ada.getCheckedContacts();
		if (contents.size() <= 0) {
			showMessage(R.string.s_empty_choose);
		} else {
			Bundle b = new Bundle();
			b.putParcelableArrayList("contact", contents);
	
			Intent d = new Intent();
			d.putExtras(b);
			setResult(RESULT_OK, d);
			finish();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleText = getIntent().getStringExtra("titleName");
		String[] nameArray = getIntent().getStringArrayExtra("displayNames");
		String[] numberArray = getIntent().getStringArrayExtra("phoneNumbers");
		
		if (nameArray != null && numberArray != null) {
			// Pairs entries by index and stops at the shorter array: 3 names and 2 numbers give 2
			// contacts. If either array is missing, the list stays empty and the status text is
			// shown.
			for (int idx=0; idx<nameArray.length && idx <numberArray.length; idx++) {
				ContactItem ci = new ContactItem();
				ci.name = nameArray[idx];
				ci.number = numberArray[idx];
				contacts.add( ci );
			}
		}
		
		super.onCreate(savedInstanceState);
		
		// adapter already exists here because loadData ran inside super.onCreate.
		if (adapter.getCount() <= 0) {
			statusView.setVisibility( View.VISIBLE );
			contactList.setVisibility( View.INVISIBLE );
		}
		searchInput.setVisibility( View.VISIBLE );
		
		searchInput.addTextChangedListener(new ChooseSearchWatcher(this));
	}
}
