/*
 * Click handler that asks the owning AudioPlayView to hide.
 */
package cn.ys007.secret.view;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

	PlayClickListener(AudioPlayView view) {
		this.owner = view;
	}
	
	private final AudioPlayView owner;
	
	public final void onClick(View v) {
		owner.hide();
	}

}
