package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.ConversationReader.Conversation;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.view.ChooseDialog;

/**
 * Shows the long-press menu for a private conversation. The label of entry 5 depends on whether
 * the number is a saved contact.
 */
final class SmsPrivacyItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SmsPrivacyTab tab;
	SmsPrivacyItemLongClickListener(SmsPrivacyTab tab) {
		this.tab = tab;
	}

	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		Conversation item = (Conversation)tab.adapter.getItem( position - 1 );
    	String[] itemList = tab.activity.getResources().getStringArray( R.array.s_sms_operator2 );
    	TableContacts.ContactData data = SecretApp.getInstance().getDataManager().getContactData(item.address);
    	// For a saved contact, entry 5 reads as edit. The menu listener branches on the same
    	// contact value.
    	if (data != null) {
    		itemList[5] = tab.activity.getString(R.string.s_edit_contact);
    	}
    	ChooseDialog dlg = new ChooseDialog(tab.activity, item.address, itemList, -1,
    			new SmsPrivacyMenuListener(tab, item, data));
    	// The label of entry 3 is handed to the binder, which colors that row yellow.
    	dlg.setViewBinder(new ContactNameColorBinder(tab, itemList[3]));
    	dlg.show();
		return true;
	}
}
