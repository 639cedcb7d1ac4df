package cn.ys007.secret.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.CoreDataProviders;
import cn.ys007.secret.manager.TableContacts.ContactData;

/**
 * Inviting friends: a typed number is listed with its contact name and the invitation is sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFriendJobsTest {

	/** The phone's SMS service (divideMessage asks it for the subscription), answering with defaults. */
	@SuppressWarnings("unchecked")
	static void installSmsService() throws Exception {
		Class<? extends IInterface> isms = (Class<? extends IInterface>) Class.forName("com.android.internal.telephony.ISms");
		Object service = Proxy.newProxyInstance(isms.getClassLoader(), new Class<?>[] { isms }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				Class<?> t = m.getReturnType();
				return t == IBinder.class ? new Binder() : t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null;
			}
		});
		ShadowServiceManager.addBinderService("isms", isms, (IInterface) service);
	}

	@Test
	public void typedNumberIsListedAndInvitationSent() throws Exception {
		CoreDataProviders.install();
		installSmsService();
		ContactData c = new ContactData();
		c.displayName = "Ann";
		c.phoneNumber = "13800000002";
		SecretApp.getInstance().getDataManager().saveContact(c);

		ShareFriendActivity a = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
		((EditText) a.findViewById(R.id.phoneNumber)).setText("13800000002");
		a.findViewById(R.id.add).performClick();
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.displayName)).getText().toString());
		assertEquals("", ((EditText) a.findViewById(R.id.phoneNumber)).getText().toString());

		String text = ((EditText) a.findViewById(R.id.smsContent)).getText().toString();
		assertTrue(text.contains("http://apps.example/download"));
		a.findViewById(R.id.send).performClick();
		assertTrue(a.isFinishing());

		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault())
				.getLastSentMultipartTextMessageParams();
		assertEquals("13800000002", sent.getDestinationAddress());
		StringBuilder body = new StringBuilder();
		for (String part : sent.getParts())
			body.append(part);
		assertEquals(text, body.toString());

		// The radio's answer for the number removes it from the list.
		sent.getSentIntents().get(sent.getSentIntents().size() - 1).send(a, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.sentCount);
		assertEquals(0, a.contacts.size());
	}
}
