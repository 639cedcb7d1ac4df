/*
 * Shows one goods item as a detail page: name, description and prices as text, plus a swipeable
 * pager of its images with dot indicators. newInstance stores the item in the arguments,
 * onCreateView reads it back and creates the image lists, onResume rebuilds every view and page
 * and starts one ImageLoadTask per image URL, and onPause blanks the images and recycles their
 * bitmaps. ImageLoadTask looks for each bitmap in the shared BitmapCache, then in a file in the
 * image cache directory, then on the network, and adds what it decodes to the bitmaps list so
 * onPause can release it.
 */
package com.lorvotec.tiaogou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ys007.secret.R;

import com.lorvotec.tiaogou.model.GoodsItem;
import com.lorvotec.tiaogou.util.BitmapCache;
import com.lorvotec.tiaogou.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class GoodsDetailFragment extends Fragment {

	private TextView tvDesc;

	/**
	 * Last selected image page; kept across pause and resume so onResume reopens the same page
	 * with its dot focused.
	 */
	private int currentPage = 0;
	/**
	 * Null until onCreateView reads the arguments; onResume and onPause dereference it, so
	 * instances must come from newInstance.
	 */
	GoodsItem goods;
	/**
	 * Each message moves the pager to the page index held in message.what.
	 */
	private final Handler handler = new PageHandler(GoodsDetailFragment.this);
	private List imageViews;
	/**
	 * Every bitmap a load task delivered, shown or not, collected so onPause can recycle them.
	 */
	private List bitmaps;
	private BitmapCache imageCache;
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvDetail;
	private TextView tvMarketPrice;
	ViewPager pager;
	private View rootView;
	private ScrollView scrollView;

	public GoodsDetailFragment() {
		currentDot = null;
		pager = null;
		counter = new AtomicInteger(0);
		dots = null;
	}

	static GoodsDetailFragment newInstance(GoodsItem goods) {
		GoodsDetailFragment fragment = new GoodsDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("Goods", goods);
		fragment.setArguments(args);
		return fragment;
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null)
			this.goods = (GoodsItem) getArguments().getSerializable("Goods");
		bitmaps = new ArrayList();
		imageViews = new ArrayList();
		imageCache = BitmapCache.getInstance();
		rootView = inflater.inflate(R.layout.tg_goods_pager, container,
				false);
		return rootView;
	}

	public final void onDestroy() {
		super.onDestroy();
	}

	public final void onPause() {
		super.onPause();
		// Views are cleared before recycling so none tries to draw a recycled bitmap.
		for (Iterator viewIterator = imageViews.iterator(); viewIterator.hasNext(); ((ImageView) viewIterator
				.next()).setImageBitmap(null));
		for (Iterator bitmapIterator = bitmaps.iterator(); bitmapIterator.hasNext();) {
			Bitmap bitmap = (Bitmap) bitmapIterator.next();
			if (bitmap != null)
				bitmap.recycle();
		}

		bitmaps.clear();
		// The cache entries are removed as well as recycled, so the next resume decodes fresh
		// bitmaps from the cache files instead of getting recycled ones from memory.
		for (Iterator urlIterator = goods.getImages().iterator(); urlIterator
				.hasNext();) {
			Bitmap cached = (Bitmap) BitmapCache.cache
					.remove(urlIterator.next());
			if (cached != null)
				cached.recycle();
		}

		System.gc();
	}

	public final void onResume() {
		pager = (ViewPager) rootView.findViewById(R.id.adv_pager);
		tvDetail = (TextView) rootView.findViewById(R.id.tv_detail);
		tvName = (TextView) rootView.findViewById(R.id.tv_name);
		tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
		tvMarketPrice = (TextView) rootView.findViewById(R.id.tv_market_price);
		tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
		scrollView = (ScrollView) rootView.findViewById(R.id.sv_main);
		tvDetail.setText(goods.getDescription());
		tvName.setText(goods.getName());
		// The price is divided by 100 and shown with two decimals: 1999 becomes 19.99.
		tvPrice.setText(String.format("价格：￥%.2f",
				new Object[] { Double.valueOf((double) goods.getPrice() / 100D) }));
		// The market price line shows getStock() divided by 100 and is hidden when that value is
		// zero or less.
		if (goods.getStock() > 0) {
			tvMarketPrice.setVisibility(View.VISIBLE);
			tvMarketPrice.setText(String.format("市场价：￥%.2f",
					new Object[] { Double.valueOf((double) goods.getStock()
							/ 100D) }));
			// 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the market price is drawn struck through.
			tvMarketPrice.getPaint().setFlags(16);
		} else {
			tvMarketPrice.setVisibility(View.GONE);
		}
		ArrayList pages = new ArrayList();
		for (int i = 0; i < goods.getImages().size(); i++) {
			View page = LayoutInflater.from(getActivity()).inflate(
					R.layout.tg_default_item, null);
			ImageView imageView = (ImageView) page
					.findViewById(R.id.img_default);
			// The URL tag lets ImageLoadTask.onPostExecute check that the view still expects this
			// image before setting it.
			imageView.setTag(goods.getImages().get(i));
			imageViews.add(imageView);
			imageView.setOnClickListener(new ImageClickListener(this, i));
			(new ImageLoadTask(imageView,
					(String)goods.getImages().get(i))).execute(new String[0]);
			pages.add(page);
		}

		ViewGroup dotVg = (ViewGroup) rootView
				.findViewById(R.id.viewGroup);
		// With zero or one image there is nothing to page between, so the dots are hidden.
		if (goods.getImages().size() <= 1)
		{
			dotVg.setVisibility(View.GONE);
		} else
		{
			dotVg.setVisibility(View.VISIBLE);
		}

		// onResume runs on every return to the fragment, so the old dots are removed before a
		// fresh set is built.
		dots = new ImageView[pages.size()];
		dotVg.removeAllViews();
		for (int j = 0; j < pages.size(); j++) {
			currentDot = new ImageView(getActivity());
			// Sizes and margins are raw pixels: each dot is 20 by 20 with 20 pixels on either
			// side.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20,
					20);
			lp.setMargins(20, 0, 20, 0);
			currentDot.setLayoutParams(lp);
			dots[j] = currentDot;
			if (j == currentPage) {
				dots[j].setBackgroundResource(R.drawable.tg_banner_dian_focus);
			} else {
				dots[j].setBackgroundResource(R.drawable.tg_banner_dian_blur);
			}
			dotVg.addView(dots[j]);
		}

		pager.setAdapter(new PageAdapter(pages));
		pager.setOnPageChangeListener(new PageChangeListener());
		pager.setCurrentItem(currentPage);
		tvDesc.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		super.onResume();
	}

	private ImageView currentDot;
	private AtomicInteger counter;
	private ImageView dots[];

	/**
	 * Serves the prebuilt page views; the object for each position is the view itself, which is
	 * why isViewFromObject compares identity.
	 */
	private final class PageAdapter extends PagerAdapter {

		public final void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) pages.get(position));
		}

		public final void finishUpdate(View view) {
		}

		public final int getCount() {
			return pages.size();
		}

		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView((View) pages.get(position), 0);
			return pages.get(position);
		}

		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public final void restoreState(Parcelable state, ClassLoader loader) {
		}

		public final Parcelable saveState() {
			return null;
		}

		public final void startUpdate(View view) {
		}

		private List pages = null;

		public PageAdapter(List pages) {
			this.pages = pages;
		}
	}

	private final class PageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		public final void onPageScrollStateChanged(int state) {

		}

		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Focuses dot position, blurs every other dot, and remembers position for the next onResume.
		 */
		public final void onPageSelected(int position) {
			currentPage = position;
			for (int j = 0; j < dots.length; j++) {
				dots[position]
						.setBackgroundResource(R.drawable.tg_banner_dian_focus);
				if (position != j)
					dots[j]
							.setBackgroundResource(R.drawable.tg_banner_dian_blur);
			}

		}

		private PageChangeListener() {
		}
	}

	/**
	 * Resolves one image URL to a bitmap off the main thread and binds it to its ImageView if the
	 * view still carries that URL as its tag.
	 */
	final class ImageLoadTask extends AsyncTask {

		private Bitmap downloadBitmap(String url) {
			// Only logs whether external storage is mounted; the download proceeds either way.
			if(Environment.getExternalStorageState().equals("mounted")){
		        Log.d("TAG", "monted sdcard");
		    } else { 
		        Log.d("TAG", "has no sdcard");  
		        }
			InputStream in = null;
			HttpURLConnection urlConnection = null;
			File file = null;
			OutputStream out = null;
			try {
				urlConnection = (HttpURLConnection) new URL(url)
						.openConnection();
				urlConnection.setConnectTimeout(10000);
				urlConnection.setReadTimeout(10000);
				urlConnection.setInstanceFollowRedirects(true);
				in = urlConnection.getInputStream();
				file = new File(cacheFilePath(url));
				out = new FileOutputStream(file);
				// A failed copy deletes the partial file, so decoding below yields null and the
				// placeholder is shown.
				if (!copyStream(in, out))
					file.delete();
			} catch (Exception e) {
				if (in != null)
					try {
						in.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				if (out != null)
					try {
						out.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				if (urlConnection != null)
					urlConnection.disconnect();
			} finally {
				try {
					if (in != null)
						in.close();
					if (out != null)
						out.close();
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			Bitmap bitmap = null;
			// file is still null when the connection failed before the path was built; otherwise
			// decoding a missing or bad file returns null.
			if (file != null) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null)
					imageCache.put(url, bitmap);
			}
			return bitmap;
		}

		/**
		 * Copies in 1024-byte chunks until end of stream. Read errors are logged and make the
		 * result false.
		 */
		private boolean copyStream(InputStream in, OutputStream out) {
			byte[] data = new byte[1024];
			try {
				for (int count = in.read(data, 0, 1024); count != -1; count = in
						.read(data, 0, 1024))
					out.write(data, 0, count);
			} catch (Exception exception) {
				exception.printStackTrace();
				return false;
			}
			return true;
		}

		private String cacheFilePath(String url) {
			// Names the file by the URL's hash code, which can be negative; ImageClickListener
			// builds the same path for the gallery.
			String fileName = String.valueOf(url.hashCode());
			String cacheDir = NetworkUtils.getImageCacheDir();
			File dir = new File(cacheDir);
			if (!dir.exists())
				dir.mkdirs();
			// The hash is appended directly to the directory string with no separator added.
			return (new StringBuilder()).append(cacheDir).append(fileName).toString();
		}

		protected final Object doInBackground(Object params[]) {
			// Order is memory cache, then the cache file, then the network; an empty or null URL
			// skips the file and network lookups and returns null.
			Bitmap bitmap = imageCache.get(url);
			if (bitmap == null && !TextUtils.isEmpty(url)) {
				File file = new File(cacheFilePath(url));
				if (!file.exists())
					bitmap = downloadBitmap(url);
				else {
					bitmap = BitmapFactory.decodeFile(file.getPath());
					if (bitmap != null)
						imageCache.put(url, bitmap);
				}
			}
			return bitmap;
		}

		protected final void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			// Every non-null bitmap goes into bitmaps, even if the view now wants another URL, so
			// onPause still recycles it.
			if (bitmap != null) {
				bitmaps.add(bitmap);
				// isRecycled guards against a cached bitmap that onPause recycled while this task
				// was running.
				if (imageView != null && !bitmap.isRecycled()
						&& imageView.getTag().toString().equals(url))
					imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.tg_empty_photo);
			}
		}

		private ImageView imageView;
		private String url;

		public ImageLoadTask(ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
		}
	}

}
