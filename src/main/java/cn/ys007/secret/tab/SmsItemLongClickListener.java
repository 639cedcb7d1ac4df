package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.ConversationReader.Conversation;
import cn.ys007.secret.view.ChooseDialog;

/**
 * Shows the action menu for a conversation. SmsItemMenuListener handles the chosen entry by its
 * index.
 */
final class SmsItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SmsListTab tab;
	SmsItemLongClickListener(SmsListTab tab) {
		this.tab = tab;
	}

	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		Conversation item = (Conversation)tab.adapter.getItem( position - 1 );
    	String[] itemList = tab.activity.getResources().getStringArray( R.array.s_sms_operator );

    	ChooseDialog dlg = new ChooseDialog( tab.activity, item.address, itemList, -1,
    			new SmsItemMenuListener( tab, item ) );
		dlg.show();

		// Returning true consumes the long press.
		return true;
	}
}
