/*
 * Receiving side of ThumbnailLoader. It runs on the thread whose Looper the handler is bound to.
 * Each message from LoaderThread carries a bitmap and its path, which become a cache entry, leave
 * the pending set and trigger the listener.
 */
package cn.ys007.secret.manager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ThumbnailHandler extends Handler
{
    ThumbnailHandler(ThumbnailLoader thumbnailLoader) {
		super();
		owner = thumbnailLoader;
	}

	final ThumbnailLoader owner;
    
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Bitmap bmp = (Bitmap)msg.obj;
        Bundle bun = msg.getData();
        String key = bun.getString("key");
        // A soft reference lets the collector reclaim the bitmap under memory pressure; load then
        // treats that path as a miss.
        SoftReference ref = new SoftReference(bmp);
        owner.cache.put(key, ref);
        owner.pending.remove(key);
        if (owner.listener != null) {
        	owner.listener.onLoaded();
        }
    }
}
