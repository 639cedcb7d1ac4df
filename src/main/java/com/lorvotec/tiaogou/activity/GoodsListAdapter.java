/*
 * Lays goods out three per list row: row r maps to goods 3r, 3r+1 and 3r+2, and slots past the end
 * of the list are hidden. Every slot carries its absolute goods index as its tag for
 * ItemClickListener. Thumbnails come from the shared ThumbnailLoader; a null result shows a
 * placeholder until a later redraw finds the bitmap. hasMore is only stored here and handed on to
 * the detail screen.
 */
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

public final class GoodsListAdapter extends BaseAdapter {

	// one row shows up to three goods
	public final int getCount() {
		int count = 0;
		if (goods.size() > 0) {
			// Ceiling of size / 3 in integer arithmetic: 7 goods gives 6 / 3 + 1 = 3 rows, 6 gives
			// 2; the guard keeps an empty list at 0, since (-1) / 3 + 1 would be 1.
			count = (-1 + goods.size()) / 3 + 1;
		}
		return count;
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int row, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Recycled rows are reused as they are, so every field below is reset on each call,
		// including tags and visibility.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.tg_goods_home_list_item,
					null);
		}
		View firstSlot = rowView.findViewById(R.id.tg_layout_goods1);
		View secondSlot = rowView.findViewById(R.id.tg_layout_goods2);
		View thirdSlot = rowView.findViewById(R.id.tg_layout_goods3);
		// Tags hold absolute goods indexes; row 2 gets 6, 7 and 8.
		firstSlot.setTag(Integer.valueOf(row * 3));
		firstSlot.setOnClickListener(clickListener);
		secondSlot.setTag(Integer.valueOf(3 * row + 1));
		secondSlot.setOnClickListener(clickListener);
		thirdSlot.setTag(Integer.valueOf(3 * row + 2));
		thirdSlot.setOnClickListener(clickListener);
		// The first slot is always filled, because every row getCount counts contains at least
		// item 3 * row.
		GoodsItem firstItem = (GoodsItem) goods.get(row * 3);
		((TextView) rowView
				.findViewById(R.id.tv_name1)).setText(firstItem
				.getName());
		((TextView) rowView
				.findViewById(R.id.tv_price1))
				.setText(String.format("￥%.2f",
						new Object[] { Double.valueOf((double) firstItem
								.getPrice() / 100D) }));
		// Prices are divided by 100 and shown with two decimals: 1999 is shown as ￥19.99.
		Bitmap firstThumb = imageLoader.load(firstItem.getImageUrl(),
				10);
		// A null thumbnail is not loaded yet; the placeholder stays until the adapter is notified
		// and this row is drawn again.
		if (firstThumb == null) {
			((ImageView) rowView
					.findViewById(R.id.img_thumb1))
					.setImageResource(R.drawable.tg_empty_photo);
		} else {
			((ImageView) rowView
					.findViewById(R.id.img_thumb1))
					.setImageBitmap(firstThumb);
		}
		// True when the slot index exceeds the last valid index: with 7 goods, row 2 has 7 > 6 so
		// slot two is hidden. INVISIBLE keeps the slot's space so the remaining slots stay in
		// their columns.
		if (3 * row + 1 > -1 + goods.size()) {
			secondSlot.setVisibility(View.INVISIBLE);
			((TextView) rowView
					.findViewById(R.id.tv_name2)).setText("");
		} else {
			secondSlot.setVisibility(View.VISIBLE);
			GoodsItem secondItem = (GoodsItem) goods
					.get(3 * row + 1);
			((TextView) rowView
					.findViewById(R.id.tv_name2))
					.setText(secondItem.getName());
			((TextView) rowView
					.findViewById(R.id.tv_price2))
					.setText(String.format("￥%.2f",
							new Object[] { Double.valueOf((double) secondItem
									.getPrice() / 100D) }));
			Bitmap secondThumb = imageLoader.load(
					secondItem.getImageUrl(), 10);
			if (secondThumb == null) {
				((ImageView) rowView
						.findViewById(R.id.img_thumb2))
						.setImageResource(R.drawable.tg_empty_photo);
			} else {
				((ImageView) rowView
						.findViewById(R.id.img_thumb2))
						.setImageBitmap(secondThumb);
			}
		}
		// Same check for slot three: with 8 goods, row 2 has 8 > 7 and only this slot is hidden.
		if (3 * row + 2 > -1 + goods.size()) {
			thirdSlot.setVisibility(View.INVISIBLE);
			((TextView) rowView
					.findViewById(R.id.tv_name3)).setText("");
		} else {
			thirdSlot.setVisibility(View.VISIBLE);
			GoodsItem thirdItem = (GoodsItem) goods
					.get(3 * row + 2);
			((TextView) rowView
					.findViewById(R.id.tv_name3))
					.setText(thirdItem.getName());
			((TextView) rowView
					.findViewById(R.id.tv_price3))
					.setText(String.format("￥%.2f",
							new Object[] { Double.valueOf((double) thirdItem
									.getPrice() / 100D) }));
			Bitmap thirdThumb = imageLoader.load(
					thirdItem.getImageUrl(), 10);
			if (thirdThumb == null) {
				((ImageView) rowView
						.findViewById(R.id.img_thumb3))
						.setImageResource(R.drawable.tg_empty_photo);
			} else {
				((ImageView) rowView
						.findViewById(R.id.img_thumb3))
						.setImageBitmap(thirdThumb);
			}
		}
		return rowView;
	}

	/**
	 * Set false by GoodsPageTask after a short page; ItemClickListener passes it to the detail
	 * screen.
	 */
	boolean hasMore;
	private LayoutInflater inflater;
	List goods;
	private ThumbnailLoader imageLoader;
	Context context;
	private android.view.View.OnClickListener clickListener;

	public GoodsListAdapter(Context context, List goods) {
		super();
		hasMore = true;
		clickListener = new ItemClickListener(this);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.goods = goods;
		imageLoader = ThumbnailLoader.getInstance();
	}

	public final void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
