/*
 * Imports a queue of files one at a time while showing a progress dialog that cannot be cancelled.
 * show starts the first file, and startNext takes the next file or closes the dialog when the
 * queue is empty. For each file, the data manager restores messages first. Its progress reports
 * are posted through the handler to update the status text and bar. The message-done report then
 * starts the call-log restore for currentFile.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;

import java.util.ArrayList;

public final class ImportProgressDialog extends BaseDialog {
	PhoneDataManager manager = null;
	TextView statusView = null;
	ProgressBar progressBar = null;
	/**
	 * Bound to the thread that builds the dialog, so posted progress updates run on that thread's
	 * looper rather than on the manager's calling thread.
	 */
	Handler handler = new Handler();
	String[] smsStatuses = null;
	String[] callLogStatuses = null;
	/**
	 * File being restored, read again when its call logs are started after its messages.
	 */
	String currentFile = "";
	private ArrayList pending;
	
	public ImportProgressDialog(Context context, ArrayList filesToImport) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_import, null));
		
		titleView.setText(getContext().getString(R.string.s_export_progress_title));
		
		statusView = (TextView) contentContainer.findViewById(R.id.status);
		progressBar = (ProgressBar) contentContainer.findViewById(R.id.progressBar);
		manager = SecretApp.getInstance().getDataManager();
		smsStatuses = getContext().getResources().getStringArray(R.array.s_export_sms_status);
		callLogStatuses = getContext().getResources().getStringArray(R.array.s_export_calllog_status);

		pending = filesToImport;
		// Back presses do not close the dialog, so it stays up until the queue is done.
		setCancelable(false);
	}
	
	// imports the next pending file, or closes the dialog when none is left
	final void startNext() {
		if (pending.size()>0) {
			// remove(0) consumes the queue, so each file is taken once; an empty list at show
			// closes the dialog at once.
			currentFile = (String)pending.remove(0);
			manager.restoreSms(currentFile,new ImportProgressListener2(this));
		} else {
			dismiss();
		}
	}

	@Override
	public final void show() {
		super.show();
		startNext();
	}
}
