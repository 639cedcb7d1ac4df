/*
 * Runs the payment screen: it loads a payment config from the server, lets the user pick a payment
 * type for the selected item, asks the server for an order, then hands off to a carrier, iapppay
 * or Google Play purchase flow. Callback and listener objects get this activity and act on its
 * package-visible fields, mostly through the static helpers. configRequestId and alipayRequestId
 * act as in-flight guards that stay nonzero until a clear helper or onDestroy resets them. The
 * destroyed flag stops config, exchange, order and query requests from starting once the activity
 * is gone.
 */
package cn.ys007.secret.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.PayListAdapter;
import cn.ys007.secret.net.RequestCallback;
import cn.ys007.secret.net.RequestFactory;
import cn.ys007.secret.net.ServerRequest;
import cn.ys007.secret.manager.pay.PayItem;
import cn.ys007.secret.view.ChooseDialog;

import com.android.vending.billing.IInAppBillingService;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;

import java.util.ArrayList;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {
	PayListAdapter payAdapter = null;
	ExpandableListView payList = null;
	
	private ImageView backView = null;
	
	/**
	 * Nonzero while a config request is pending; loadPayConfig enqueues nothing more until
	 * clearConfigRequest or onDestroy sets it back to 0.
	 */
	int configRequestId = 0;
	/**
	 * Same guard for order requests, checked by requestOrder and reset by clearOrderRequest.
	 */
	int alipayRequestId = 0;
	
	PayItem selectedItem = null;
	/**
	 * Multiplies the iapppay price; with the default 1, an item price of 6 is sent as 6 * 100 * 1
	 * = 600.
	 */
	int priceFactor = 1;
	/**
	 * orderNo, orderCount and skuId are set elsewhere and read by queryOrder.
	 */
	String orderNo = "";
	int orderCount = 0;
	String skuId = "";
	int payState = 0;
	
	boolean destroyed = false;
	
	/**
	 * Read from the intent extra "level" (default 0) and picks which config request loadPayConfig
	 * sends.
	 */
	private int payLevel = 0;
	
	private RequestCallback configListener = new PayConfigCallback(this);
	
	RequestCallback alipayListener = new AlipayCallback(this);
	
	private RequestCallback orderListener = new PayOrderCallback(this);
	
	RequestCallback integrationListener = new IntegrationCallback(this);
	
    private DialogInterface.OnCancelListener cancelListener = new PayCancelListener(this);
    
    /**
     * case 10 of startPayment needs both flags true and a non-null billingService.
     */
    boolean serviceConnected = false;
    boolean billingReady = false;
    IInAppBillingService billingService = null;
    
    private ServiceConnection billingConnection = new BillingServiceConnection(this);
	
    OnPurchaseListener mmPurchaseListener = new MmPurchaseListener(this);
    
	Handler handler = new PayHandler(this);
	
	/**
	 * Endpoint by payLevel: 1 sends getPayConfig1, 2 uses the factory's level request, and any
	 * other value sends getPayConfig.
	 */
	final void loadPayConfig() {
		if (!destroyed) {
			if (configRequestId == 0) {
				ServerRequest request;
				if (payLevel == 1) {
					request = new ServerRequest(configListener, "cinterface", "getPayConfig1", "key", NativeEncrypt.getInstance().getRequestKey());
				} else if (payLevel == 2) {
					request = RequestFactory.createLevelConfigRequest(configListener);
				} else {
					request = new ServerRequest(configListener, "cinterface", "getPayConfig", "key", NativeEncrypt.getInstance().getRequestKey());
				}
				// The id is stored before enqueueing, so the guard is already set when the
				// response arrives.
				configRequestId = request.getId();
				SecretApp.getInstance().getRequestManager().enqueue(request);
				showLoading(R.string.s_loading_config);
			}
		}
	}

	/**
	 * Builds two parallel lists, display strings and pay-type codes, kept at the same index so the
	 * listener can map a chosen row to its code; on the google channel with no integral, they are
	 * [notice[0]] and [10].
	 */
	final void showPayTypeDialog(final int appPayMode, final String appPayId, final String appPayData) {
		String[] notice = getResources().getStringArray(R.array.s_pay_type);
		
		ArrayList<String> typeStrings = new ArrayList<String>();
		ArrayList<Integer> payTypes = new ArrayList<Integer>();
		
		// The carrier option only appears on the "mm" channel, for an item with a non-empty
		// mmPayCode and appPayMode 1, and it is listed first; selectedItem must be set before this
		// runs.
		if ("mm".equals(SecretApp.getInstance().getChannel()) && !"".equals(selectedItem.mmPayCode) && appPayMode == 1) {
			typeStrings.add(notice[3]);
			payTypes.add(3);
		}
		
		// This option is always present; its code is 10 on the google channel and 7 elsewhere.
		typeStrings.add(notice[0]);
		if ("google".equals(SecretApp.getInstance().getChannel())) {
			payTypes.add(10);
		} else {
			payTypes.add(7);
		}

		if (!"google".equals(SecretApp.getInstance().getChannel())) {
			typeStrings.add(notice[1]);
			payTypes.add(100);
		}
		
		// Listed only when the item has a positive integral; the text shows the account's current
		// integral.
		if (selectedItem.integral > 0) {
			typeStrings.add(String.format(notice[2], SecretApp.getInstance().getAccountManager().getConfig().integral));
			payTypes.add(1000);
		}
		
		String title = getString(R.string.s_choose_pay_type);
		new ChooseDialog(this, title, typeStrings.toArray(new String[typeStrings.size()]), -1, new PayTypeChoiceListener(this, payTypes, appPayMode, appPayId, appPayData)).show();	
	}
	
	/**
	 * Needs a non-empty IMSI, otherwise only a toast is shown; unlike requestOrder it keeps no
	 * request id.
	 */
	static void exchangeIntegration(PayActivity activity, PayItem item, int count) {
		if (!activity.destroyed) {
			String imsi = SecretApp.getInstance().getSimManager().getImsi();
			if (imsi != null && !imsi.equals("")) {
				activity.showLoading(R.string.s_waiting);
				ServerRequest request = new ServerRequest(activity.integrationListener, "cinterface", "payIntegrationExchange", "imsi", imsi, "paykey", item.payKey, "paycount", String.valueOf(count), "key", NativeEncrypt.getInstance().getRequestKey());
				SecretApp.getInstance().getRequestManager().enqueue(request);
			} else {
				Toast.makeText(activity, R.string.s_error_imsi, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Skipped while another order request is pending; the pay type rides on the request so the
	 * order callback knows which flow to start.
	 */
	static void requestOrder(PayActivity activity, PayItem item, int payType, String payData, int count) {
		if (!activity.destroyed && activity.alipayRequestId == 0) {
			String imsi = SecretApp.getInstance().getSimManager().getImsi();
			if (imsi != null && !imsi.equals("")) {
				activity.showLoading(R.string.s_alipay_paying);
				ServerRequest request = RequestFactory.createOrderRequest(activity.alipayListener, imsi, item.payKey, String.valueOf(count), payData);
				activity.alipayRequestId = request.getId();
				request.setPayType(payType);
				SecretApp.getInstance().getRequestManager().enqueue(request);
			} else {
				Toast.makeText(activity, R.string.s_error_imsi, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Dispatches on the pay type; codes not listed here, such as 100 or 1000, fall to default and
	 * start nothing.
	 */
	static void startPayment(PayActivity activity, PayItem item, String orderNo, int payType) {
		switch (payType) {
		// China Mobile MM purchase
		case 3:
			try {
				Purchase purchase = Purchase.getInstance();
				purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
				purchase.order(activity, item.mmPayCode, activity.mmPurchaseListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// iapppay SDK
		case 5:
		case 6:
		case 7: {
			PayRequest request = new PayRequest();
			// Type 6 uses the second app id, types 5 and 7 the first.
			if (payType == 6) {
				request.addParam("appid", "YOUR_IAPPPAY_APP_ID_2");
			} else {
				request.addParam("appid", "YOUR_IAPPPAY_APP_ID");
			}
			request.addParam("waresid", item.waresId);
			request.addParam("quantity", 1);
			request.addParam("exorderno", orderNo);
			request.addParam("price", item.price * 100 * activity.priceFactor);
			request.addParam("cpprivateinfo", "123456");
			// The request is signed natively with the pay type before the SDK gets it, and the
			// result callback also gets the pay type.
			SDKApi.startPay(activity, NativeEncrypt.getInstance().sign(payType, request), new PayResultCallback(activity, payType));
			break;
		}
		// Google Play in-app billing
		case 10:
			try {
				if (activity.billingService != null && activity.serviceConnected && activity.billingReady) {
					// An empty productId means the item has no Play product, so the purchase fails
					// at once.
					if (activity.selectedItem.productId.length() == 0) {
						activity.showToast(R.string.s_alipay_pay_failed);
					} else {
						// Billing API version 3, item type "inapp", empty developer payload;
						// request code 2 is the one onActivityResult handles.
						Bundle buyIntentBundle = activity.billingService.getBuyIntent(3, activity.getPackageName(), activity.selectedItem.productId, "inapp", "");
						PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
						activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 2, new Intent(), 0, 0, 0);
					}
				} else {
					activity.showToast(R.string.s_alipay_pay_failed);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.showToast(R.string.s_alipay_pay_failed);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Has no id guard, so each call enqueues a new query.
	 */
	final void queryOrder() {
		if (!destroyed) {
			ServerRequest request = RequestFactory.createOrderQueryRequest(orderListener, orderNo, String.valueOf(orderCount), skuId);
			SecretApp.getInstance().getRequestManager().enqueue(request);
		}
	}
	
	static void clearConfigRequest(PayActivity activity) {
		activity.configRequestId = 0;
	}
	
	static void clearOrderRequest(PayActivity activity) {
		activity.alipayRequestId = 0;
	}
	
	static void setBillingReady(PayActivity activity) {
		activity.billingReady = true;
	}
	
	static void setServiceConnected(PayActivity activity) {
		activity.serviceConnected = true;
	}
	
	static void showPayTimeDialog(PayActivity activity) {
		String[] times = activity.getResources().getStringArray(R.array.s_pay_times);
		String title = activity.getString(R.string.s_choose_pay_time);
		new ChooseDialog(activity, title, times, -1, new PayTimeChoiceListener(activity, times)).show();
	}
	
	/**
	 * Mode 1 allows the carrier option; no app pay id or data is passed.
	 */
	static void showDefaultPayTypeDialog(PayActivity activity) {
		activity.showPayTypeDialog(1, null, null);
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
	protected final void showLoading(int resId) {
		// The progress dialog is cancelable and reports cancel to cancelListener.
		super.showProgressDialog(this, this.getString(resId), true, cancelListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 2:
        	// RESPONSE_CODE defaults to 0 when absent, so only resultCode rules out that case.
        	int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
       		if (resultCode == RESULT_OK && responseCode == 0){
                try {
    		        JSONObject jo = new JSONObject(purchaseData);
    		        String sku = jo.getString("productId");
    		        // A purchase for a different SKU than the selected item is ignored without a
    		        // message.
    		        if (selectedItem.productId.equals(sku)) {
                    	// payState goes back to 0 before the server is asked to confirm the order.
                    	payState = 0;
                    	showLoading(R.string.s_waiting);
                    	queryOrder();
                    }
                } 
        		catch (JSONException e) {
    		        e.printStackTrace();
    		        showToast(e.getMessage());
                }
       		} else {
       			showToast(R.string.s_alipay_pay_failed);
       		}
            break;
		}
		// super runs for every request code, including 2.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		
		payLevel = getIntent().getIntExtra("level", 0);
		
		backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(new PayBackClickListener(this));
		
		payList = (ExpandableListView) findViewById(R.id.payList);
		ArrayList groups = new ArrayList();
		payAdapter = new PayListAdapter(this, groups);
		payList.setAdapter(payAdapter);
		payList.setGroupIndicator(null);
		payAdapter.setOnPayClickListener(new PayGroupAdapterListener(this));
		
		// The adapter starts on an empty list, so this expands only the groups it reports at this
		// point.
		for (int i=0; i<payAdapter.getGroupCount(); ++i) {
			payList.expandGroup(i);
		}
		
		try {
			// On the google channel the billing service is bound only if a service resolves the
			// intent; other channels init the iapppay SDK, and any exception is printed while
			// creation goes on.
			if ("google".equals(SecretApp.getInstance().getChannel())) {
				Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				java.util.List<ResolveInfo> ris = getPackageManager().queryIntentServices(serviceIntent, 0);
				if (!ris.isEmpty()) {
					bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
				}
			} else {
				SDKApi.init(this, 1, "YOUR_IAPPPAY_APP_ID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The config is requested last, after the list and payment SDKs are set up.
		loadPayConfig();
	}

	@Override
	protected void onDestroy() {
		// Setting destroyed and clearing both ids stops the guarded methods from starting new
		// requests.
		destroyed = true;
		configRequestId = 0;
		alipayRequestId = 0;
		super.onDestroy();
	}
}
