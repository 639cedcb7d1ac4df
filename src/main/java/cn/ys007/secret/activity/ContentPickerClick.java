package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

/**
 * "Secret content" button of the contact form: picks what of the contact is hidden.
 */
final class ContentPickerClick implements View.OnClickListener, ChooseDialog.ChooseListener {
	final ChooseFromManaulActivity activity;

	ContentPickerClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new ChooseDialog(activity, activity.getString(R.string.s_secret_content_title), activity.contentTitles,
				activity.contentIndex, this).show();
	}

	@Override
	public final void onItemSelected(int index) {
		activity.contentIndex = index;
		activity.updateContentView(activity.contentTitles[index]);
	}
}
