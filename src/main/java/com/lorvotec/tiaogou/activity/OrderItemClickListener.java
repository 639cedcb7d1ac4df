/*
 * Opens the order detail screen when a row is tapped, handing over the tapped ItemDetail under the
 * "myorder" extra, which is the key the detail screen must read.
 */
package com.lorvotec.tiaogou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvotec.tiaogou.model.ItemDetail;

// 订单点击事件的监听器，点击后跳转到订单详情页
final class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsOrderActivity activity;

	OrderItemClickListener(GoodsOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ItemDetail itemDetail = (ItemDetail) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, GoodsOrderDetailActivity.class);
		intent.putExtra("myorder", itemDetail);
		activity.startActivity(intent);
	}
}
