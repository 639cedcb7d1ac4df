/*
 * Shows a small message dialog pinned to the top-right corner of the screen, lowered by a
 * caller-given offset. It closes on a tap outside it or a tap on its content.
 */
package cn.ys007.secret.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ys007.secret.R;

public final class ToastDialog extends Dialog {
	private ViewGroup contentView = null;
	private TextView messageView = null;

	/**
	 * Uses the guide_toast layout by default.
	 */
	public ToastDialog(Context context, int strId, int yOffset) {
		this(context, strId, yOffset, R.layout.guide_toast);
	}

	/**
	 * strId is a string resource ID. The layout given by toastContentId must contain a toastTxt
	 * TextView, or the text cannot be set.
	 */
	public ToastDialog(Context context, int strId, int yOffset,
			int toastContentId) {
		super(context, R.style.DialogStyle);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (ViewGroup) layoutInflater.inflate(toastContentId, null);
		this.getWindow().setContentView(contentView);
		messageView = (TextView) this.findViewById(R.id.toastTxt);
		messageView.setText(strId);

		// Both sizes wrap the content, and yOffset moves the dialog down from the top edge.
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.y = yOffset;
		this.getWindow().setAttributes(layoutParams);

		this.setCanceledOnTouchOutside(true);
		// A tap inside closes the dialog too, so any tap dismisses it.
		contentView.setOnClickListener(new ToastDialogClickListener(this));
	}
}
