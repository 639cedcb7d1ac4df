/*
 * Supplies the pages of a ViewPager introduction. The constructor inflates one page per entry of
 * the names array, fills its name, description and image from the same index, and keeps every page
 * in items. instantiateItem attaches the cached view and returns it as the page key, and
 * destroyItem only detaches it. isViewFromObject compares by identity, so pages are reused rather
 * than rebuilt.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业版引导项目适配器
 */
public final class VersionPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater = null;
	private String[] names = null;
	private String[] descs = null;
	/**
	 * Page images in display order, where index i pairs with names[i] and descs[i]. Both descs and
	 * this array need at least as many entries as names, or the constructor throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] images = {R.drawable.va13, R.drawable.va14, R.drawable.va0, R.drawable.va1, R.drawable.va2,
        R.drawable.va3, R.drawable.va4, R.drawable.va5, R.drawable.va6, R.drawable.va7,
        R.drawable.va8, R.drawable.va9, R.drawable.va10, R.drawable.va11, R.drawable.va12};
	private List items = null;
	
	public VersionPagerAdapter(Context ctx) {
		inflater = LayoutInflater.from(ctx);
		names = ctx.getResources().getStringArray(R.array.s_version_advanced_names);
		descs = ctx.getResources().getStringArray(R.array.s_version_advance_descs2);		
		items = new ArrayList();
		for(int i = 0; i < names.length; i++){
			View v = inflater.inflate(R.layout.version_advanced_detail_item, null);
			TextView tvName = (TextView) v.findViewById(R.id.name);
			TextView tvDesc = (TextView) v.findViewById(R.id.desc);
			ImageView ivImage = (ImageView) v.findViewById(R.id.img);
			
			tvName.setText(names[i]);
			tvDesc.setText(descs[i]);
			ivImage.setImageResource(images[i]);
			items.add(v);
		}
	}
	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) items.get(position));
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View v = (View) items.get(position);
		container.addView(v);

		return v;
	}

	@Override
	public final boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

}
