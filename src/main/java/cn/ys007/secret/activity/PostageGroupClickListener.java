package cn.ys007.secret.activity;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.ExpandableListView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.pay.PayItem;

/** A tap on an account chooses it and copies its number for the bank's transfer form. */
final class PostageGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final PostageActivity activity;

	PostageGroupClickListener(PostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		PayItem bank = (PayItem) activity.postageGroups.get(groupPosition);
		activity.postageAdapter.setSelectedItem(bank);
		((ClipboardManager) activity.getSystemService("clipboard")).setText(bank.desc0);
		activity.showToast(R.string.s_bank_to_clipboard);
		return true;
	}
}
