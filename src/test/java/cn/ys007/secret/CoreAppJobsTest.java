package cn.ys007.secret;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreAppJobsTest {

	/** Payment results pass only when genuinely signed: a made-up signature is refused. */
	@Test
	public void paymentChecksRefuseUnsignedResults() {
		NativeEncrypt crypto = NativeEncrypt.getInstance();
		for (int payType = 4; payType <= 9; payType++)
			assertNotEquals(1, crypto.checkSign(payType, null, "{\"result\":0,\"money\":100}"));
	}
}
