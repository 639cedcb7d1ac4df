/*
 * Handles paying for the private phone service. onCreate shows a progress message and queues a
 * getPrivatePhoneConfig request answered by PhoneConfigCallback. orderPrivatePhone queues an
 * orderPrivatePhone request carrying the IMSI and fee, answered by AlipayOrderCallback.
 * startPayment turns an order id into a signed IAppPay order and starts the payment, reporting
 * back through PayResultCallback. The fields waresId and fee are only read in the code shown here,
 * so they must be set before an order or payment is made.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;
import cn.ys007.secret.utils.HashUtils;

import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;

public class PayPrivatePhoneActivity extends BaseActivity {
    TextView descView;
    EditText feeInput;
    Button payButton;
    /**
     * startPayment parses this with Integer.parseInt, so the empty default would throw
     * NumberFormatException if payment started before it was set.
     */
    String waresId = "";
    int fee = 0;
    private ResponseCallback configCallback = new PhoneConfigCallback(this);
    ResponseCallback orderCallback = new AlipayOrderCallback(this);

    /**
     * Static and given the activity explicitly, so a listener or callback can trigger it. With no
     * IMSI it only shows an error toast and sends nothing. The fee goes out as its integer text,
     * for example "500".
     */
    static void orderPrivatePhone(PayPrivatePhoneActivity activity) {
        String imsi = SecretApp.getInstance().getSyncManager().getImsi();
        if (imsi != null && !imsi.equals("")) {
            activity.showProgressById(R.string.s_alipay_paying);
            HttpRequest2 request = new HttpRequest2(activity.orderCallback, "cinterface", "orderPrivatePhone",
                    "uid", imsi, "fee", String.valueOf(activity.fee), "key",
                    NativeEncrypt.getInstance().getRequestKey());
            SecretApp.getInstance().getServiceHelper().enqueue(request);
        } else {
            Toast.makeText(activity, R.string.s_error_imsi, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Channels 6 and 8 each use their own app id, and any other channel uses the default. The same
     * choice is made for init and for the order. An init failure is only printed, and the order is
     * still built.
     */
    public final void startPayment(String orderId, int channel) {
        try {
            if (channel == 6)
                IAppPay.init(this, 1, "IAPPPAY_APPID_PLACEHOLDER_6");
            else if (channel == 8)
            	IAppPay.init(this, 1, "IAPPPAY_APPID_PLACEHOLDER_8");
            else
                IAppPay.init(this, 1, "IAPPPAY_APPID_PLACEHOLDER_DEFAULT");
        } catch (final Exception e) {
            e.printStackTrace();
        }
        final IAppPayOrderUtils payOrder = new IAppPayOrderUtils();
        if (channel == 6)
            payOrder.setAppid("IAPPPAY_APPID_PLACEHOLDER_6");
        else if (channel == 8)
        	payOrder.setAppid("IAPPPAY_APPID_PLACEHOLDER_8");
        else
            payOrder.setAppid("IAPPPAY_APPID_PLACEHOLDER_DEFAULT");
        String imsi = SecretApp.getInstance().getSyncManager().getImsi();
        // Without an IMSI, the MD5 of the current time in milliseconds becomes the payer id, so
        // each such attempt gets a different id.
        if (imsi == null || imsi.length() == 0) {
            imsi = HashUtils.md5(String.valueOf(System.currentTimeMillis()));
        }
        payOrder.setWaresid(Integer.parseInt(waresId));
        payOrder.setCporderid(orderId);
        payOrder.setAppuserid(imsi);
        // The integer fee is divided by 100 for the price, so a fee of 500 becomes 5.0.
        payOrder.setPrice(((float) fee) / 100.0f);
        payOrder.setCpprivateinfo("phone");
        payOrder.setNotifyurl("http://pay.example/order_notify_url21.php");
        // The channel is passed to the signer and again to the result callback, so both use the
        // same channel that chose the app id.
        String transdata = NativeEncrypt.getInstance().sign(channel, payOrder);
        PayResultCallback mPayResultCallback = new PayResultCallback(this, channel);
        IAppPay.startPay(this, transdata, mPayResultCallback);
    }

    @Override
    protected final void showMessage(int id) {
        // Overrides the base class to show the message as a short toast.
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_private_phone);
        View managerView = findViewById(R.id.back);
        managerView.setOnClickListener(new PayPrivatePhoneCloseListener(this));
        descView = (TextView) findViewById(R.id.desc);
        feeInput = (EditText) findViewById(R.id.fee);
        payButton = (Button) findViewById(R.id.pay);
        payButton.setOnClickListener(new PayPrivatePhoneSubmitListener(this));
        // 获取订单配置信息
        showProgressById(R.string.s_loading_config);
        HttpRequest2 request = new HttpRequest2(configCallback,
                "cinterface", "getPrivatePhoneConfig", "key",
                NativeEncrypt.getInstance().getRequestKey());
        SecretApp.getInstance().getServiceHelper().enqueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
