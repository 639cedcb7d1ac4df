package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.ConversationReader.Conversation;

/**
 * Confirm button of the delete dialog. Passes the conversation address to addPrivateNumber.
 */
final class SmsPrivacyDeleteListener implements View.OnClickListener {
	final SmsPrivacyTab tab;
	private final Conversation item;
	SmsPrivacyDeleteListener(SmsPrivacyTab tab, Conversation item) {
		this.tab = tab; this.item = item;
	}

	public final void onClick(View v) {
		tab.manager.addPrivateNumber( item.address );
	}
}
