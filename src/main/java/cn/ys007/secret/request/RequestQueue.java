/*
 * Queues API requests for a single background RequestWorker, which the constructor starts on a new
 * thread. The Vector pending is the list the worker waits on, and every add is followed by
 * notifyAll on it. Responses are posted to the Handler, which is bound to the thread that built
 * the queue. shutdown stops the worker, answers every queued request with null, then sends a
 * loginOut request synchronously on the calling thread.
 */
package cn.ys007.secret.request;

import android.os.Handler;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.utils.HttpClientWrapper;

import java.util.Vector;

public final class RequestQueue {
	Vector pending = new Vector();
	boolean running = true;
	/**
	 * Created with the constructing thread's Looper, so response callbacks run on that thread.
	 */
	Handler handler = new Handler();
	private Runnable worker = new RequestWorker(this);

	public RequestQueue() {
		running = true;
		new Thread(worker).start();
	}

	public final void shutdown() {
		this.running = false;
		// wake the worker so it can leave its loop
		synchronized (pending) {
			pending.notifyAll();
		}
		while (true) {
			HttpRequest2 request;
			synchronized (pending) {
				if (pending.isEmpty())
					break;
				// Requests still queued are answered with null data here, on the caller's thread,
				// instead of being sent.
				request = (HttpRequest2) pending.remove(0);
			}
			if (request.getCallback() != null)
				request.getCallback().onResponse(request, null);
		}

		HttpRequest2 request = new HttpRequest2(null, "cinterface",
				"loginOut", new String[] { "key",
						NativeEncrypt.getInstance().getRequestKey() });
		HttpClientWrapper client = new HttpClientWrapper();
		client.httpGet(request.getUrl());
		client.shutdown2();
	}

	public final boolean enqueue(HttpRequest2 request) {
		// After shutdown, new requests are refused and the caller sees false.
		if (!running) {
			return false;
		}
		pending.add(request);
		synchronized (pending) {
			pending.notifyAll();
		}

		return true;
	}
}
