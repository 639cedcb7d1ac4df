/*
 * Builds the common frame that the other dialogs here extend: it inflates one shared layout with a
 * title, sizes the window, and places the caller's content view inside it. Subclasses then find
 * their own widgets through contentContainer and set the title through titleView.
 */
package cn.ys007.secret.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ys007.secret.R;

public class BaseDialog extends Dialog {
	
	protected ViewGroup contentContainer = null;
	
	public TextView titleView = null;
	
	public BaseDialog(Context context, View contentView) {
		super(context, R.style.DialogStyle);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentContainer = (ViewGroup) inflater.inflate(R.layout.universal_dialog, null);
		this.getWindow().setContentView(contentContainer);
		
		int w = (int)(getContext().getResources().getDimension(R.dimen.d_view_width));
		this.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		ViewGroup vg = (ViewGroup)contentContainer.findViewById(R.id.dialog_content);
		// The content view must not already have a parent, or addView throws; callers inflate it
		// with a null root.
		vg.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		titleView = (TextView)contentContainer.findViewById(R.id.title);
	}

}
