/*
 * Loads the next page of 21 goods for MyGoodsScrollView and places each one in the shortest of its
 * three columns. onPreExecute sets the offset from the page count, and doInBackground fetches the
 * page into scrollView.searchResults. onPostExecute inflates a frame per item and tags its image
 * with URL, id and vertical bounds. It then queues a disk prefetch on the view's executor and
 * finally loads the visible images. The page counter advances only when a full page arrives, so a
 * short page ends paging and shows a notice once.
 */
package com.lorvotec.tiaogou.my;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys007.secret.R;

import com.lorvotec.tiaogou.model.GoodsItem;
import com.lorvotec.tiaogou.util.GoodsApi;
import com.lorvotec.tiaogou.util.NetworkUtils;

import java.util.List;
import java.util.concurrent.Future;

final class GoodsSearchTask extends AsyncTask {
	final MyGoodsScrollView scrollView;

	GoodsSearchTask(MyGoodsScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * 在后台从服务器获取信息
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		// 如果有更多
		if (scrollView.hasMore) {
			// 根据url与当前偏移量获取商品列表
			scrollView.searchResults = GoodsApi.loadGoods("http://shop.example/api/search.php", scrollView.offset, 21, scrollView.context);
		} else {
			// 如果没有更多就为空
			if (scrollView.searchResults != null) {
				// Clearing the old page makes onPostExecute add nothing once paging has ended.
				scrollView.searchResults.clear();
			}
		}
		return scrollView.searchResults;
	}

	/**
	 * 对结果进行处理
	 */
	@Override
	protected final void onPostExecute(Object results) {
		List resultList = (List) results;
		for (int i = 0; i < resultList.size(); i++) {
			MyGoodsScrollView scrollView = this.scrollView;
			GoodsItem goodsItem = (GoodsItem) resultList.get(i);
			int columnWidth = scrollView.columnWidth;
			int imageHeight = scrollView.imageHeight;
			String imageUrl = goodsItem.getImageUrl();
			long goodsId = goodsItem.getId();
			// 将单个商品的布局加载进来
			LinearLayout frame = (LinearLayout) LinearLayout.inflate(scrollView.context, R.layout.tg_channel_image_frame, null);
			// Each frame is columnWidth by imageHeight while its image is columnWidth square; the
			// price text divides by 100.0, so 1999 is shown as ￥19.99.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(columnWidth, imageHeight);
			// 设置控件layout属性
			frame.setLayoutParams(param);
			// 设置内边距
			frame.setPadding(2, 2, 2, 2);
			// 获取商品图片
			ImageView iconImage = (ImageView) frame.findViewById(R.id.img_icon);
			// 商品标题
			TextView titleView = (TextView) frame.findViewById(R.id.tv_title);
			// 商品价格
			TextView priceView = (TextView) frame.findViewById(R.id.tv_price);
			// 设置商品标题
			titleView.setText(goodsItem.getName());
			// 设置商品价格
			priceView.setText("￥" + goodsItem.getPrice() / 100.0);
			// 首先加载本地的空白图片填充
			iconImage.setImageResource(R.drawable.tg_empty_photo);
			// 将图片地址作为控件的属性存储
			iconImage.setTag(R.string.tg_image_url, imageUrl);
			// 将商品ID作为控件属性存储
			iconImage.setTag(R.string.tg_goods_id, Long.valueOf(goodsId));
			// 设置图片的layout属性
			iconImage.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
			// 设置图片的点击监听器
			iconImage.setOnClickListener(new GoodsClickListener(scrollView));
			// 当第一列的高度小于第二列的高度时
			if (scrollView.column1Height <= scrollView.column2Height) {
				// 当第一列的高度小于第三列的高度
				if (scrollView.column1Height <= scrollView.column3Height) {
					// 把图片上边界放进iconImage的Tag中
					iconImage.setTag(R.string.tg_border_top, Integer.valueOf(scrollView.column1Height));
					// 改变第一列的高度
					scrollView.column1Height += imageHeight;

					// The item goes to the column with the smallest running height, ties going
					// left: heights 0/0/0 pick the first, 300/300/0 the third, 300/0/0 the second.
					// The top and bottom tags are that column's height before and after adding
					// imageHeight, which loadVisibleImages compares with the scroll position.
					iconImage.setTag(R.string.tg_border_bottom, Integer.valueOf(scrollView.column1Height));
					// 把新的商品放进第一列中
					scrollView.firstColumn.addView(frame);
				} else {
					// 如果第三列的高度小于第一列的高度
					// 把图片上边界放进iconImage的Tag中
					iconImage.setTag(R.string.tg_border_top, Integer.valueOf(scrollView.column3Height));
					// 改变第三列的高度
					scrollView.column3Height += imageHeight;

					iconImage.setTag(R.string.tg_border_bottom, Integer.valueOf(scrollView.column3Height));
					// 把新的商品放进第三列中
					scrollView.thirdColumn.addView(frame);
				}
			} else {
				if (scrollView.column2Height <= scrollView.column3Height) {
					// 如果第二列的高度小于第三列的高度
					// 把图片上边界放进iconImage的Tag中
					iconImage.setTag(R.string.tg_border_top, Integer.valueOf(scrollView.column2Height));
					// 改变第二列的高度
					scrollView.column2Height += imageHeight;

					iconImage.setTag(R.string.tg_border_bottom, Integer.valueOf(scrollView.column2Height));
					// 把新的商品放进第二列中
					scrollView.secondColumn.addView(frame);
				} else {
					// 如果第三列的高度小于第二列的高度
					// 把图片上边界放进iconImage的Tag中
					iconImage.setTag(R.string.tg_border_top, Integer.valueOf(scrollView.column3Height));
					// 改变第三列的高度
					scrollView.column3Height += imageHeight;

					iconImage.setTag(R.string.tg_border_bottom, Integer.valueOf(scrollView.column3Height));
					// 把新的商品放进第三列中
					scrollView.thirdColumn.addView(frame);
				}
			}
			// 把商品放入list中
			scrollView.goodsItems.add(goodsItem);
			// 把图片也放入list中
			scrollView.imageViews.add(iconImage);

			MyGoodsScrollView imageScrollView = this.scrollView;
			// This job only writes the image to the disk cache; display happens later through
			// ImageLoadTask, which then finds the file already present.
			Future future = imageScrollView.executor.submit(imageScrollView.new ImageLoadRunnable(((GoodsItem) scrollView.searchResults.get(i))
					.getImageUrl()));
			scrollView.futures.add(future);

		}
		// 当前加载图片少于单页商品数量的话
		if (scrollView.searchResults.size() < 21) {
			// 如果之前还认为有更多商品的话
			if (scrollView.hasMore) {
				// 提示用户没有更多商品了
				Toast.makeText(scrollView.context, "没有更多了", Toast.LENGTH_LONG).show();
			}
			// 设为没有更多了
			scrollView.hasMore = false;
		} else {
			// 页码数加1
			scrollView.page++;
		}
		// 加载可见区域的图片
		scrollView.loadVisibleImages();
	}

	/**
	 * 在开始获取商品信息时调用，首先要判断下网络是否可用
	 */
	@Override
	protected final void onPreExecute() {
		if (scrollView.hasMore && NetworkUtils.isNetworkAvailable(scrollView.context)) {
			// Example: after two full pages page is 2, so 42 items are skipped. When hasMore is
			// false or the network is down, the previous offset is kept.
			scrollView.offset = scrollView.page * 21;// 设置要跳过的商品数量
		}
	}
}
