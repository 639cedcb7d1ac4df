/*
 * Toast with a custom layout whose text is set from a string resource. It always uses the long
 * duration.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys007.secret.R;

public final class ResourceToast extends Toast {

	private TextView messageView = null;
	
	public ResourceToast(Context context) {
		super(context);
		
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_toast, null);
		messageView = (TextView)view.findViewById(R.id.toastTxt);
		
		super.setView(view);
		super.setDuration(Toast.LENGTH_LONG);
	}
	
	/**
	 * Returns this, so a call can be chained straight into show().
	 */
	public final ResourceToast setMessage(int resId) {
		messageView.setText(resId);
		return this;
	}
}
