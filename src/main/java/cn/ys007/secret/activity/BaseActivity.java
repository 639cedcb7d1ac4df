/*
 * Base activity that holds at most one progress dialog in progressDialog, shows toasts and a
 * lazily built ResourceToast, and keeps a FinishOnReceiveReceiver registered for the
 * "cn.ys007.secret.exit" broadcast from onCreate to onDestroy. Subclasses must call super in
 * onCreate and onDestroy so registration and unregistration stay paired.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import cn.ys007.secret.view.ResourceToast;

public class BaseActivity extends Activity 
{
	protected ResourceToast alertDialog = null;
	private ProgressDialog progressDialog = null;

	protected final void showProgress(Context context, CharSequence message) {
		// Dismisses any earlier dialog first, so only one is tracked. The new dialog is not
		// cancelable until showProgressDialog changes that.
		dismissProgress();
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(null);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		dialog.show();
		progressDialog = dialog;
	}

	protected final void dismissProgress() {

		// Exceptions from dismiss are printed and swallowed; if dismiss throws, progressDialog
		// keeps its old reference.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	protected void showMessage(int resId)
	{
		// Created on first use and then reused, so onPause has a single instance to cancel.
		if(alertDialog == null)
		{
			alertDialog = new ResourceToast(this);			
		}
		
		alertDialog.setMessage(resId).show();
	}
	
	protected final void showProgressById(int msgId) 
	{
		showProgress(this, getString(msgId));
	}

	/** A progress dialog like showProgress that the user may cancel, reaching listener. */
	protected void showProgressDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
		showProgress(context, message);
		// Relies on showProgress having just stored the new dialog in progressDialog.
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(listener);
	}

	protected void showLoading(int resId) {
		showProgressById(resId);
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
	
	private BroadcastReceiver exitReceiver = new FinishOnReceiveReceiver(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        registerReceiver(exitReceiver, new IntentFilter("cn.ys007.secret.exit"));
    }
    
    @Override
	protected void onDestroy() 
	{
		// Unregisters before super.onDestroy to mirror the registration made after super.onCreate.
		unregisterReceiver(exitReceiver);
		
		super.onDestroy();
	}
    
    @Override
	protected void onStart() 
	{
		super.onStart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		
		if(alertDialog != null)
		{
			// Cancels any ResourceToast still showing when the activity leaves the foreground.
			alertDialog.cancel();
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}

}
