/*
 * Runs the request loop on the RequestQueue's background thread, with one HTTP client for the
 * whole run. While the queue's running flag is set, it waits on the pending Vector until something
 * is queued. It then takes the oldest request, sends it by GET or POST unless it has expired, and
 * posts the result to the queue's Handler as a CallbackTask.
 */
package cn.ys007.secret.request;

import cn.ys007.secret.utils.HttpClientWrapper;

final class RequestWorker implements Runnable {
	final RequestQueue queue;

	RequestWorker(RequestQueue requestQueue) {
		this.queue = requestQueue;
	}

	@Override
	public final void run() {
		HttpClientWrapper client = new HttpClientWrapper();
		for (; queue.running;) {
			HttpRequest2 request = null;
			byte[] res = null;
			String str = "request thread running, time="
					+ System.currentTimeMillis();
			synchronized (queue.pending) {
				if (queue.pending.size() <= 0) {
					try {
						queue.pending.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// After waking, the loop restarts so the running flag is checked again before
					// any request is taken.
					continue;
				}
			}

			synchronized (queue.pending) {
				// The size is checked again because the lock was released between the wait and
				// this block.
				if (queue.pending.size() <= 0)
					continue;
				request = (HttpRequest2) queue.pending.remove(0);
			}

			if (request != null) {
				// An expired request is not sent, and its callback gets null data.
				if (request.isExpired())
					request.markExpired();
				else {
					// The verb is compared case-insensitively; anything other than "post" goes out
					// as GET.
					if ("post"
							.compareToIgnoreCase(request.getMethod()) == 0)
						res = client.httpPost(request.getUrl(), "",
								request.getPostData());
					else
						res = client.httpGet(request.getUrl());

					if (res == null)
						request.markFailed();
				}
				if (request.getCallback() != null)
					queue.handler.post(new CallbackTask(this, request, res));
				else
					str = "request callback is null,url=" + request.getUrl();
			}
		}
		client.shutdown2();
	}
}
