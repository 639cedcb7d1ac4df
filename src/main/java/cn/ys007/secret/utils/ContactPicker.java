package cn.ys007.secret.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.ChooseFromAllActivity;
import cn.ys007.secret.activity.ChooseFromCalllogActivity;
import cn.ys007.secret.activity.ChooseFromManaulActivity;
import cn.ys007.secret.activity.ChooseFromSmsActivity;
import cn.ys007.secret.activity.ChooseFromSystemActivity;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.view.ChooseDialog;

/**
 * Picks contacts through the chooser screens: a dialog asks where from, the chosen screen is
 * started for a result, and getPickedContacts reads that result back.
 */
public final class ContactPicker {
	/** Request codes, one per chooser; 1001 (manual) is also used by the private tabs' menus. */
	public static final int REQUEST_MANUAL = 1001;
	public static final int REQUEST_SYSTEM = 1002;
	public static final int REQUEST_CALLLOG = 1003;
	public static final int REQUEST_SMS = 1004;
	public static final int REQUEST_ALL = 1005;

	/** Where s_add_method's entries pick from. */
	static final int[] ADD_METHODS = { REQUEST_MANUAL, REQUEST_SYSTEM, REQUEST_CALLLOG, REQUEST_SMS };
	/** Where s_single_method's entries pick from. */
	static final int[] SINGLE_METHODS = { REQUEST_ALL, REQUEST_CALLLOG, REQUEST_SMS };

	/** Asks how to add private contacts (several at once; the system copies may be deleted). */
	public final void showAddMethodDialog(Activity activity) {
		showDialog(activity, R.string.s_add_method_title, R.array.s_add_method, ADD_METHODS, false, true);
	}

	/** Asks where to pick one contact from. */
	public final void pickContact(Activity activity) {
		showDialog(activity, R.string.s_single_method_title, R.array.s_single_method, SINGLE_METHODS, true, false);
	}

	/** Asks where to pick several contacts from. */
	public final void pickContacts(Activity activity) {
		showDialog(activity, R.string.s_add_method_title, R.array.s_single_method, SINGLE_METHODS, false, false);
	}

	private void showDialog(Activity activity, int title, int items, int[] methods, boolean single,
			boolean showDelSysContact) {
		new ChooseDialog(activity, activity.getString(title), activity.getResources().getStringArray(items), -1,
				new PickMethodListener(activity, methods, single, showDelSysContact)).show();
	}

	static void startChooser(Activity activity, int requestCode, boolean single, boolean showDelSysContact) {
		Class<?> target;
		switch (requestCode) {
		case REQUEST_MANUAL:
			target = ChooseFromManaulActivity.class;
			break;
		case REQUEST_SYSTEM:
			target = ChooseFromSystemActivity.class;
			break;
		case REQUEST_CALLLOG:
			target = ChooseFromCalllogActivity.class;
			break;
		case REQUEST_SMS:
			target = ChooseFromSmsActivity.class;
			break;
		default:
			target = ChooseFromAllActivity.class;
			break;
		}
		Intent intent = new Intent(activity, target);
		intent.putExtra("single", single);
		intent.putExtra("showDelSysContact", showDelSysContact);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The contacts a chooser returned under "contact" (a list, or one in single mode); null when
	 * the result is not a chooser's or was cancelled.
	 */
	public final ArrayList<ContactData> getPickedContacts(int requestCode, int resultCode, Intent data) {
		if (requestCode < REQUEST_MANUAL || requestCode > REQUEST_ALL || resultCode != Activity.RESULT_OK
				|| data == null || data.getExtras() == null)
			return null;
		Object picked = data.getExtras().get("contact");
		if (picked instanceof ArrayList) {
			ArrayList<ContactData> list = new ArrayList<ContactData>();
			for (Object o : (ArrayList<?>) picked)
				list.add((ContactData) o);
			return list;
		}
		if (picked instanceof Parcelable) {
			ArrayList<ContactData> list = new ArrayList<ContactData>();
			list.add((ContactData) picked);
			return list;
		}
		return null;
	}
}
