/*
 * Opens the detail pager for a tapped goods slot, handing over every goods item loaded so far.
 */
package com.lorvotec.tiaogou.activity;

import android.content.Intent;
import android.view.View;

import com.lorvotec.tiaogou.model.GoodsList;

final class ItemClickListener implements android.view.View.OnClickListener {
	ItemClickListener(GoodsListAdapter goodslistadapter) {
		adapter = goodslistadapter;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context,
				GoodsDetailActivity.class);
		intent.putExtra("offset", adapter.goods.size());
		// The slot tag is the absolute goods index set by GoodsListAdapter.getView; row 2, third
		// slot gives 8.
		intent.putExtra("currIndex", (Integer) view.getTag());
		GoodsList goodslist = new GoodsList();
		goodslist.setItems(adapter.goods);
		intent.putExtra("goodsList", goodslist);
		intent.putExtra("hasMore", adapter.hasMore);
		adapter.context.startActivity(intent);
	}

	final GoodsListAdapter adapter;
}
