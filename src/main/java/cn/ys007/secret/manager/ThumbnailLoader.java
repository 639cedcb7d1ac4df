/*
 * Loads thumbnails off the calling thread and caches them by path. load answers from a map of soft
 * references; otherwise it marks the path pending and queues a LoadRequest for LoaderThread. The
 * worker decodes a local image, a video frame, a URL or a cloud thumbnail and posts the bitmap to
 * a ThumbnailHandler. That handler fills the cache, clears the pending entry and calls the
 * OnLoadListener, after which callers call load again to get the bitmap. Loading happens only
 * while a worker runs: setOnLoadListener with a listener starts a fresh one, and with null it only
 * stops the old one and empties both collections.
 */
package cn.ys007.secret.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.pcs.BaiduPCSActionInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("HandlerLeak")
public final class ThumbnailLoader
{
	private static ThumbnailLoader _instance = null;
	
	public static final class LoadRequest
	{
		public String path = "";
		public int type = 0;
		
		public LoadRequest(String _path, int _type) {
			path = _path;
			type = _type;
		}
	}
	
	/**
	 * Maps a path to a SoftReference of its Bitmap; ThumbnailHandler writes it and load reads it.
	 */
	HashMap cache = null;
	/**
	 * Paths queued but not yet answered; load skips these so each path is queued once. A request
	 * that yields no bitmap posts nothing and is never removed, so load keeps returning null for
	 * it until the set is cleared.
	 */
	HashSet pending = null;
	private LoaderThread loader = null;
	/**
	 * Handler's no-argument constructor binds it to the Looper of the thread that constructs this
	 * loader, which must have one.
	 */
	private Handler handler = new ThumbnailHandler(this);
	
	public static final class LoaderThread extends Thread {
		public LinkedBlockingQueue requests = new LinkedBlockingQueue();
		private Handler replyHandler = null;
		
		public LoaderThread(Handler h) {
			replyHandler = h;
		}
		
		/**
		 * Queues the type-0 request that run treats as stop; requests already queued ahead of it
		 * are still processed first.
		 */
		public final void requestStop() {
			enqueue("", 0);
		}
		
