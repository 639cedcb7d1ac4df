/*
 * Shows a note reminder's subject and content from the launching intent and, while in the
 * foreground, wakes and unlocks the screen and rings or vibrates. onResume disables the keyguard,
 * takes a full wake lock, arms a 30-second NotesNotifyTimerTask, then starts a looping alarm sound
 * or a vibration depending on the ringer mode. onPause undoes every one of these steps, so leaving
 * the screen always silences it. onNewIntent reuses the visible instance for a newer reminder.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.TextView;

import cn.ys007.secret.R;

import java.util.Timer;

/**
 * 记事提醒界面：点亮屏幕并响铃或振动
 */
public class NotesNotifyActivity extends Activity {

    private TextView subject = null;
    private TextView contentView = null;
    private Button okButton = null;
    private Timer timer = null;
    private MediaPlayer mediaPlayer = null;
    private Vibrator vibrator = null;
    private PowerManager.WakeLock wakeLock = null;
    private KeyguardManager.KeyguardLock keyguardLock = null;

    /**
     * Stops sound and vibration in separate try blocks, so a failure in the player still lets the
     * vibrator be cancelled. Nulling each field makes repeat calls harmless, which matters because
     * onResume and onPause both call it.
     */
    final void stopAlarm() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dropping the reference lets onResume tell that no timeout is pending before it creates a new
     * Timer.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_notify);
        subject = (TextView) findViewById(R.id.subject);
        contentView = (TextView) findViewById(R.id.content);
        okButton = (Button) findViewById(R.id.ok);
        // The listener gets this activity so the OK button can close the reminder.
        okButton.setOnClickListener(new NotesNotifyCloseListener(this));
        subject.setText(getIntent().getStringExtra("subject"));
        contentView.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent calls below read the new extras instead of
        // the first reminder's.
        setIntent(intent);
        // The subject and content are both refreshed from the new intent.
        subject.setText(getIntent().getStringExtra("subject"));
        contentView.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelTimer();
        stopAlarm();
        // The keyguard is re-enabled before the wake lock is released, and both fields are cleared
        // so the next onResume starts fresh.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = km.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, rather than only
        // keeping an already lit screen on.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wakeLock.acquire();

        // Cancelling first means a second onResume without a pause never leaves two timers
        // running. The task fires once, 30000 ms (30 s) later.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new NotesNotifyTimerTask(this), 30000);
        // Releases any earlier player or vibration before a new one is created, so none is left
        // running.
        stopAlarm();
        try {
            Uri alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_ALARM);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Sound plays only in normal ringer mode and vibration only in vibrate mode. In silent
            // mode neither starts, and the screen just lights up.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, alarmSound);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // The pattern waits 1000 ms and then vibrates 1000 ms. Repeat index 0 loops it
                // from the start until stopAlarm cancels it.
                long[] pattern = { 1000, 1000 };
                vibrator.vibrate(pattern, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
