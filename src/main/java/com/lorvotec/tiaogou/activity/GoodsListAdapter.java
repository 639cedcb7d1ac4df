package com.lorvotec.tiaogou.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.ThumbnailLoader;

import com.lorvotec.tiaogou.model.GoodsItem;

import java.util.List;

/**
 * Lays the flat goods list out three per row, so row i shows items 3i, 3i+1 and 3i+2.
 */
public final class GoodsListAdapter extends BaseAdapter {

	// one row shows up to three goods
	public final int getCount() {
		int count = 0;
		if (goods.size() > 0) {
			int i = goods.size();
			// Ceiling division: 7 goods give (7 - 1) / 3 + 1 = 3 rows, and the last row holds one
			// item.
			count = (-1 + i) / 3 + 1;
		}
		return count;
	}

	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		Object obj = view;
		if (obj == null) {
			obj = inflater.inflate(R.layout.tg_goods_home_list_item,
					null);
		}
		View view1 = ((View) (obj)).findViewById(R.id.tg_layout_goods1);
		View view2 = ((View) (obj)).findViewById(R.id.tg_layout_goods2);
		View view3 = ((View) (obj)).findViewById(R.id.tg_layout_goods3);
		// Tags carry the flat goods index, which ItemClickListener passes on as the tapped item.
		view1.setTag(Integer.valueOf(i * 3));
		view1.setOnClickListener(clickListener);
		view2.setTag(Integer.valueOf(3 * i + 1));
		view2.setOnClickListener(clickListener);
		view3.setTag(Integer.valueOf(3 * i + 2));
		view3.setOnClickListener(clickListener);
		// The first slot is always filled, because every row getCount counts contains at least
		// item 3i.
		GoodsItem goodsitem = (GoodsItem) goods.get(i * 3);
		((TextView) ((View) (obj))
				.findViewById(R.id.tv_name1)).setText(goodsitem
				.getName());
		((TextView) ((View) (obj))
				.findViewById(R.id.tv_price1))
				.setText(String.format("￥%.2f",
						new Object[] { Double.valueOf((double) goodsitem
								.getPrice() / 100D) }));
		Bitmap bitmap = imageLoader.load(goodsitem.getImageUrl(),
				10);
		if (bitmap == null) {
			((ImageView) ((View) (obj))
					.findViewById(R.id.img_thumb1))
					.setImageResource(R.drawable.tg_empty_photo);
		} else {
			((ImageView) ((View) (obj))
					.findViewById(R.id.img_thumb1))
					.setImageBitmap(bitmap);
		}
		// Slots past the last item become INVISIBLE (4) rather than GONE, so the row keeps its
		// three columns. With 7 goods, row 2 leaves its second and third slots empty.
		if (3 * i + 1 > -1 + goods.size()) {
			view2.setVisibility(View.INVISIBLE);
			((TextView) ((View) (obj))
					.findViewById(R.id.tv_name2)).setText("");
		} else {
			view2.setVisibility(View.VISIBLE);
			GoodsItem goodsitem1 = (GoodsItem) goods
					.get(3 * i + 1);
			((TextView) ((View) (obj))
					.findViewById(R.id.tv_name2))
					.setText(goodsitem1.getName());
			((TextView) ((View) (obj))
					.findViewById(R.id.tv_price2))
					.setText(String.format("￥%.2f",
							new Object[] { Double.valueOf((double) goodsitem1
									.getPrice() / 100D) }));
			Bitmap bitmap1 = imageLoader.load(
					goodsitem1.getImageUrl(), 10);
			if (bitmap1 == null) {
				((ImageView) ((View) (obj))
						.findViewById(R.id.img_thumb2))
						.setImageResource(R.drawable.tg_empty_photo);
			} else {
				((ImageView) ((View) (obj))
						.findViewById(R.id.img_thumb2))
						.setImageBitmap(bitmap1);
			}
		}
		if (3 * i + 2 > -1 + goods.size()) {
			view3.setVisibility(View.INVISIBLE);
			((TextView) ((View) (obj))
					.findViewById(R.id.tv_name3)).setText("");
		} else {
			view3.setVisibility(View.VISIBLE);
			GoodsItem goodsitem2 = (GoodsItem) goods
					.get(3 * i + 2);
			((TextView) ((View) (obj))
					.findViewById(R.id.tv_name3))
					.setText(goodsitem2.getName());
			((TextView) ((View) (obj))
					.findViewById(R.id.tv_price3))
					.setText(String.format("￥%.2f",
							new Object[] { Double.valueOf((double) goodsitem2
									.getPrice() / 100D) }));
			Bitmap bitmap2 = imageLoader.load(
					goodsitem2.getImageUrl(), 10);
			if (bitmap2 == null) {
				((ImageView) ((View) (obj))
						.findViewById(R.id.img_thumb3))
						.setImageResource(R.drawable.tg_empty_photo);
			} else {
				((ImageView) ((View) (obj))
						.findViewById(R.id.img_thumb3))
						.setImageBitmap(bitmap2);
			}
		}
		return ((View) (obj));
	}

	boolean hasMore;
	private LayoutInflater inflater;
	List goods;
	private ThumbnailLoader imageLoader;
	Context context;
	private android.view.View.OnClickListener clickListener;

	public GoodsListAdapter(Context context2, List goods2) {
		super();
		hasMore = true;
		clickListener = new ItemClickListener(this);
		context = context2;
		inflater = LayoutInflater.from(context2);
		goods = goods2;
		imageLoader = ThumbnailLoader.getInstance();
	}

	/**
	 * ItemClickListener reads this to tell the detail screen whether more pages exist.
	 */
	public final void setHasMore(boolean flag) {
		hasMore = flag;
	}
}
