package cn.ys007.secret.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableTimer.TimerData;

/**
 * The call-only simulate page (no entry in this version's screens), built on a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulatePagesJobsTest {

	@Test
	public void phonePageListsSavedFakeCallsOnly() {
		TimerData sms = new TimerData();
		sms.type = 1;
		sms.phoneNumber = "10086";
		SecretApp.getInstance().getDataManager().saveTimer(sms);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		SimulatePhonePage page = new SimulatePhonePage(a);
		page.initView();
		ListView list = (ListView) page.getRootView();
		assertEquals(1, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).performClick();
		Intent form = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(false, form.getBooleanExtra("editMode", true));
		TimerData call = new TimerData();
		call.phoneNumber = "10010";
		page.onActivityResult(301, Activity.RESULT_OK, new Intent().putExtra("data", call));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("10010", ((TimerData) list.getAdapter().getItem(1)).phoneNumber);
	}
}
