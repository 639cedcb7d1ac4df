/*
 * Holds one finished request and its response bytes so its callback can be run later, as a
 * Runnable, on another thread.
 */
package cn.ys007.secret.request;

final class CallbackTask implements Runnable {
	final RequestWorker worker;
	private final HttpRequest2 request;
	private final byte[] data;

	CallbackTask(RequestWorker requestWorker, HttpRequest2 request,
			byte[] data) {
		this.worker = requestWorker;
		this.request = request;
		this.data = data;
	}

	@Override
	public final void run() {
		// The data may be null when the request expired or its download failed.
		this.request.getCallback().onResponse(this.request, this.data);
	}
}
