/*
 * Places an order on the shop server in the background and hands the reply to the buy screen.
 * onPreExecute runs first on the UI thread, shows a progress dialog and builds the request URL
 * from the goods id, the quantity, the user id and the receiver fields stored on GoodsBuyActivity.
 * doInBackground then fetches that URL through GoodsApi. onPostExecute dismisses the dialog and
 * either calls pay on the activity or shows the server's error message.
 */
package com.lorvotec.tiaogou.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;

import com.lorvotec.tiaogou.util.GoodsApi;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyOrderTask extends AsyncTask {
	ProgressDialog progressDialog;
	final GoodsBuyActivity buyActivity;
	/**
	 * Set only in onPreExecute, so the task must be started with execute for request to have a
	 * URL.
	 */
	String url;
	private final String userId;

	BuyOrderTask(GoodsBuyActivity buyActivity, String userId) {
		this.progressDialog = null;
		this.buyActivity = buyActivity;
		this.userId = userId;
	}

	/**
	 * Any failure of the fetch is swallowed and yields null, which onPostExecute reports as a
	 * failed purchase.
	 */
	private String request() {
		String result = null;
		try {
			result = GoodsApi.fetchUrl(url);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	protected final Object doInBackground(final Object[] arr) {
		return this.request();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		String res = (String) result;
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		if (res == null) {
			Toast.makeText(this.buyActivity,
					R.string.tg_buy_faile, Toast.LENGTH_LONG).show();
		} else {
			try {
				JSONObject json = new JSONObject(res);
				// errno 0 means the order was created, and the reply must then carry order_id,
				// notify_url, pay_id and pay_type; if one is missing, a JSONException is thrown
				// and only printed, and no message is shown.
				if (json.getInt("errno") == 0) {
					String orderId = json.getString("order_id");
					String notifyUrl = json.getString("notify_url");
					String payId = json.getString("pay_id");
					int payType = json.getInt("pay_type");
					this.buyActivity.pay(payType, orderId, payId, notifyUrl);
				} else {
					Toast.makeText(this.buyActivity,
							json.getString("errmsg"), Toast.LENGTH_LONG)
							.show();
				}
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		this.progressDialog = new ProgressDialog(this.buyActivity);
		this.progressDialog.setMessage(this.buyActivity.getString(
				R.string.tg_buying));
		this.progressDialog.show();
		Uri.Builder builder = Uri.parse("https://shop.example/api/orders.php").buildUpon();
		builder.appendQueryParameter("goods_id",
				new StringBuilder(String.valueOf(buyActivity.goodsId)).toString());
		builder.appendQueryParameter("goods_count",
				new StringBuilder(String.valueOf(buyActivity.quantity)).toString());
		builder.appendQueryParameter("user_id", this.userId);
		builder.appendQueryParameter("user_name", buyActivity.receiverName);
		builder.appendQueryParameter("user_address", buyActivity.receiverAddress);
		builder.appendQueryParameter("user_code", buyActivity.receiverPostCode);
		builder.appendQueryParameter("user_tel", buyActivity.receiverTel);
		builder.appendQueryParameter("user_qq", buyActivity.receiverQq);
		builder.appendQueryParameter("user_description", buyActivity.receiverDescr);
		this.url = builder.toString();
	}
}
