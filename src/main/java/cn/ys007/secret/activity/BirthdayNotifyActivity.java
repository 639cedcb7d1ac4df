/*
 * Full-screen alert for a birthday reminder. onResume disables the keyguard, acquires a screen
 * wake lock, schedules NotifyRefreshTimerTask after 30 seconds, and starts a looping alarm sound
 * or a vibration depending on the ringer mode; onPause undoes each of these. The reminder id, text
 * and day, hour and minute come from the intent in both onCreate and onNewIntent. When day is 0,
 * the scheduled alarm is cancelled through BirthdayAlarmScheduler and the "next" button is hidden.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.BirthdayAlarmScheduler;

import java.util.Timer;

public class BirthdayNotifyActivity extends Activity 
{
	private TextView contentView = null;
	private Button okButton = null;
	
	private Timer timer = null;
	private MediaPlayer mediaPlayer = null;
	private Vibrator vibrator = null;
	private WakeLock wakeLock = null;
	private KeyguardLock keyguardLock = null;
	
	/**
	 * Filled from intent extras; missing numbers default to 0, and content may be null.
	 */
	long notifyId = 0;
	String content = "";
	int day = 0;
	int hour = 0;
	int minute = 0;
	
	final void stopAlert()
	{
		// Each resource is released in its own try, so a failure stopping the player still cancels
		// the vibrator. Fields are nulled after a successful release, so repeated calls skip them.
		try 
		{
			if(mediaPlayer != null)
			{
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		try 
		{
			if(vibrator != null)
			{
				vibrator.cancel();
				vibrator = null;	
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}	
	
	private void cancelTimer()
	{
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.birthday_notify);

		contentView = (TextView) findViewById(R.id.content);
		okButton = (Button) findViewById(R.id.ok);
		
		okButton.setOnClickListener(new NotifyDismissClickListener(this));
		findViewById(R.id.next).setOnClickListener(new NotifySaveClickListener(this));
		
		findViewById(R.id.tiaogou).setOnClickListener(new OpenGiftShopClickListener(this));
		
		notifyId = getIntent().getLongExtra("id", 0);
		content = getIntent().getStringExtra("content");
		day = getIntent().getIntExtra("day", 0);
		hour = getIntent().getIntExtra("hour", 0);
		minute = getIntent().getIntExtra("minute", 0);
		contentView.setText(getIntent().getStringExtra("content"));
		// A positive day shows "next"; day 0 cancels this reminder's alarm by notifyId.
		if(day > 0)
		{
			findViewById(R.id.next).setVisibility(View.VISIBLE);
		}
		else 
		{
			findViewById(R.id.next).setVisibility(View.GONE);
			
			BirthdayAlarmScheduler.cancelAlarm(this, notifyId);
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		
		// Replaces the stored intent so that later getIntent calls see the new extras. The "next"
		// visibility is recomputed as in onCreate.
		setIntent(intent);
		
		notifyId = getIntent().getLongExtra("id", 0);
		content = getIntent().getStringExtra("content");
		day = getIntent().getIntExtra("day", 0);
		hour = getIntent().getIntExtra("hour", 0);
		minute = getIntent().getIntExtra("minute", 0);
		contentView.setText(getIntent().getStringExtra("content"));
		if(day > 0)
		{
			findViewById(R.id.next).setVisibility(View.VISIBLE);
		}
		else 
		{
			findViewById(R.id.next).setVisibility(View.GONE);
			
			BirthdayAlarmScheduler.cancelAlarm(this, notifyId);
		}
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		cancelTimer();
		stopAlert();

		// Re-enables the keyguard and then releases the wake lock, undoing onResume's acquisitions
		// so they are not held in the background.
		if(keyguardLock != null)
		{
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		
		if(wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		KeyguardManager keyguardManager=(KeyguardManager)this.getSystemService(KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("unLock");
		keyguardLock.disableKeyguard();

		PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on as soon as the lock is
		// acquired.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		wakeLock.acquire();
		
		// Cancels any earlier timer first, so repeated resumes keep only one pending task.
		cancelTimer();
		timer = new Timer();
		timer.schedule(new NotifyRefreshTimerTask(this), 30 * 1000);
		
		// Releases any player or vibrator left from an earlier resume before starting new ones.
		stopAlert();
		try 
		{
			Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
	 		
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);		    		
			// Ringer modes are exclusive, so at most one of the two branches runs; in silent mode
			// the screen wakes with no sound or vibration.
			if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
			{
				mediaPlayer = new MediaPlayer();  

				mediaPlayer.reset();  
				mediaPlayer.setDataSource(this, alarmUri);  
				
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);  
				mediaPlayer.setLooping(true);  		
				mediaPlayer.prepare();
				mediaPlayer.start(); 
			}
			
			if(mAudioManager.getRingerMode()  == AudioManager.RINGER_MODE_VIBRATE)
			{
                vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
				// Pattern is 1000 ms off, then 1000 ms on; repeat index 0 loops it until stopAlert
				// calls cancel.
				long [] pattern = {1000, 1000}; // 停止 开启
				vibrator.vibrate(pattern, 0);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
}
