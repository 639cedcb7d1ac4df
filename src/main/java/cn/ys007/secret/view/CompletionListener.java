/*
 * When the MediaPlayer finishes playing, this asks the owning AudioPlayView to hide.
 */
package cn.ys007.secret.view;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

	CompletionListener(AudioPlayView view) {
		this.owner = view;
	}
	
	private final AudioPlayView owner;

	public final void onCompletion(MediaPlayer mp) {
		owner.hide();
	}

}
