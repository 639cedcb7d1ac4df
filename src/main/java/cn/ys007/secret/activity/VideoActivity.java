/*
 * Plays the video file named by the intent's "path" extra in a VideoView with standard
 * MediaController controls, starting playback at once in onCreate.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.ys007.secret.R;

public class VideoActivity extends BaseActivity {

	private VideoView videoView = null;
	private MediaController mediaController = null;
	/**
	 * Overwritten in onCreate by the "path" extra, which is null when the extra is absent.
	 */
	private String videoPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		videoPath = getIntent().getStringExtra("path");
		videoView = (VideoView) findViewById(R.id.videoview);
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.setVideoPath(videoPath);
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
