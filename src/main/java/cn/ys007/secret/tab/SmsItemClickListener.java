package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.activity.SmsSessionActivity;
import cn.ys007.secret.manager.ConversationReader.Conversation;

/**
 * Opens the conversation screen for a system SMS thread.
 */
final class SmsItemClickListener implements AdapterView.OnItemClickListener {
	final SmsListTab tab;
	SmsItemClickListener(SmsListTab tab) {
		this.tab = tab;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Subtracting one skips the header row, which takes position 0.
		Conversation item = (Conversation)tab.adapter.getItem( position - 1 );
		Intent intent = new Intent( tab.activity, SmsSessionActivity.class );
		// Passes system true here, while the privacy tab passes false.
		intent.putExtra( "system", true );
		intent.putExtra( "otherName", item.displayName );
		intent.putExtra( "otherPhoneNumber", item.address );
		intent.putExtra( "threadsId", item.id );
		tab.activity.startActivity( intent );
	}
}
