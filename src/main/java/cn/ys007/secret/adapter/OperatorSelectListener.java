/*
 * Acts on the option picked in CallLogClickListener's choice dialog: index 0 places an ordinary
 * call to the number, index 1 opens the private dial for it, and any other index does nothing.
 */
package cn.ys007.secret.adapter;

import android.content.Context;

import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ChooseDialog;

final class OperatorSelectListener implements ChooseDialog.ChooseListener {
	private final Context ctx;
	private final String number;
	
	OperatorSelectListener(Context ctx, String number) {
		this.ctx = ctx;
		this.number = number;
	}
	
	@Override
	public final void onItemSelected(int index) {
		switch(index) {
		case 0:
			SecretUtils.callPhone(ctx, number);
			break;
		case 1:
			SecretUtils.openPrivateDial(ctx, number);
			break;
		}		
	}
}
