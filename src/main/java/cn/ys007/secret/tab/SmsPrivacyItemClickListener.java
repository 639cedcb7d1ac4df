package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.activity.SmsSessionActivity;
import cn.ys007.secret.manager.ConversationReader.Conversation;

/**
 * Opens a private conversation. Unlike the system tab, it passes system false.
 */
final class SmsPrivacyItemClickListener implements AdapterView.OnItemClickListener {
	final SmsPrivacyTab tab;
	SmsPrivacyItemClickListener(SmsPrivacyTab tab) {
		this.tab = tab;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Subtracting one skips the header row at position 0.
		Conversation item = (Conversation)tab.adapter.getItem( position - 1 );
		Intent intent = new Intent( tab.activity, SmsSessionActivity.class );
		intent.putExtra( "system", false );
		intent.putExtra( "otherName", item.displayName );
		intent.putExtra( "otherPhoneNumber", item.address );
		intent.putExtra( "threadsId", item.id );
		tab.activity.startActivity( intent );
	}
}
