package cn.ys007.secret.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * finish event receiver
 *
 */
final class SecretFinishReceiver extends BroadcastReceiver {
	
	final SecretActivity activity;
	
	SecretFinishReceiver(SecretActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
	    
		activity.finish();
	}

}
