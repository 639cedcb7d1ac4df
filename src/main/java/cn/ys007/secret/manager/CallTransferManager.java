package cn.ys007.secret.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Call forwarding for rejected (unknown) calls. A rejected call counts as busy, so forwarding on
 * busy to one of the operator's announcement numbers makes the caller hear "the number does not
 * exist", "is switched off" or "is out of service". The options are the entries of
 * R.array.s_stop_unknown_call_operator: 0 off, 1 empty number, 2 switched off, 3 out of service.
 */
public class CallTransferManager {
	/** The announcement numbers of options 1, 2 and 3: empty number, switched off, out of service. */
	private static final String[] FORWARD_NUMBERS = {"13800000000", "13701110216", "13810538911"};

	private final Context context;

	public CallTransferManager(Context context) {
		this.context = context;
	}

	/** Dials the forwarding code (GSM MMI, busy forwarding) of the chosen option. */
	public final void requestNumbers(int option) {
		String code;
		if (option <= 0 || option > FORWARD_NUMBERS.length)
			code = "##67#";
		else
			code = "**67*" + FORWARD_NUMBERS[option - 1] + "#";
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", code, null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
