/*
 * MediaController whose hide also stops the owner's player, if one is set, tells the owner it
 * stopped, and takes the owner view out of the layout.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

final class PlayerController extends MediaController {

	PlayerController(AudioPlayView view, Context context) {
		super(context);
		
		owner = view;
	}
	
	private final AudioPlayView owner;

	public final void hide() {
		super.hide();
		
		if (owner.player != null) {
			owner.player.stop();
			owner.onPlayerStopped();
		}
		
		owner.setVisibility(View.GONE);
	}
}