		public final void enqueue(String path, int type) {
			try {
				LoadRequest req = new LoadRequest(path, type);
				requests.offer(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 0 stop; 1 image; 2 video; 10 url; 100/101 cloud
		public final void run(){
			super.run();
			while(true) {
				LoadRequest req = null;
				try {
					// take blocks until a request arrives; an interrupt ends the loop.
					req = (LoadRequest)requests.take();
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				Bitmap bmp = null;
				if (req.type == 0) {
					break;
				} else if (req.type == 1) {
					bmp = decodeSampled(req.path, 200, 200);
				} else if (req.type == 2) {
					bmp = getVideoThumbnail(req.path);
				} else if (req.type == 10) {
					bmp = downloadBitmap(req.path);
				} else if ((req.type == 100) || (req.type == 101)) {
					bmp = fetchCloudThumbnail(req.path);
				}
				if (bmp != null) {
					Message msg = replyHandler.obtainMessage();
					msg.obj = bmp;
					Bundle bun = new Bundle();
					bun.putString("key", req.path);
					msg.setData(bun);
					replyHandler.sendMessage(msg);
				}
			}
		}
	}
	
	public ThumbnailLoader() {
		cache = new HashMap();
		pending = new HashSet();
	}
	
	/**
	 * Returns a copy rotated by degree about the centre and recycles the input. The input comes
	 * back unchanged when degree is 0, when it is null, when createBitmap returns the same object,
	 * or when memory runs out.
	 */
	private static Bitmap rotateBitmap(Bitmap oldbitmap, int degree) {
		if (degree == 0) {
			return oldbitmap;//--no rotated!
		}
		if (oldbitmap != null) {
			//如果对bitmap旋转之后效果失败，直接退出
			Matrix m = new Matrix();
			m.setRotate(degree, (float) oldbitmap.getWidth() / 2, (float) oldbitmap.getHeight() / 2);
			try {
				Bitmap newbitmap = Bitmap.createBitmap(oldbitmap, 0, 0, oldbitmap.getWidth(), oldbitmap.getHeight(), m, true);
				if (oldbitmap != newbitmap) {
					oldbitmap.recycle();
					return newbitmap;
				} else {
					return oldbitmap;
				}
			} catch(OutOfMemoryError ex) {
				return oldbitmap;//--no rotated!
			}
		} else {
			return oldbitmap;//--no rotated!
		}
	}
	
	public static Bitmap getVideoThumbnail(String filePath) {  
        return ThumbnailUtils.createVideoThumbnail(filePath, 1);  
    }
	
	/**
	 * Reads only the bounds first, then decodes with a sample size taken from the larger of the
	 * width and height ratios to the target. Finally it turns the bitmap upright from its EXIF
	 * orientation. A failure returns null, or the bitmap decoded so far.
	 */
	public static Bitmap decodeSampled(String path, int targetsizex, int targetsizey) {
		FileInputStream ins = null;
		Bitmap b = null; 
		try {
			BitmapFactory.Options o = new BitmapFactory.Options(); 
			o.inJustDecodeBounds = true; 
			BitmapFactory.decodeFile(path, o); 
			int width = o.outWidth; 
			int height = o.outHeight;
			
			float scalex = width / (float)targetsizex;
			float scaley = height / (float)targetsizey; 
			
			float scale = scalex;
			if (scaley > scalex) {
				scale = scaley;
			}
			
			// Example: for a 1600x1200 image and a 200x200 target, the ratios are 8.0 and 6.0, so
			// round(8.5) = 9. A 200x200 image gives round(1.5) = 2, and a 150x150 image gives
			// round(1.25) = 1.
			int s = (int) Math.round(scale+0.5);
			o.inSampleSize = s; 
			o.inJustDecodeBounds = false; 
			ins = new FileInputStream(path); 
			b = BitmapFactory.decodeStream(ins, null, o); 
			
			int degree = readExifRotation(path);
			if (degree != 0) {
				b = rotateBitmap(b, degree);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch(Exception fe) {
					fe.printStackTrace();
				} 
			}
		}
		return b; 
	}
	
	/**
	 * Creates the shared instance on the first call, so that call's thread decides which Looper
	 * the handler uses.
	 */
	public static ThumbnailLoader getInstance() {
		if (_instance == null) {
			_instance = new ThumbnailLoader();
		}
		return _instance;
	}
	
	/**
	 * Decodes the HTTP response body of url as a bitmap; any failure, or a body that is not an
	 * image, gives null.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bmp = null;
		try {
			URL u = new URL(url);
			HttpURLConnection con = (HttpURLConnection) u.openConnection();
			con.setDoInput(true);
			con.connect();
			InputStream ins = con.getInputStream();
			bmp = BitmapFactory.decodeStream(ins);
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
    /**
     * Stops and forgets the current worker. The old worker still finishes requests queued before
     * its stop marker and posts them to the same handler, so the emptied cache can refill from
     * them.
     */
    private void clearAll() {
        cache.clear();
        pending.clear();
        if (loader != null) {
        	loader.requestStop();
        	loader = null;
        }
    }
    
    /**
     * Asks the cloud client for a thumbnail of cloudPath; only a zero error code returns the
     * bitmap, and anything else or an exception gives null.
     */
    public static Bitmap fetchCloudThumbnail(String cloudPath) {
    	try {
    		BaiduPCSActionInfo.PCSThumbnailResponse rst = BaiduPcsAuth.createClient().thumbnail(cloudPath, 100, 50, 50);
    		if (rst.status.errorCode == 0) {
    			return rst.bitmap;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    /**
     * Maps the file's EXIF orientation to 90, 180 or 270 degrees; any other value, a missing tag
     * or a read failure gives 0.
     */
    private static int readExifRotation(String path) {
    	// OS先做的旋转和不做，但是部分手机在exif里面有旋转信息，我们需要自己旋转下回来
 		int rotation = 0;
 		try {
 			ExifInterface orientation = new ExifInterface(path);
 			switch (orientation.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
 	        case ExifInterface.ORIENTATION_ROTATE_90:
 	            rotation = 90;
 	            break;
 	        case ExifInterface.ORIENTATION_ROTATE_180:
 	            rotation = 180;
 	            break;
 	        case ExifInterface.ORIENTATION_ROTATE_270:
 	            rotation = 270;
 	            break;
 	        }
 		} catch(Exception e) {
 			e.printStackTrace();
 		}
 		return rotation;
    }
    
    /**
     * Returns the cached bitmap for path, or null while it is being fetched. On a miss, including
     * a soft reference the collector has cleared, the path is queued once. With no worker running,
     * nothing is queued and only cached bitmaps are ever returned.
     */
    public final Bitmap load(String path, int type) {
    	try {
    		if ((path == null) || (path.length() == 0)) {
    			return null;
    		}
    	    SoftReference ref = (SoftReference)cache.get(path);
            if (ref != null) {
                Bitmap bitmap = (Bitmap) ref.get();
                if (bitmap != null) {
                    return bitmap;
                }
            }
            if (pending.contains(path)) {
                return null;
            } else {
            	if (loader != null) {
            		pending.add(path);
            		loader.enqueue(path, type);
            	}
            }
    	} catch(Exception e) {
    		e.printStackTrace();
    		return null;
    	}
        return null;
    }
    
    OnLoadListener listener = null;
    /**
     * A non-null listener discards the cache and any worker and starts a new LoaderThread; null
     * only discards.
     */
    public final void setOnLoadListener(OnLoadListener l) {
    	listener = l;
    	if (l != null) {
    		clearAll();
    		loader = new LoaderThread(handler);
    		loader.start();
    	} else {
    		clearAll();
    	}
    }
    
    public interface OnLoadListener {
    	void onLoaded();
    }
}
