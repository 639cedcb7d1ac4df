/*
 * Shows the user's orders in a list and lets pending ones be paid or deleted. onCreate reads the
 * user id from the intent and starts OrderSearchTask at offset 0. The adapter gives each row
 * awaiting payment a pay button and a delete button, whose tags encode the row position and the
 * action. Pay calls startPay, which initialises the payment SDK, fills an order with price and
 * ids, signs it through NativeEncrypt and launches payment with PayResultCallback; delete runs
 * OrderDeleteTask.
 */
package com.lorvotec.tiaogou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.BaseActivity;
import cn.ys007.secret.utils.HashUtils;

import com.lorvotec.tiaogou.model.ItemDetail;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;

import java.util.ArrayList;
import java.util.List;

//我的订单Activity
public class GoodsOrderActivity extends BaseActivity {
	ListView listView;
	TextView descView;
	String userId;
	List orders;

	OrderAdapter adapter;

	/**
	 * Pay type, wares id and notify URL used for every pay button; they start as 0 and empty and
	 * are passed unchanged to startPay.
	 */
	int payType = 0;

	String waresId = "";

	String notifyUrl = "";

	boolean loading = false;

	boolean finished = false;

	/**
	 * Does nothing while loading is true; otherwise starts an order search from offset.
	 */
	public final void loadOrders(final int offset) {
		if (loading) {
			return;
		}

		new OrderSearchTask(this, offset).execute();
	}

	public final void deleteOrder(final int position, final String userId,
			final String orderId) {
		new OrderDeleteTask(this, position, userId, orderId).execute();
	}

	/**
	 * Pay types 6 and 8 each use their own app id, and every other value uses the default one. The
	 * same choice is made twice, once for IAppPay.init and once for the order, so both must be
	 * changed together. price is in cents per unit and count is the number of units.
	 */
	public final void startPay(final int payType, final String orderId,
			String waresId, String notifyUrl, int count, int price) {
		try {
			if (payType == 6) {
				IAppPay.init(this, 1, "IAPPPAY_APPID_TYPE_6");
			} else if (payType == 8) {
				IAppPay.init(this, 1, "IAPPPAY_APPID_TYPE_8");
			} else {
				IAppPay.init(this, 1, "IAPPPAY_APPID_DEFAULT");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final IAppPayOrderUtils orderUtils = new IAppPayOrderUtils();

		if (payType == 6) {
			orderUtils.setAppid("IAPPPAY_APPID_TYPE_6");
		} else if (payType == 8) {
			orderUtils.setAppid("IAPPPAY_APPID_TYPE_8");
		} else {
			orderUtils.setAppid("IAPPPAY_APPID_DEFAULT");
		}

		String imsi = SecretApp.getInstance().getSyncManager().getImsi();
		// Without an IMSI the app user id is the MD5 of the current time, so it differs on every
		// payment.
		if (imsi == null || imsi.length() == 0)
			imsi = HashUtils.md5(String.valueOf(System.currentTimeMillis()));

		orderUtils.setWaresid(Integer.valueOf(waresId));
		orderUtils.setCporderid(orderId);
		orderUtils.setAppuserid(imsi);
		// The total in yuan: a unit price of 2599 cents and a count of 2 gives 25.99 * 2 = 51.98.
		orderUtils.setPrice(price / 100.0f * count);
		orderUtils.setCpprivateinfo(orderId);
		orderUtils.setNotifyurl(notifyUrl);

		// The signature over the filled order is all that startPay hands to the SDK, so every
		// field must be set before this call.
		final String sign = NativeEncrypt.getInstance().sign(payType,
				orderUtils);

		IAppPay.startPay(this, sign, new PayResultCallback(this, payType));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tg_goods_order);
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		listView = (ListView) findViewById(R.id.lv_myorder);
		descView = (TextView) findViewById(R.id.tv_desc);
		descView.setText(R.string.tg_myorder_loding);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		listView.setOnScrollListener(new OrderScrollListener(
				this));
		orders = new ArrayList();
		adapter = new OrderAdapter(this.orders);
		listView.setAdapter(adapter);
		this.loadOrders(0);
	}

	final class OrderAdapter extends BaseAdapter implements View.OnClickListener {
		private List orders;

		OrderAdapter(final List orders) {
			// A null list yields a private empty list, which does not follow later changes to the
			// activity's orders.
			this.orders = orders == null ? new ArrayList() : orders;
		}

		private ItemDetail getOrder(final int index) {
			return (ItemDetail) orders.get(index);
		}

		public final int getCount() {
			return orders.size();
		}

		public final Object getItem(final int position) {
			return this.getOrder(position);
		}

		public final long getItemId(final int position) {
			return position;
		}

		/**
		 * Recycled rows are reused, so every view is set again here, including the visibility of
		 * both buttons.
		 */
		public final View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(GoodsOrderActivity.this)
						.inflate(R.layout.tg_goods_order_item, null);
			}

			final ItemDetail order = this.getOrder(position);

			TextView goodsName = ((TextView) convertView
					.findViewById(R.id.tv_goods_name));
			TextView totalPrice = ((TextView) convertView
					.findViewById(R.id.tv_goods_price));
			TextView createTime = ((TextView) convertView
					.findViewById(R.id.tv_create_time));
			TextView stateView = ((TextView) convertView
					.findViewById(R.id.tv_state));
			Button deleteView = ((Button) convertView
					.findViewById(R.id.btn_delete));
			Button payView = ((Button) convertView.findViewById(R.id.btn_pay));
			goodsName.setText(order.getSummary());
			// getQuantity holds the unit price in cents and getSortOrder the count, as in the
			// detail screen; 2599 and 2 show ￥51.98.
			totalPrice.setText(String.format("%s: ￥%.2f", getString(R.string.tg_total_count),order.getQuantity() * order.getSortOrder() / 100.0));
			createTime.setText(order.getLabel());
			if (order.getLevel() == 0) {
				stateView.setText(R.string.tg_state_faile);
			} else if (order.getLevel() == 1) {
				stateView.setText(R.string.tg_state_wait_pay);
			} else if (order.getLevel() == 2) {
				stateView.setText(R.string.tg_state_wait_send);
			} else if (order.getLevel() == 3) {
				stateView.setText(R.string.tg_state_wait_sent);
			} else if (order.getLevel() == 4) {
				stateView.setText(R.string.tg_state_wait_success);
			}
			// Only orders awaiting payment, level 1, can be paid or deleted.
			if (order.getLevel() == 1) {
				payView.setVisibility(View.VISIBLE);
				payView.setTag(Integer.valueOf(position * 10 + 1));
				payView.setOnClickListener(this);
				deleteView.setVisibility(View.VISIBLE);
				deleteView.setTag(Integer.valueOf(position * 10 + 2));
				deleteView.setOnClickListener(this);
			} else {
				payView.setVisibility(View.GONE);
				deleteView.setVisibility(View.GONE);
			}
			return convertView;
		}

		public final void onClick(final View v) {
			// tag = position * 10 + action (1 = pay, 2 = delete)
			final int tag = ((Integer) v.getTag()).intValue();
			// For example, tag 32 gives position 3 and action 2, a delete.
			final int position = tag / 10;
			final int flag = tag % 10;
			ItemDetail order = this.getOrder(position);
			if (flag == 1) {
				// Argument order matters: the count parameter receives getSortOrder and the price
				// parameter receives getQuantity.
				startPay(payType, order.getTitle(), waresId, notifyUrl,
						order.getSortOrder(), order.getQuantity());
			} else if (flag == 2) {
				deleteOrder(position, userId, order.getTitle());
			}
		}
	}
}
