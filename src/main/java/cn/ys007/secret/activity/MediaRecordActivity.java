package cn.ys007.secret.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.utils.SecretUtils;

import java.io.File;

/**
 * Records one audio clip from the microphone into the external cache. ok returns it as extra "path"
 * (RESULT_OK); cancel deletes it. play/stop listen to the clip before that.
 */
public class MediaRecordActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	String path = null;
	private MediaRecorder recorder = null;
	private MediaPlayer player = null;
	private TextView stateView = null;
	private TextView timeView = null;
	private long startTime = 0;
	private final Handler handler = new Handler();
	private final Runnable ticker = new Runnable() {
		public void run() {
			timeView.setText(SecretUtils.formatDuration((System.currentTimeMillis() - startTime) / 1000));
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_recorder);
		stateView = (TextView) findViewById(R.id.state);
		timeView = (TextView) findViewById(R.id.time);
		for (int id : new int[] { R.id.record, R.id.stop, R.id.play, R.id.ok, R.id.cancel })
			findViewById(id).setOnClickListener(this);
		refresh();
	}

	private void refresh() {
		boolean idle = recorder == null && player == null;
		findViewById(R.id.record).setEnabled(idle);
		findViewById(R.id.stop).setEnabled(!idle);
		findViewById(R.id.play).setEnabled(idle && path != null);
		findViewById(R.id.ok).setEnabled(idle && path != null);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.record)
			startRecording();
		else if (id == R.id.stop)
			stopAll();
		else if (id == R.id.play)
			startPlaying();
		else if (id == R.id.ok) {
			stopAll();
			setResult(RESULT_OK, new Intent().putExtra("path", path));
			finish();
		} else if (id == R.id.cancel) {
			stopAll();
			deleteRecording();
			setResult(RESULT_CANCELED);
			finish();
		}
		refresh();
	}

	private void startRecording() {
		deleteRecording();
		String dir = SecretUtils.getExternalCachePath();
		if (dir == null)
			dir = getCacheDir().getPath();
		path = SecretUtils.getUniqueFilePath(dir, "record.amr");
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			stateView.setText(R.string.s_media_recorder_state_record);
			startTime = System.currentTimeMillis();
			handler.post(ticker);
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			path = null;
		}
	}

	private void startPlaying() {
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(this);
			player.prepare();
			player.start();
			stateView.setText(R.string.s_media_recorder_state_play);
			startTime = System.currentTimeMillis();
			handler.post(ticker);
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
			player = null;
		}
	}

	public void onCompletion(MediaPlayer mp) {
		stopAll();
		refresh();
	}

	private void releaseRecorder() {
		try {
			recorder.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		recorder = null;
	}

	final void stopAll() {
		handler.removeCallbacks(ticker);
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			releaseRecorder();
		}
		if (player != null) {
			player.release();
			player = null;
		}
		stateView.setText(R.string.s_media_recorder_state_pause);
	}

	private void deleteRecording() {
		if (path != null)
			new File(path).delete();
		path = null;
	}

	@Override
	protected void onDestroy() {
		stopAll();
		super.onDestroy();
	}
}
