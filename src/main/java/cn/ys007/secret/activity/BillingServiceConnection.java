package cn.ys007.secret.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/** The Play billing service: it is ready once it supports in-app purchases. */
final class BillingServiceConnection implements ServiceConnection {
	final PayActivity activity;

	BillingServiceConnection(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.billingService = IInAppBillingService.Stub.asInterface(service);
		PayActivity.setServiceConnected(activity);
		try {
			if (activity.billingService.isBillingSupported(3, activity.getPackageName(), "inapp") == 0)
				PayActivity.setBillingReady(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.billingService = null;
		activity.serviceConnected = false;
		activity.billingReady = false;
	}
}
