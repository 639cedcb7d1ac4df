/*
 * Works through a list of contacts one at a time and shows progress in a dialog that cannot be
 * cancelled. For each contact, bits in settingContent pick the data manager's SMS and call-log
 * delete-by-number routines. Their progress comes back through ImportProgressListener and
 * CallLogProgressListener and is posted on this dialog's Handler. The posted runnables call
 * startCallLogImport or processNext when a phase ends. Once the list is empty, the dialog
 * dismisses itself and shows the plugin tip.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.SecretActivity;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;

import java.util.ArrayList;

public final class ImportDialog extends BaseDialog {
	private PhoneDataManager importManager = null;
	TextView statusView = null;
	ProgressBar progressBar = null;
	/**
	 * Created along with the dialog, so posted runnables run on the thread that built it.
	 */
	Handler handler = new Handler();
	/**
	 * Status texts indexed by the status code carried in each progress report.
	 */
	String[] smsStatuses = null;
	String[] callLogStatuses = null;
	private boolean smsPending = false;
	/**
	 * Package-visible so ImportProgressRunnable can decide, once the SMS phase ends, whether a
	 * call-log phase follows for the same contact.
	 */
	boolean callLogPending = false;
	/**
	 * Holds the caller's own list, so entries removed here are also gone from the caller's list.
	 */
	private ArrayList pending;

	/**
	 * Number of the contact in progress. startCallLogImport reads it after the SMS phase, so it
	 * must not change until that phase starts.
	 */
	private String currentNumber = "";

	public ImportDialog(Context context, ArrayList contactList) {
		super(context, LayoutInflater.from(context).inflate(
				R.layout.dialog_content_import, null));

		this.titleView.setText(getContext().getString(
				R.string.s_import_progress_title));
		statusView = (TextView) this.contentContainer.findViewById(R.id.status);
		progressBar = (ProgressBar) this.contentContainer.findViewById(R.id.progressBar);
		importManager = SecretApp.getInstance().getDataManager();
		smsStatuses = getContext().getResources().getStringArray(
				R.array.s_import_sms_status);
		callLogStatuses = getContext().getResources().getStringArray(
				R.array.s_import_calllog_status);
		pending = contactList;
		setCancelable(false);// not be canceled
	}

	@Override
	public final void show() {
		super.show();
		// Starts the chain only after the dialog is on screen.
		processNext();
	}

	final void processNext() {
		// This is reached at start and again after each contact finishes, through
		// CallLogProgressRunnable, ImportProgressRunnable or directly.
		if (pending.size() <= 0) {
			dismiss();
			SecretActivity.showPluginTip(getContext());
			return;
		}

		// check setting: bit 2 imports sms, bit 1 imports call logs
		TableContacts.ContactData contact = (TableContacts.ContactData) pending.remove(0);
		// For example, settingContent 3 runs SMS and then call logs, 1 runs call logs only, and 0
		// skips the contact.
		smsPending = false;
		callLogPending = false;
		if ((contact.settingContent & 2) != 0) {
			smsPending = true;
		}
		if ((contact.settingContent & 1) != 0) {
			callLogPending = true;
		}
		currentNumber = contact.phoneNumber;
		if (smsPending) {
			importManager.deleteSmsByNumber(currentNumber,
					new ImportProgressListener(this));
		} else if (callLogPending) {
			startCallLogImport();
		} else {
			// With neither bit set, this moves straight to the next contact by recursing on the
			// same call stack.
			processNext();
		}
	}

	final void startCallLogImport() {
		importManager.deleteCallLogsByNumber(currentNumber,
				new CallLogProgressListener(this));
	}

}
