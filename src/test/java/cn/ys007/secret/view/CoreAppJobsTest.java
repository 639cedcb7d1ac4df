package cn.ys007.secret.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;

@RunWith(RobolectricTestRunner.class)
public class CoreAppJobsTest {

	/**
	 * The password dialogs store the start password through setUserName; it is read back through
	 * getPassword (the fake dialer's check). Unequal entries store nothing.
	 */
	@Test
	public void passwordDialogsStoreTheStartPassword() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ResetPasswordDialog reset = new ResetPasswordDialog(activity, null);
		reset.show();
		((EditText) reset.findViewById(R.id.oldPassword)).setText("1111");
		((EditText) reset.findViewById(R.id.newPassword)).setText("2222");
		reset.findViewById(R.id.dialog_ok_btn).performClick();
		assertNull(SecretApp.getInstance().getSettings().getPassword());

		PasswordDialog dialog = new PasswordDialog(activity, null, null);
		dialog.show();
		((EditText) dialog.findViewById(R.id.password)).setText("2468");
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals("2468", SecretApp.getInstance().getSettings().getPassword());
	}
}
