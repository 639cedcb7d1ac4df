/*
 * Plays one audio file under a MediaController. play(path) shows this view, wraps a prepared
 * MediaPlayer in an AudioPlayer, anchors the controller here and starts playback. Taps on the view
 * toggle between play and pause. When the track ends, the completion listener releases the player,
 * hides the controller and hides the view again. The nested listeners share the player and
 * controller fields, and those fields are cleared together when playback ends or setup fails.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.MediaController.MediaPlayerControl;

public class AudioPlayView extends View {
	/**
	 * Adapts a MediaPlayer to MediaPlayerControl so the controller can drive it. Each control call
	 * goes straight to the wrapped player, which is null when the constructor failed.
	 */
	public static final class AudioPlayer implements MediaPlayerControl {
		private MediaPlayer mediaPlayer = null;

		/**
		 * After construction, callers check mediaPlayer for null to learn whether the file could
		 * be opened and prepared.
		 */
		public AudioPlayer(Context context, String path) {
			try {
				mediaPlayer = new MediaPlayer();
				Uri uri = Uri.parse(path);
				mediaPlayer.setDataSource(context, uri);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setLooping(false);
				// prepare() is synchronous, so start() can follow as soon as the constructor
				// returns. Any failure above is printed and leaves no player behind, and the
				// constructor still returns normally.
				mediaPlayer.prepare();
			} catch (Exception e) {
				e.printStackTrace();
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = null;
			}
		}

		public final void release() {
			mediaPlayer.release();
		}

		public final void setOnCompletionListener(OnCompletionListener l) {
			mediaPlayer.setOnCompletionListener(l);
		}

		/**
		 * Pause and both seek directions are always reported as allowed, so the controller enables
		 * all of its buttons.
		 */
		@Override
		public final boolean canPause() {
			return true;
		}

		@Override
		public final boolean canSeekBackward() {
			return true;
		}

		@Override
		public final boolean canSeekForward() {
			return true;
		}

		/**
		 * Buffering is always reported as 0 percent.
		 */
		@Override
		public final int getBufferPercentage() {
			return 0;
		}

		@Override
		public final int getCurrentPosition() {
			return mediaPlayer.getCurrentPosition();
		}

		@Override
		public final int getDuration() {
			return mediaPlayer.getDuration();
		}

		@Override
		public final boolean isPlaying() {
			return mediaPlayer.isPlaying();
		}

		@Override
		public final void pause() {
			mediaPlayer.pause();
		}

		@Override
		public final void seekTo(int i) {
			mediaPlayer.seekTo(i);
		}

		@Override
		public final void start() {
			mediaPlayer.start();
		}

		@Override
		public final int getAudioSessionId() {
			return mediaPlayer.getAudioSessionId();
		}
	}

	private MediaController controller = null;

	/**
	 * Package-visible and null whenever nothing is loaded. The nested listeners read it and clear
	 * it.
	 */
	AudioPlayer player = null;

	/**
	 * Tears down in a fixed order. It releases the player, hides the controller, drops both
	 * references, and then hides the view and removes its tap handler.
	 */
	private static final class CompletionListener implements
			OnCompletionListener {
		final AudioPlayView owner;

		CompletionListener(AudioPlayView owner) {
			this.owner = owner;
		}

		@Override
		public final void onCompletion(MediaPlayer mp) {
			owner.player.release();
			owner.hide();
			owner.controller = null;
			owner.player = null;
			owner.setVisibility(GONE);
			owner.setOnClickListener(null);
		}
	}

	/**
	 * Switches between start and pause on each tap. It does nothing once playback has ended and
	 * player is null.
	 */
	private static final class PlayClickListener implements OnClickListener {
		final AudioPlayView owner;

		PlayClickListener(AudioPlayView owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			if (owner.player == null) {
				return;
			}

			boolean isPlaying = owner.player.isPlaying();
			if (!isPlaying) {
				owner.player.start();
			} else {
				owner.player.pause();
			}
		}
	}

	/**
	 * Returns true for every key event, so the base controller never handles keys itself.
	 * Releasing back only pauses a track that is playing.
	 */
	private static final class PlayerController extends MediaController {
		final AudioPlayView owner;

		PlayerController(AudioPlayView owner, Context context) {
			super(context);
			this.owner = owner;
		}

		@Override
		public final boolean dispatchKeyEvent(KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				int keyCode = event.getKeyCode();
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& owner.player.isPlaying()) {
					owner.player.pause();
				}
			}

			return true;
		}
	}

	public AudioPlayView(Context context) {
		super(context);
	}

	public AudioPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AudioPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Hides only the controller bar. The player keeps playing or stays paused.
	 */
	public final void hide() {
		if (controller != null) {
			controller.hide();
			controller = null;
		}
	}

	public final void play(String path) {
		// A null or empty path leaves the view unchanged.
		if (path == null || path.length() == 0) {
			return;
		}

		this.setVisibility(VISIBLE);
		this.setOnClickListener(new PlayClickListener(this));
		controller = new PlayerController(this, getContext());
		controller.setAnchorView(this);
		player = new AudioPlayer(getContext(), path);
		// If setup failed, this undoes the visibility and tap handler set above and keeps no
		// player or controller.
		if (player.mediaPlayer == null) {
			player = null;
			controller = null;
			this.setVisibility(GONE);
			this.setOnClickListener(null);
			return;
		}
		// The completion listener is attached before start, so the end of playback always reaches
		// it.
		player.setOnCompletionListener(new CompletionListener(this));
		controller.setMediaPlayer(player);
		player.start();
		// A timeout of 0 keeps the controller on screen until hide() is called.
		controller.show(0);
	}
}
