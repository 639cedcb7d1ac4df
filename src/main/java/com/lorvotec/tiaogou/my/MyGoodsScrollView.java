/*
 * Shows goods in a three-column scrolling wall and keeps only images near the viewport in memory.
 * onLayout reads the column views and sizes once and starts the first load. Touch release hands
 * over to ScrollHandler, which triggers further GoodsSearchTask pages and loadVisibleImages. That
 * method starts an ImageLoadTask for each image within two image heights of the screen and
 * releases the others. ImageLoadRunnable jobs on a ten-thread pool prefetch files into a disk
 * cache named by the URL's hash code, and loadingUrls keeps images still wanted from being
 * recycled.
 */
package com.lorvotec.tiaogou.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.ys007.secret.R;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyGoodsScrollView extends ScrollView implements View.OnTouchListener {
	LinearLayout firstColumn;// 第一列
	LinearLayout secondColumn;// 第二列
	LinearLayout thirdColumn;// 第三列
	Context context;
	int columnWidth;// 每列的宽度
	int imageHeight;// 图片的高度
	List searchResults;// 搜索结果
	int page = 0;// 当前页码数
	int column1Height;// 第一列图片高度
	int column2Height;// 第二列图片高度
	int column3Height;// 第三列图片高度
	/**
	 * screenHeight and lastScrollY are static, so every instance shares them.
	 */
	static int screenHeight;// ScrollView的高度
	static int lastScrollY = -1;// 上次的滚动值
	/**
	 * Becomes true on the first loadMore and stops onLayout from rereading sizes and starting
	 * another first load.
	 */
	boolean started = false;// 是否开始加载
	public List imageViews = new ArrayList();// 所有的图片控件
	boolean hasMore = true;// 是否还有更多内容
	int offset = 0;
	List goodsItems = new ArrayList();// 商品list
	Handler handler = new ScrollHandler(this);
	public Map imageMap;
	public List loadingUrls;// 正在加载的图片地址
	public BitmapCache bitmapCache;

	public List futures; // 用于保存Future对象
	public ExecutorService executor;

	public MyGoodsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapCache = BitmapCache.getInstance();
		futures = new ArrayList();
		// The pool is shut down in onDetachedFromWindow and recreated in onAttachedToWindow.
		executor = Executors.newFixedThreadPool(10);
		this.context = context;
		// Synchronized because ImageLoadTask writes it from background threads while the UI thread
		// reads and removes entries.
		imageMap = Collections.synchronizedMap(new HashMap());
		loadingUrls = new ArrayList();
		setOnTouchListener(this);
	}

	final class ImageLoadRunnable implements Runnable {
		private String url;

		ImageLoadRunnable(String url) {
			this.url = url;
		}

		@Override
		public final void run() {
			downloadImage(url);// 下载图片并缓存
		}

	}

	// 异步加载图片
	final class ImageLoadTask extends AsyncTask {
		private ImageView imageView;// 要显示图片的控件
		private String url;// 图片所在url

		public ImageLoadTask(ImageView imageView) {
			this.imageView = imageView;
		}

		// 在后台去下载图片
		@Override
		protected final Object doInBackground(Object[] params) {
			// 获取图片的url
			url = ((String[]) params)[0];
			Bitmap bitmap = null;
			// 如果当前图片url存在
			if (!TextUtils.isEmpty(url)) {
				// 根据url地址作为key去获取文件名
				File file = new File(getCacheFilePath(url));
				// Disk cache first: an existing file is decoded, otherwise downloadBitmap fetches,
				// stores and decodes it; null means the download or decode failed.
				if (!file.exists()) {
					bitmap = downloadBitmap(url);// 去下载图片并返回
				} else {
					bitmap = BitmapFactory.decodeFile(file.getPath());
				}
			}
			// 如果在图片缓存列表中没有该图片
			if (imageMap.get(url) == null) {
				// Only the first bitmap for a url is stored, so a later load does not replace one
				// already in the map.
				imageMap.put(url, bitmap);// 把下载的图片放入集合中
			}
			// 返回图片
			return bitmap;
		}

		@Override
		protected final void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			// 图片控件是否存在
			if (imageView != null) {
				if (imageMap.get(url) == null) {
					imageMap.put(url, bitmap);// 把下载的图片放入集合中
				}
				// 图片控件是否存在
				if (imageView != null) {
					// 如果下载图片不为空
					if (bitmap != null && !bitmap.isRecycled()) {
						imageView.setImageBitmap(bitmap);// 设置imageView的图片为下载的图片
					} else {
						// A null or recycled bitmap falls back to the placeholder, so this view is
						// not given a recycled bitmap.
						imageView.setImageResource(R.drawable.tg_empty_photo);
					}
				}
			} else {
				releaseImage(url);
			}
		}

	}

	// 释放指定url的所有图片资源
	public void releaseImage(String url) {
		// loading ends up false when url is still in loadingUrls, and only then is the release
		// skipped.
		boolean loading = true;
		Iterator iterator = loadingUrls.iterator();

		do {
			if (!iterator.hasNext())
				break;
			if (((String) iterator.next()).equals(url)) {
				loading = false;
				break;
			}
		} while (true);

		if (loading) {
			clearImage(url);
			Bitmap bitmap = (Bitmap) imageMap.get(url);
			if (bitmap != null) {
				imageMap.remove(url);
				// Removed from the map before recycling, so later loads put a fresh bitmap instead
				// of finding the recycled one.
				bitmap.recycle();
			}
		}
	}

	private static void copyStream(InputStream in, OutputStream out) {
		try {
			byte[] b = new byte[1024];
			int read;
			while ((read = in.read(b, 0, 1024)) != -1) {
				out.write(b, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Read or write failures become a RuntimeException, which the callers' catch blocks
			// handle like any other download error by deleting the partial file.
			throw new RuntimeException(e);
		}
	}

	private static Bitmap downloadBitmap(String url) {

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Log.d("TAG", "monted sdcard");
		} else {
			Log.d("TAG", "has no sdcard");
		}

		HttpURLConnection urlConnection = null;
		OutputStream outputStream = null;
		InputStream in = null;
		File file = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setInstanceFollowRedirects(true);
			in = urlConnection.getInputStream();
			// 获取文件名
			String filePath = getCacheFilePath(url);
			// written under a name of its own and renamed when whole, so no other loader reads it half done
			file = File.createTempFile("img", null, new File(filePath).getParentFile());
			outputStream = new FileOutputStream(file);
			copyStream(in, outputStream);
			file.renameTo(new File(filePath));
			// After the rename, file points at the final cache path, which is what gets decoded
			// below.
			file = new File(filePath);
		} catch (Exception e) {
			// Any failure here, including one while connecting, leaves file null afterwards, so
			// the method returns null.
			if (file != null) {
				file.delete();
				file = null;
			}

		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (file != null) {
			final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			return bitmap;
		} else {
			return null;
		}
	}

	private static String getCacheFilePath(String pStrUrl) {
		// The file name is the URL's hashCode in decimal, so a hash of -12345 gives "-12345",
		// joined to the cache path with no separator added here.
		String strFileName = String.valueOf(pStrUrl.hashCode());
		String strCachePath = NetworkUtils.getCachePath();

		File cachePath = new File(strCachePath);
		if (!cachePath.exists()) {
			// Creating the directory here lets every caller write files under it without checking
			// first.
			cachePath.mkdirs();
		}

		strCachePath = strCachePath + strFileName;
		return strCachePath;
	}

	// 下载指定URL网络图片并缓存
	private static void downloadImage(String url) {
		OutputStream outputStream = null;
		InputStream in = null;

		if (TextUtils.isEmpty(url)) {
			return;
		}

		// 获取文件名
		String filePath = getCacheFilePath(url);
		File file = new File(filePath);

		// An earlier prefetch or ImageLoadTask already stored this image, so it is not fetched
		// again.
		if (file.exists()) {
			// 如果图片已经存在了则不再加载
			return;
		}

		// 外部存储getExternalStorageState()
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Log.d("TAG", "monted sdcard");
		} else {
			Log.d("TAG", "has no sdcard");
		}

		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setInstanceFollowRedirects(true);
			in = urlConnection.getInputStream();
			// written under a name of its own and renamed when whole, so no other loader reads it half done
			file = File.createTempFile("img", null, file.getParentFile());
			outputStream = new FileOutputStream(file);
			copyStream(in, outputStream);
			file.renameTo(new File(filePath));
		} catch (Exception e) {
			if (file != null) {
				file.delete();
			}

		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return;
	}

	// 回收指定url的图片
	public final void clearImage(String url) {
		Iterator iterator = imageViews.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			ImageView imageView = (ImageView) iterator.next();
			// Every view in imageViews needs its url tag, as GoodsSearchTask sets it, or toString
			// throws; views whose url is still in loadingUrls keep their picture.
			if (imageView.getTag(R.string.tg_image_url).toString().equals(url) && !loadingUrls.contains(url)) {
				imageView.setImageResource(R.drawable.tg_empty_photo);
			}
		} while (true);
		// The BitmapCache copy is recycled here as well, separately from imageMap, which
		// releaseImage handles.
		Bitmap bitmap = (Bitmap) BitmapCache.cache.get(url);
		if (bitmap != null) {
			BitmapCache.cache.remove(url);
			bitmap.recycle();
		}
	}

	/**
	 * 发送请求，进行图片搜索
	 */
	public final void loadMore() {
		new GoodsSearchTask(this).execute();
		started = true;// 开始加载图片
	}

	/**
	 * 对可见图片加载
	 */
	public final void loadVisibleImages() {
		// 清空正在加载的图片
		loadingUrls.clear();
		// 循环所有图片
		for (int index = 0; index < imageViews.size(); index++) {
			ImageView image = (ImageView) imageViews.get(index);
			// Example: scrollY 1000, screenHeight 800 and imageHeight 300 keep images whose bottom
			// is above 400 and whose top is below 2400, a margin of two image heights on each
			// side.
			int borderTop = (Integer) image.getTag(R.string.tg_border_top);
			int borderBottom = (Integer) image.getTag(R.string.tg_border_bottom);
			String imageUrl = (String) image.getTag(R.string.tg_image_url);
			// 获取所有图片的坐标，通过比较与该ScrollView的位置关系，判断图片是否可见
			if (borderBottom > getScrollY() - imageHeight * 2 && borderTop < getScrollY() + screenHeight + imageHeight * 2) {
				// 如果当前图片在可见范围内，则开始加载
				loadingUrls.add(imageUrl);
				// 去进行图片加载
				new ImageLoadTask(image).execute(new String[] { imageUrl });
				// 如果当前图片不在可见范围内，但还是被加载了，则将其移除
			} else {
				// An out-of-range image is released only if no view earlier in this pass queued
				// the same url.
				releaseImage(imageUrl);
			}
		}
		System.gc();
	}

	/**
	 * Unlike the attribute constructor, this one creates no executor, maps, lists or touch
	 * listener.
	 */
	public MyGoodsScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a pool shut down by onDetachedFromWindow is replaced; a running pool is kept.
		if (executor != null && executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(10);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (executor != null) {
			// shutdown lets queued prefetch jobs finish but accepts no new ones until the view is
			// attached again.
			executor.shutdown();
		}
		super.onDetachedFromWindow();
	}

	// public, so that ScrollHandler can tell when the bottom is reached
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	// 该方法会在view布局完成后发生回调
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// changed ScrollView是否发生了改变
		if (changed && !started) {
			// 给出ScrollView的高度
			screenHeight = getHeight();
			// 获取三个竖列
			firstColumn = (LinearLayout) findViewById(R.id.first_column);
			secondColumn = (LinearLayout) findViewById(R.id.second_column);
			thirdColumn = (LinearLayout) findViewById(R.id.third_column);
			// 给出每列的宽度
			columnWidth = firstColumn.getWidth();
			// Images are taller than wide by 1/0.67: a 200 px column gives 298 px, since 298.5 is
			// truncated.
			imageHeight = (int) (columnWidth / 0.67);
			// 判断网络是否可用
			if (NetworkUtils.isNetworkAvailable(context)) {
				// Without network, started stays false, so the next changed layout tries the first
				// load again.
				loadMore();
			} else {
				Toast.makeText(context, "当前网络不可用", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 监听ScrollView滚动事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only finger release schedules a check; ScrollHandler then keeps polling every 5 ms while
		// the view still moves.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Message message = new Message();
			message.what = 0;
			message.obj = this;
			handler.sendMessageDelayed(message, 5L);
		}
		// Returning false lets the ScrollView still handle the touch and scroll.
		return false;
	}
}
