/*
 * Click handler for the call log header row: opens ModifyCalllogActivity in add mode for a result,
 * which CalllogTab.onActivityResult stores as a new entry under request code 101.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.ModifyCalllogActivity;

final class AddCalllogListener implements View.OnClickListener {
	final CalllogTab owner;
	AddCalllogListener(CalllogTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.activity, ModifyCalllogActivity.class);
		intent.putExtra("editMode", false);
		owner.activity.startActivityForResult(intent, 101);
	}
}
