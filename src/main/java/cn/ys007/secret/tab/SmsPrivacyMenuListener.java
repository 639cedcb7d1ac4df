package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.ChooseFromManaulActivity;
import cn.ys007.secret.activity.SmsSessionActivity;
import cn.ys007.secret.manager.ConversationReader.Conversation;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.MessageDialog;

/**
 * Case numbers follow the order of R.array.s_sms_operator2. contact is null when the number has no
 * contact entry.
 */
final class SmsPrivacyMenuListener implements ChooseDialog.ChooseListener {
	final SmsPrivacyTab tab;
	private final Conversation item;
	private final TableContacts.ContactData contact;
	SmsPrivacyMenuListener(SmsPrivacyTab tab, Conversation item, TableContacts.ContactData data) {
		this.tab = tab; this.item = item; this.contact = data;
	}

	public final void onItemSelected(int id) {
		switch ( id ) {
		case 0: {
			Intent intent = new Intent( tab.activity, SmsSessionActivity.class );
			intent.putExtra( "system", false );
			intent.putExtra( "otherName", item.displayName );
			intent.putExtra( "otherPhoneNumber", item.address );
			intent.putExtra( "threadsId", item.id );
			tab.activity.startActivity( intent );
		}
			break;
		// Entry 1 acts only after confirmation in a dialog.
		case 1: {
			String title = tab.activity.getString( R.string.s_del_title );
			String msg = tab.activity.getString( R.string.s_del_msg );
			String ok = tab.activity.getString( R.string.s_ok );
			String cancel = tab.activity.getString( R.string.s_cancel );
			MessageDialog dlg = new MessageDialog( tab.activity, title, msg, ok, cancel,
					new SmsPrivacyDeleteListener( tab, item ),
                    new SmsPrivacyDeleteCancelListener( tab ));
			dlg.show();
		}
			break;
		// Entry 2 places a normal call. Entry 3 goes through openPrivateDial.
		case 2:
			SecretUtils.callPhone( tab.activity, item.address );
			break;
		case 3:
			SecretUtils.openPrivateDial( tab.activity, item.address );
			break;
		case 4:
			// A number with a blacklist entry is not restored. A short toast is shown instead.
			if ( tab.manager.hasBlacklistEntry( item.address ) ) {
				Toast.makeText( tab.activity,
						R.string.s_error_public_sms, Toast.LENGTH_SHORT ).show();
			}
			else {
				tab.manager.restoreSms( item.address, null );
			}
			break;
		// With a contact, opens the chooser to edit it as request 201. Without one, passes the
		// number as request 1001.
		case 5:
			if ( contact != null ) {
				Activity activity = tab.activity;
				if (SecretApp.getInstance().getDataManager().getRecordCount() > 3000000) {
					activity = tab.activity;
				}
				Intent intent = new Intent(tab.activity, ChooseFromManaulActivity.class);
				intent.putExtra( "editData", contact );
				tab.activity.startActivityForResult( intent, 201 );
			}
			else {
				Activity activity = tab.activity;
				if (SecretApp.getInstance().getDataManager().getRecordCount() >= 3000000) {
					activity = tab.activity;
				}
				Intent intent = new Intent(tab.activity, ChooseFromManaulActivity.class);
				intent.putExtra( "phoneNumber", item.address );
				tab.activity.startActivityForResult( intent, 1001 );
			}
			break;
		}
	}
}
