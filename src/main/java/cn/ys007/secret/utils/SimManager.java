package cn.ys007.secret.utils;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/** The phone's SIM cards: the IMSI that identifies the user, and the per-slot backend. */
public class SimManager {
	private final Context context;

	public SimManager(Context context) {
		this.context = context;
	}

	/** The IMSI of the default SIM; null or "" when there is no SIM or it cannot be read. */
	public final String getImsi() {
		return SimBackend.imsiOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	/** The user id of the server; the IMSI, may be empty. */
	public final String getUserId() {
		String imsi = getImsi();
		return imsi == null ? "" : imsi;
	}

	/** The SIM-slot backend, or null when the system has none. */
	public final SimBackend getStrategy() {
		SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		return sm == null ? null : new SimBackend(context, sm);
	}

	/** The SIMs in the phone's slots, read when created. */
	public static class SimBackend {
		public static final int SLOT_1 = 0;
		public static final int SLOT_2 = 1;
		/** Lookup by subscription id (the simId of call-log rows). */
		public static final int TYPE_CDMA = 2;

		public String imsi1 = "";
		public String imsi2 = "";
		private List<SubscriptionInfo> subs = null;

		SimBackend(Context context, SubscriptionManager sm) {
			try {
				subs = sm.getActiveSubscriptionInfoList();
			} catch (SecurityException e) {
				subs = null;
			}
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			SubscriptionInfo sim1 = bySlot(SLOT_1), sim2 = bySlot(SLOT_2);
			if (tm != null && sim1 != null)
				imsi1 = imsiOf(tm.createForSubscriptionId(sim1.getSubscriptionId()));
			if (tm != null && sim2 != null)
				imsi2 = imsiOf(tm.createForSubscriptionId(sim2.getSubscriptionId()));
		}

		static String imsiOf(TelephonyManager tm) {
			try {
				String imsi = tm == null ? null : tm.getSubscriberId();
				return imsi == null ? "" : imsi;
			} catch (SecurityException e) {
				return "";
			}
		}

		private SubscriptionInfo bySlot(int slot) {
			if (subs != null)
				for (SubscriptionInfo sub : subs)
					if (sub.getSimSlotIndex() == slot)
						return sub;
			return null;
		}

		public final int getSimCount() {
			return subs == null ? 0 : subs.size();
		}

		/** The slot of the default SIM (SLOT_1 when unknown). */
		public final int getActiveSlot() {
			int id = SubscriptionManager.getDefaultSubscriptionId();
			if (subs != null)
				for (SubscriptionInfo sub : subs)
					if (sub.getSubscriptionId() == id)
						return sub.getSimSlotIndex();
			return subs != null && subs.size() > 0 ? subs.get(0).getSimSlotIndex() : SLOT_1;
		}

		/** The operator of the SIM in slot, or "". */
		public final String getOperatorName(int slot) {
			SubscriptionInfo sub = bySlot(slot);
			return sub == null || sub.getCarrierName() == null ? "" : sub.getCarrierName().toString();
		}

		/** The name of the SIM with subscription id simId, or "" when unknown. */
		public final String getSimNameById(int type, int simId) {
			if (subs != null)
				for (SubscriptionInfo sub : subs)
					if (sub.getSubscriptionId() == simId && sub.getDisplayName() != null)
						return sub.getDisplayName().toString();
			return "";
		}
	}
}
