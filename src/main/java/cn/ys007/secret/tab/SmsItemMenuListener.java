package cn.ys007.secret.tab;

import android.content.Intent;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.ModifySmsActivity;
import cn.ys007.secret.activity.SmsSessionActivity;
import cn.ys007.secret.manager.ConversationReader.Conversation;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.MessageDialog;

/**
 * Case numbers follow the order of R.array.s_sms_operator. Reordering that array changes what each
 * entry does.
 */
final class SmsItemMenuListener implements ChooseDialog.ChooseListener {
	final SmsListTab tab;
	private final Conversation item;
	SmsItemMenuListener(SmsListTab tab, Conversation item) {
		this.tab = tab; this.item = item;
	}

	public final void onItemSelected(int id) {
		switch ( id ) {
		case 0: {
			Intent intent = new Intent( tab.activity, SmsSessionActivity.class );
			intent.putExtra( "system", true );
			intent.putExtra( "otherName", item.displayName );
			intent.putExtra( "otherPhoneNumber", item.address );
			intent.putExtra( "threadsId", item.id );
			tab.activity.startActivity( intent );
		}
			break;
		// Deletion happens only after confirmation in a dialog.
		case 1: {
			String title = tab.activity.getString( R.string.s_del_title );
			String msg = tab.activity.getString( R.string.s_del_msg );
			String ok = tab.activity.getString( R.string.s_ok );
			String cancel = tab.activity.getString( R.string.s_cancel );
			MessageDialog dlg = new MessageDialog( tab.activity, title, msg, ok, cancel,
					new SmsDeleteListener( tab, item ),
                    new SmsDeleteCancelListener( tab ));
			dlg.show();
		}
			break;
		case 2: {
			// Opens the editor in create mode with the number filled in. The tab handles the
			// result as request 501.
			Intent intent = new Intent( tab.activity, ModifySmsActivity.class );
			intent.putExtra( "editMode", false );
			intent.putExtra( "phoneNumber", item.address );
			tab.activity.startActivityForResult(intent, 501 );
		}
			break;
		case 3:
			SecretUtils.callPhone( tab.activity, item.address );
			break;
		// Deletes by number at once, without a confirmation dialog.
		case 4:
			tab.manager.deleteSmsByNumber( item.address, null );
			break;
		}
	}
}
