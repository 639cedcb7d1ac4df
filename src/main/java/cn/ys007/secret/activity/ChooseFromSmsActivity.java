/*
 * Lists SMS conversations from a paged source, all preselected, with no search box and no
 * empty-state text. In single-choice mode a tap returns a ContactData built from the
 * conversation's address and display name. Save returns the checked Conversation objects under
 * "contact", together with the state of the delete-system-contact checkbox.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.SmsChooseAdapter;
import cn.ys007.secret.manager.ConversationReader;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.paging.TypeTwoPagedRecordSource;

import java.util.ArrayList;

public class ChooseFromSmsActivity extends ChooseContactActivity {
	private PhoneDataManager dataManager = null;
	
	@Override
	public final void loadData() {
		dataManager = SecretApp.getInstance().getDataManager();
		adapter = new SmsChooseAdapter(this, new TypeTwoPagedRecordSource( dataManager ), false);
		// Preselects every conversation before the list is shown.
		adapter.selectAll();
	}
	
	@Override
	public final void selectItem(int index) {
		if (singleChoice) {
			ConversationReader.Conversation cv = (ConversationReader.Conversation) adapter.getItem( index );
			TableContacts.ContactData cd = new TableContacts.ContactData();
			// The conversation's address becomes the phone number and its display name the contact
			// name.
			cd.phoneNumber = cv.address;
			cd.displayName = cv.displayName;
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
			return getString(R.string.s_single_contact_sms);
		} else {
			return getString(R.string.s_add_contact_sms);
		}
	}
	
	@Override
	public final void submit() {
		SmsChooseAdapter ada = (SmsChooseAdapter) adapter;
		ArrayList<ConversationReader.Conversation> items = ada.getCheckedContacts();
		// With nothing checked a message appears and the screen stays open.
		if (items.size() <= 0) {
			showMessage(R.string.s_empty_choose);
		} else {
			Bundle b = new Bundle();
			// The list holds Conversation objects, not ContactData, so the receiver must read that
			// type from "contact".
			b.putParcelableArrayList("contact", items);
			b.putBoolean("delSysContact", delSysContactCheckBox.isChecked());
	
			Intent d = new Intent();
			d.putExtras(b);
			setResult(RESULT_OK, d);
			finish();
		}
	}
}
