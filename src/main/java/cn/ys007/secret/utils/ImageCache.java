package cn.ys007.secret.utils;

import android.graphics.drawable.Drawable;

import cn.ys007.secret.SecretApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ImageCache {
	public static Drawable loadImage(String imgUrl, LoadCallback callback) {
		Drawable d = null;
		d = loadFromDisk(imgUrl);
		if (d == null) {
			DownloadTask task = new DownloadTask(callback, imgUrl);
			task.execute();
		}
		return d;
	}

	public static String getCachePath(String imgUrl)
	{
		String root = SecretApp.getInstance().getFilesDir().getAbsolutePath();
		root += "/cache/images";
		File p = new File(root);
		if (!p.exists())
			p.mkdirs();
		
		return root + "/" + HashUtils.md5(imgUrl);
	}
	
	private static Drawable loadFromDisk(String imgUrl) {
		String path = getCachePath(imgUrl);
		File f = new File(path);
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(path);
				Drawable d = Drawable.createFromStream(fis, "src");
				fis.close();
				if (d != null)
					return d;
			} catch (Exception ex) {
				ex.printStackTrace();
				if (fis != null)
				{
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	public static interface LoadCallback {
		public void onLoaded();
	}
}
