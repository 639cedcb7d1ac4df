package cn.ys007.secret.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.ys007.secret.R;

/** Asks for the activation code of a VIP present. */
final class PayLevelPresentClickListener implements View.OnClickListener {
	final PayLevelActivity activity;

	PayLevelPresentClickListener(PayLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		View content = LayoutInflater.from(activity).inflate(R.layout.dialog_content_present, null);
		EditText code = (EditText) content.findViewById(R.id.activation_code);
		new AlertDialog.Builder(activity).setTitle(R.string.s_pay_present).setView(content)
				.setPositiveButton(R.string.s_ok, new PresentCodeListener(activity, code))
				.setNegativeButton(R.string.s_cancel, null).show();
	}
}
