package cn.ys007.secret.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.utils.SecretUtils;

/**
 * The status of the running cloud-drive task, shared by all screens (SecretApp.getStore()). It is
 * mirrored in a status-bar notification and in the attached ProgressViews. Calls may come from
 * any thread; views are updated on the main thread.
 */
public class TaskProgress {
	static final int NOTIFICATION_ID = 101;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressViews views = null;

	boolean running = false;
	boolean showResult = false;
	int progress = 0;
	String title = "";
	String desc = "";

	public TaskProgress(Context context) {
		this.context = context;
	}

	public final synchronized void start(String title, String desc) {
		this.running = true;
		this.showResult = false;
		this.progress = 0;
		this.title = title;
		this.desc = desc;
		notifyProgress();
	}

	public final synchronized void setProgress(int percent) {
		if (!running)
			return;
		this.progress = percent;
		notifyProgress();
	}

	/** Ends the task; with showResult the title and description are shown as its result. */
	public final synchronized void finish(boolean success, boolean showResult, String title, String desc) {
		this.running = false;
		this.showResult = showResult;
		this.progress = success ? 100 : progress;
		this.title = title;
		this.desc = desc;
		if (showResult) {
			SecretUtils.showNotification(context, new Intent(), NOTIFICATION_ID, R.drawable.icon_statebar_newmsg,
					title, title, desc, false, -1);
		} else {
			SecretUtils.cancelNotification(context, NOTIFICATION_ID);
		}
		postUpdate();
	}

	private void notifyProgress() {
		SecretUtils.showNotification(context, new Intent(), NOTIFICATION_ID, R.drawable.ic_download,
				title, title, desc, true, progress);
		postUpdate();
	}

	private void postUpdate() {
		handler.post(new Runnable() {
			public void run() {
				ProgressViews v = views;
				if (v != null)
					v.update();
			}
		});
	}

	/** Clears a shown result (the OK button of the progress panel). */
	final synchronized void dismissResult() {
		showResult = false;
		SecretUtils.cancelNotification(context, NOTIFICATION_ID);
		postUpdate();
	}

	final synchronized void attach(ProgressViews v) {
		views = v;
	}

	final synchronized void detach(ProgressViews v) {
		if (views == v)
			views = null;
	}

	/**
	 * The progress panel (layout baidu_pcs_progress) of a cloud-drive screen: refresh() in onResume
	 * attaches it to the shared status, detach() in onPause releases it.
	 */
	public static class ProgressViews implements View.OnClickListener {
		private final View layout;
		private final ProgressBar progressBar;
		private final TextView text1;
		private final TextView text2;

		public ProgressViews(Activity activity) {
			layout = activity.findViewById(R.id.progressLayout);
			progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);
			text1 = (TextView) activity.findViewById(R.id.progressText1);
			text2 = (TextView) activity.findViewById(R.id.progressText2);
			View ok = activity.findViewById(R.id.progressOk);
			if (ok != null)
				ok.setOnClickListener(this);
		}

		public final void refresh() {
			store().attach(this);
			update();
		}

		public final void detach() {
			store().detach(this);
		}

		private static TaskProgress store() {
			return SecretApp.getInstance().getStore();
		}

		final void update() {
			if (layout == null)
				return;
			TaskProgress p = store();
			synchronized (p) {
				if (!p.running && !p.showResult) {
					layout.setVisibility(View.GONE);
					return;
				}
				layout.setVisibility(View.VISIBLE);
				if (text1 != null)
					text1.setText(p.running ? p.title + " " + p.progress + "%" : p.title);
				if (text2 != null)
					text2.setText(p.desc);
				if (progressBar != null) {
					progressBar.setVisibility(p.running ? View.VISIBLE : View.GONE);
					progressBar.setProgress(p.progress);
				}
				View ok = layout.findViewById(R.id.progressOk);
				if (ok != null)
					ok.setVisibility(p.running ? View.GONE : View.VISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			store().dismissResult();
		}
	}
}
