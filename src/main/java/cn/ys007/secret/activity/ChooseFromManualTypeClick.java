package cn.ys007.secret.activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.service.LockReceiver;
import cn.ys007.secret.view.ChooseDialog;

/**
 * In-call button of the contact form: picks how the contact's calls are handled. Option 1 ends
 * the call with a tip and beep, option 2 replies by SMS, option 4 locks the screen (which needs
 * device admin rights); the others show the silent lock-screen tip.
 */
final class ChooseFromManualTypeClick implements View.OnClickListener, ChooseDialog.ChooseListener {
	final ChooseFromManaulActivity activity;

	ChooseFromManualTypeClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new ChooseDialog(activity, activity.getString(R.string.s_setting_incalling_title), activity.incallingTitles,
				activity.incallingIndex, this).show();
	}

	@Override
	public final void onItemSelected(int index) {
		activity.incallingIndex = index;
		activity.updateIncallingView(activity.incallingTitles[index]);
		activity.smsContentInput.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
		if (index == 1) {
			activity.endcallTipView.setText(R.string.s_endcall_sound_tip);
			activity.endcallTipView.setVisibility(View.VISIBLE);
		} else if (index == 2) {
			activity.endcallTipView.setVisibility(View.GONE);
		} else {
			activity.endcallTipView.setText(R.string.s_silent_lock_screen_tip);
			activity.endcallTipView.setVisibility(View.VISIBLE);
		}
		activity.endcallBeepView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		ChooseFromManaulActivity.showIncallGlobalTip(activity);
		if (index == 4) {
			DevicePolicyManager policy = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
			ComponentName admin = new ComponentName(activity, LockReceiver.class);
			if (policy != null && !policy.isAdminActive(admin)) {
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "incalling");
				activity.startActivity(intent);
			}
		}
	}
}
