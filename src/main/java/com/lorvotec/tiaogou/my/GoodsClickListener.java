/*
 * Opens the goods detail screen when a goods image is clicked, passing along the scroll view's
 * offset, the clicked item's position, its full goods list and its has-more flag. The position
 * comes from matching the clicked view's goods id tag against the tag on each image view.
 */
package com.lorvotec.tiaogou.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.ys007.secret.R;

import com.lorvotec.tiaogou.activity.GoodsDetailActivity;
import com.lorvotec.tiaogou.model.GoodsList;

final class GoodsClickListener implements View.OnClickListener {
	final MyGoodsScrollView scrollView;

	GoodsClickListener(final MyGoodsScrollView scrollview1) {
		super();
		this.scrollView = scrollview1;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(this.scrollView.context, GoodsDetailActivity.class); // 跳转到商品详情中
		intent.putExtra("offset", this.scrollView.offset);// 传递数据
		// Every image view is checked. If none matches, "currIndex" is never set, and if several
		// match, the last index wins. Each tag must parse as an int or NumberFormatException is
		// thrown.
		for (int j = 0; j < this.scrollView.imageViews.size(); ++j) {
			int k = Integer.parseInt(((ImageView) this.scrollView.imageViews.get(j)).getTag(R.string.tg_goods_id).toString());
			// 获取被点击的商品Id，供详情页定位
			int i = Integer.parseInt(view.getTag(R.string.tg_goods_id).toString());
			if (k == i) {
				intent.putExtra("currIndex", j);
			}
		}

		// 传递商品列表给详情页
		GoodsList list = new GoodsList();
		list.setItems(this.scrollView.goodsItems);
		intent.putExtra("goodsList", list);
		intent.putExtra("hasMore", this.scrollView.hasMore);

		// 开始跳转
		this.scrollView.context.startActivity(intent);
	}

}
