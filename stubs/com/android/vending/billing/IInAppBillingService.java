// Stand-in for Google Play's in-app billing AIDL interface (the .aidl is not served by any registry).
// With no Play Store bound, Stub.asInterface gives a service that supports no billing and hands out no
// buy intent, so every purchase ends unpaid.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	abstract class Stub implements IInAppBillingService {
		public static IInAppBillingService asInterface(IBinder binder) {
			return new IInAppBillingService() {
				@Override
				public int isBillingSupported(int apiVersion, String packageName, String type) {
					return 3; // BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
				}

				@Override
				public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
					Bundle bundle = new Bundle();
					bundle.putInt("RESPONSE_CODE", 3);
					return bundle;
				}
			};
		}
	}
}
