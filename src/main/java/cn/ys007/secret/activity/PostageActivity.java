/*
 * Shows the postage payment screen: it reads the item's pay details from intent extras, writes an
 * HTML description with the total price and the account's last six characters, and fills the list
 * from the bundled postage.xml. submitOrder joins the pay fields, encrypts them and sends them to
 * the server, with submitRequestId blocking a second submit until it is cleared. The static
 * helpers let listener and callback classes manage the shared progressDialog and request id.
 */
package cn.ys007.secret.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.PayListAdapter;
import cn.ys007.secret.net.RequestCallback;
import cn.ys007.secret.net.ServerRequest;
import cn.ys007.secret.manager.PostageXmlParser;
import cn.ys007.secret.manager.account.PaymentConfig;
import cn.ys007.secret.view.MessageDialog;
import cn.ys007.secret.view.PostageSelectDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PostageActivity extends BaseActivity {
	private ImageView backView = null;
	private TextView descText = null;
	
	PayListAdapter postageAdapter = null;
	ExpandableListView postageList = null;
	private Button payedButton = null;
	
	ProgressDialog progressDialog = null;
	List postageGroups = null;
	
	/**
	 * Zero means no submit is pending; clearSubmitRequest resets it.
	 */
	int submitRequestId = 0;
	
	private int payPrice = 0;
	private String payDescFirst = "";
	private String payDescSecond = "";
	
	String payKey = "";
	/**
	 * Defaults to 1, but once extras exist, getInt gives 0 for a missing "payCount".
	 */
	int payCount = 1;
	String payBody = "";
	int timeLimit = 0;
	int countLimit = 0;
	
	/**
	 * Sent as the sixth field of the submit data; empty unless set by another class.
	 */
	String extraData = "";
	
	RequestCallback submitCallback = new PostageConfigCallback(this);
	
	static void clearSubmitRequest(PostageActivity activity) {
		activity.submitRequestId = 0;
	}
	
	/**
	 * Safe to call twice: the field is nulled after dismiss, so later calls do nothing.
	 */
	static void dismissProgress(PostageActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
	
	static void showRetryDialog(PostageActivity activity) {
		String retry = activity.getString(R.string.s_loading_config_retry);
		String cancel = activity.getString(R.string.s_cancel);
		String title = activity.getString(R.string.s_loading_config_title);
		String message = activity.getString(R.string.s_postage_paying_failed);
		new MessageDialog(activity, title, message, retry, cancel, new PostageRetryClickListener(activity), new PostageCancelClickListener(activity)).show();
	}
	
	static void showPostageDialog(PostageActivity activity) {
		new PostageSelectDialog(activity, activity.postageAdapter.getSelectedItem(), new PostageSelectListener(activity)).show();
	}
	
	/**
	 * Drops the reference without calling dismiss.
	 */
	static void clearProgressDialog(PostageActivity activity) {
		activity.progressDialog = null;
	}
	
	/**
	 * Does nothing while a submit is pending, so repeated taps send one request.
	 */
	static void submitOrder(PostageActivity activity) {
		if (activity.submitRequestId == 0) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getString(R.string.s_postage_paying));
			activity.progressDialog.setIndeterminate(false);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setOnCancelListener(new PostageCancelListener(activity));
			activity.progressDialog.show();
			String account = SecretApp.getInstance().getAccountManager().getConfig().account;
			// parseInt throws NumberFormatException if payKey is not a whole number, such as the
			// empty default.
			int key = Integer.parseInt(activity.payKey);
			// fields joined with '&' and encrypted for the server
			String data = NativeEncrypt.getInstance().encryptNet(new StringBuilder(String.valueOf(account))
					.append("&").append(key).append("&").append(activity.payBody)
					.append("&").append(activity.timeLimit).append("&").append(activity.countLimit)
					.append("&").append(activity.extraData).append("&").append(activity.payCount).toString());
			// Before encryption, account "u1", key 12, body "x", limits 30 and 0, empty extraData
			// and count 2 join as u1&12&x&30&0&&2.
			ServerRequest request = new ServerRequest(activity.submitCallback, "cinterface", "submitPostageOrder", "key", NativeEncrypt.getInstance().getRequestKey(), "data", data);
			activity.submitRequestId = request.getId();
			SecretApp.getInstance().getRequestManager().enqueue(request);
		}
	}
	
	@Override
	protected final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected final void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postage);
		
		// Without extras every field keeps its default.
		Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            payKey = bundle.getString("payKey");
            payCount = bundle.getInt("payCount");
            payBody = bundle.getString("payBody");
            payDescFirst = bundle.getString("payDesc0");
            payDescSecond = bundle.getString("payDesc1");
            payPrice = bundle.getInt("payPrice");
            timeLimit = bundle.getInt("timeLimit");
            countLimit = bundle.getInt("countLimit");
        }
        
        backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(new PostageBackClickListener(this));
		
		descText = (TextView) findViewById(R.id.postageDesc);
		String payTypeDesc = "";
		// Text order: payDesc0 if non-empty, else the time text if timeLimit is nonzero, else the
		// count text, else empty.
		if (payDescFirst != null && payDescFirst.length() > 0) {
			payTypeDesc = payDescFirst;
		} else if (timeLimit != 0) {
			payTypeDesc = this.getString(R.string.s_pay_type_time);
		} else if (countLimit != 0) {
			payTypeDesc = this.getString(R.string.s_pay_type_count);
		}
		// Total price is unit price times count, e.g. 5 * 3 = 15.
		String priceFormat = getString(R.string.s_pay_price_desc, payPrice * payCount, payDescSecond);
        PaymentConfig config = SecretApp.getInstance().getAccountManager().getConfig();
        // Last six characters of the account, or all of it if shorter: "12345678" gives "345678".
        String privateKey = config.account.length() < 6 ? config.account : config.account.substring(config.account.length() - 6);
		String descFormat = getString(R.string.s_postage_desc, payTypeDesc, priceFormat, privateKey);
		descText.setText(Html.fromHtml(descFormat));
		
		postageList = (ExpandableListView) findViewById(R.id.postageList);
		try {
			InputStream in = SecretApp.getInstance().getAssets().open("postage.xml");
			PostageXmlParser parser = new PostageXmlParser(in);
			postageGroups = parser.getPostages();
			postageAdapter = new PayListAdapter(this, parser.getGroups());
			postageList.setAdapter(postageAdapter);
			postageList.setGroupIndicator(null);
			postageList.setOnGroupClickListener(new PostageGroupClickListener(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		payedButton = (Button) findViewById(R.id.payed);
		payedButton.setOnClickListener(new PostagePayedClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
