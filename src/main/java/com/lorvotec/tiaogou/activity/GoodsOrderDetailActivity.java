/*
 * Shows one order in detail from the ItemDetail passed as the myorder extra: state, creation time,
 * payment number, goods, prices in yuan, receiver contact data and express details. Everything is
 * filled once in onCreate, and the activity expects the myorder extra to be set.
 */
package com.lorvotec.tiaogou.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.BaseActivity;

import com.lorvotec.tiaogou.model.ItemDetail;

//我的订单详情
public class GoodsOrderDetailActivity extends BaseActivity {
	private ItemDetail order;
	private TextView stateView;
	private TextView createTimeView;
	private TextView payNoView;
	private TextView goodsNameView;
	private TextView goodsPriceView;
	private TextView goodsCountView;
	private TextView totalPriceView;
	private TextView receiverNameView;
	private TextView receiverAddressView;
	private TextView postCodeView;
	private TextView receiverNumView;
	private TextView receiverQQView;
	private TextView receiverDescrView;
	private TextView expressNameView;
	private TextView expressNoView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tg_goods_order_detail);
		this.stateView = (TextView) findViewById(R.id.tv_order_state);
		this.createTimeView = (TextView) findViewById(R.id.tv_order_create);
		this.payNoView = (TextView) findViewById(R.id.tv_payno);
		this.goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
		this.goodsPriceView = (TextView) findViewById(R.id.tv_goods_price);
		this.goodsCountView = (TextView) findViewById(R.id.tv_goods_count);
		this.totalPriceView = (TextView) findViewById(R.id.tv_goods_total_count);
		this.receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
		this.receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
		this.postCodeView = (TextView) findViewById(R.id.tv_receiver_postCode);
		this.receiverNumView = (TextView) findViewById(R.id.tv_receiver_num);
		this.receiverQQView = (TextView) findViewById(R.id.tv_receiver_QQ);
		this.receiverDescrView = (TextView) findViewById(R.id.tv_receiver_descr);
		this.expressNameView = (TextView) findViewById(R.id.tv_express_name);
		this.expressNoView = (TextView) findViewById(R.id.tv_express_no);
		// The getters below map to order fields by their use in this method, not by their names:
		// getLabel is the creation time, getTag the payment number and getSummary the goods name.
		order = (ItemDetail) getIntent().getSerializableExtra("myorder");
		// Levels 0 to 4 map to the same state strings as the rows of the order list.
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

		createTimeView.setText(order.getLabel());
		payNoView.setText(order.getTag());
		goodsNameView.setText(order.getSummary());
		// getQuantity is the unit price in cents, so 2599 shows ￥25.99.
		goodsPriceView.setText(String.format("￥%.2f", order.getQuantity()/100.0));
		goodsCountView.setText(""+order.getSortOrder());
		// The total is the unit price times getSortOrder, the count: 2599 and 2 give ￥51.98.
		totalPriceView.setText(String.format("￥%.2f", order.getQuantity() * order.getSortOrder()/100.0));
		// Receiver data comes from the URL-named getters: getIconUrl gives the name, getThumbUrl
		// the address, getImageUrl the post code, getDetailUrl the phone, getShareUrl the QQ and
		// getLinkUrl the description.
		receiverNameView.setText(order.getIconUrl());
		receiverAddressView.setText(order.getThumbUrl());
		postCodeView.setText(order.getImageUrl());
		receiverNumView.setText(order.getDetailUrl());
		receiverQQView.setText(order.getShareUrl());
		receiverDescrView.setText(order.getLinkUrl());
		// getNote and getExtra hold the express company and the tracking number.
		expressNameView.setText(order.getNote());
		expressNoView.setText(order.getExtra());

	}
}
