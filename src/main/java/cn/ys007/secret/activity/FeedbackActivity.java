package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.FeedbackAdapter;
import cn.ys007.secret.request.HttpRequest2;

/**
 * The user's feedback to the vendor and the vendor's replies, as a chat; loaded from the app
 * server on start and after each message sent.
 */
public class FeedbackActivity extends BaseActivity {
	final List items = new ArrayList();
	FeedbackAdapter adapter = null;
	ListView listView = null;
	EditText inputView = null;

	final void loadFeedback() {
		HttpRequest2 request = new HttpRequest2(new FeedbackListCallback(this), "cinterface", "getFeedback",
				"imsi", getImsi(), "key", NativeEncrypt.getInstance().getRequestKey());
		SecretApp.getInstance().getRequestManager().enqueue(request);
	}

	final void submitFeedback() {
		String content = inputView.getText().toString().trim();
		if (content.length() == 0) {
			showMessage(R.string.s_feedback_hint);
			return;
		}
		showProgressById(R.string.s_waiting);
		HttpRequest2 request = new HttpRequest2(new FeedbackSubmitCallback(this), "cinterface", "submitFeedback",
				"imsi", getImsi(), "content", content, "key", NativeEncrypt.getInstance().getRequestKey());
		SecretApp.getInstance().getRequestManager().enqueue(request);
	}

	private static String getImsi() {
		String imsi = SecretApp.getInstance().getSyncManager().getImsi();
		return imsi == null ? "" : imsi;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		findViewById(R.id.back).setOnClickListener(new FeedbackBackClickListener(this));
		listView = (ListView) findViewById(R.id.list);
		adapter = new FeedbackAdapter(this, items);
		listView.setAdapter(adapter);
		inputView = (EditText) findViewById(R.id.inputContent);
		findViewById(R.id.send).setOnClickListener(new FeedbackSendClickListener(this));
		loadFeedback();
	}
}
