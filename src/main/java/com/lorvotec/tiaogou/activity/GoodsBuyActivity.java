/*
 * Shows one goods item with a quantity field and receiver-detail fields, and starts an IAppPay
 * payment for it. onCreate reads the GoodsItem from the intent extras, shows its name and unit
 * price, and refills the receiver fields from AppConfig. onPause writes the trimmed field values
 * back under the same keys, so they are there on the next visit. startOrder runs a BuyOrderTask
 * with the given data. pay builds the order, signs it through NativeEncrypt and hands it to
 * IAppPay with a BuyPayCallback; it reads goods and quantity, so onCreate must have set goods
 * first.
 */
package com.lorvotec.tiaogou.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.BaseActivity;
import cn.ys007.secret.manager.AppConfig;
import cn.ys007.secret.utils.HashUtils;

import com.lorvotec.tiaogou.model.GoodsItem;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;

public class GoodsBuyActivity extends BaseActivity
{
    GoodsItem goods;
    // 购买数量
    int quantity;

    int goodsId;

    String receiverName;
    String receiverAddress;
    String receiverPostCode;
    String receiverTel;
    String receiverQq;
    String receiverDescr;

    TextView totalView;
    EditText countEdit;
    EditText nameEdit;
    EditText addressEdit;
    EditText postCodeEdit;
    EditText telEdit;
    EditText qqEdit;
    EditText descEdit;

    private TextView nameView;
    private TextView priceView;
    private Button buyButton;

    /**
     * Static entry point for ordering: it creates a new BuyOrderTask for the given activity and
     * data and calls execute on it.
     */
    static void startOrder(GoodsBuyActivity activity, String data)
    {
        new BuyOrderTask(activity, data).execute();
    }

    public final void pay(int payType, String aPayOrderId, String strWaresid, String strNotifyURL)
    {
        // payType picks the app id IAppPay is initialised with: 6 and 8 each have their own, and
        // any other value falls back to the third. An exception from init is only printed, and the
        // order is still built and started.
        try
        {
            if (payType == 6)
            {
                IAppPay.init(this, 1, "IAPPPAY_APP_ID_PLACEHOLDER_1");

            }
            else if (payType == 8)
            {
                IAppPay.init(this, 1, "IAPPPAY_APP_ID_PLACEHOLDER_2");
            }
            else
            {
                IAppPay.init(this, 1, "IAPPPAY_APP_ID_PLACEHOLDER_3");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The app id on the order follows the same payType choice as the init call above, so the
        // two branches must be changed together.
        IAppPayOrderUtils payOrderUtils = new IAppPayOrderUtils();
        if (payType == 6)
        {
            payOrderUtils.setAppid("IAPPPAY_APP_ID_PLACEHOLDER_1");
        }
        else if (payType == 8)
        {
            payOrderUtils.setAppid("IAPPPAY_APP_ID_PLACEHOLDER_2");
        }
        else
        {
            payOrderUtils.setAppid("IAPPPAY_APP_ID_PLACEHOLDER_3");
        }

        String userId = SecretApp.getInstance().getSyncManager().getUserId();
        // With no user id from the sync manager, an MD5 of the current time in milliseconds is
        // used as the app user id, so each such call produces a different id.
        if (userId == null || userId.length() == 0)
        {
            userId = HashUtils.md5(String.valueOf(System.currentTimeMillis()));
        }

        // Integer.valueOf throws NumberFormatException when strWaresid is not a decimal integer,
        // and nothing here catches it. The price below is the stored price in hundredths divided
        // by 100, times quantity: price 1999 with quantity 3 gives 19.99 × 3, about 59.97 as a
        // float. The private info is the goods id, a colon and the name, as in 12:Bag.
        payOrderUtils.setWaresid(Integer.valueOf(strWaresid));
        payOrderUtils.setCporderid(aPayOrderId);
        payOrderUtils.setAppuserid(userId);
        // 价格
        payOrderUtils.setPrice(((float)(goods.getPrice() / 100.f)) * quantity);
        // 商品描述
        payOrderUtils.setCpprivateinfo(new StringBuilder(String.valueOf(goods.getId())).append(":").append(goods.getName()).toString());
        payOrderUtils.setNotifyurl(strNotifyURL);

        // The signed string from NativeEncrypt, keyed by payType, is all that IAppPay.startPay
        // receives. BuyPayCallback gets this activity and the payType for handling the result.
        String sign = NativeEncrypt.getInstance().sign(payType, payOrderUtils);
        IAppPay.startPay(this, sign, new BuyPayCallback(this, payType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tg_goods_buy);
        // The caller must put a GoodsItem extra under "goods". An intent with no extras makes
        // getExtras() return null, and this line then throws.
        goods = (GoodsItem)getIntent().getExtras().get("goods");
        goodsId = goods.getId();
        nameView = (TextView)findViewById(R.id.tv_gift_name);
        priceView = (TextView)findViewById(R.id.tv_gift_price);
        totalView = (TextView)findViewById(R.id.tv_gift_total_count);
        countEdit = (EditText)findViewById(R.id.ed_count);
        countEdit.setText("1");

        // Prices are kept in hundredths, and the count starts at 1, so the total starts as one
        // unit's price: 1999 shows as ￥19.99.
        totalView.setText(String.format("￥%.2f", goods.getPrice() / 100.0));

        nameEdit = (EditText)findViewById(R.id.ed_receiver_name);
        addressEdit = (EditText)findViewById(R.id.ed_receiver_address);
        postCodeEdit = (EditText)findViewById(R.id.ed_receiver_postCode);
        telEdit = (EditText)findViewById(R.id.ed_receiver_num);
        qqEdit = (EditText)findViewById(R.id.ed_receiver_QQ);
        descEdit = (EditText)findViewById(R.id.ed_receiver_descr);
        buyButton = (Button)findViewById(R.id.btn_buy);
        nameView.setText(goods.getName());
        priceView.setText(String.format("￥%.2f", goods.getPrice() / 100.0));

        // Restores the receiver details that onPause saved under the same tg_buy_user_* keys.
        AppConfig config = SecretApp.getInstance().getSettings();
        nameEdit.setText(config.getString("tg_buy_user_name"));
        addressEdit.setText(config.getString("tg_buy_user_address"));
        postCodeEdit.setText(config.getString("tg_buy_user_code"));
        telEdit.setText(config.getString("tg_buy_user_tel"));
        qqEdit.setText(config.getString("tg_buy_user_qq"));
        descEdit.setText(config.getString("tg_buy_user_description"));

        // 文本编辑监听器
        countEdit.addTextChangedListener(new PriceWatcher(this));

        // 点击购买监听器
        buyButton.setOnClickListener(new BuyClickListener(this));
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Values are trimmed before they are kept, so leading and trailing spaces are never saved.
        // The keys below must match the ones onCreate reads.
        receiverName = nameEdit.getText().toString().trim();
        receiverAddress = addressEdit.getText().toString().trim();
        receiverPostCode = postCodeEdit.getText().toString().trim();
        receiverTel = telEdit.getText().toString().trim();
        receiverQq = qqEdit.getText().toString().trim();
        receiverDescr = descEdit.getText().toString().trim();

        AppConfig config = SecretApp.getInstance().getSettings();
        config.putString("tg_buy_user_name", receiverName);
        config.putString("tg_buy_user_address", receiverAddress);
        config.putString("tg_buy_user_code", receiverPostCode);
        config.putString("tg_buy_user_tel", receiverTel);
        config.putString("tg_buy_user_qq", receiverQq);
        config.putString("tg_buy_user_description", receiverDescr);
    }

}
