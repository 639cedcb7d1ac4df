package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.ConversationReader.Conversation;

/**
 * Confirm button of the delete dialog. Deletes the whole conversation by its thread id.
 */
final class SmsDeleteListener implements View.OnClickListener {
	final SmsListTab tab;
	private final Conversation item;
	SmsDeleteListener(SmsListTab tab, Conversation item) {
		this.tab = tab; this.item = item;
	}

	public final void onClick(View v) {
		tab.manager.deleteConversation( item.id );
	}
}
