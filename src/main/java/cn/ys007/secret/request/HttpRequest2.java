/*
 * Builds the GET URLs for the app server's API and carries the per-request state that RequestQueue
 * and RequestWorker need. The URL is fixed when the object is made, from an action, an API method
 * name and alternating name/value parameters, on top of the server address from the app settings.
 * Each request gets an id from a static counter, records its creation time for a 30-second expiry
 * check, and holds the callback that RequestWorker later posts.
 */
package cn.ys007.secret.request;

import java.net.URLEncoder;

import cn.ys007.secret.SecretApp;

public class HttpRequest2 {
	/**
	 * Shared by every instance and bumped in the constructor, so ids start at 1 and rise by one
	 * per request.
	 */
	private static int nextId = 1;
	public static int version = 1;
	private int retryCount = 0;
	private ResponseCallback callback = null;
	private String method = null;
	private String url = null;
	private int id = 0;
	private byte[] postData = null;
	public Object tag = null;
	private long startTime = 0;
	private long timeoutSeconds = 30;
	private int state = 0;

	/**
	 * The method argument becomes the API's "method" URL parameter; the HTTP verb always starts as
	 * "get" and only setMethod changes it.
	 */
	public HttpRequest2(ResponseCallback callback, String action,
			String method, String... params) {
		url = buildUrl(action, method, params);
		this.callback = callback;
		id = nextId++;
		this.method = "get";
		startTime = System.currentTimeMillis();
	}

	// params alternate between parameter names and values; values are URL-encoded
	private static String buildUrl(String action, String method, String[] params) {
		int count = 0;
		String str = "";
		for (String s : params) {
			if (count % 2 == 0) {
				if (s == null)
					s = "";
				// Names are added without encoding; if params has an odd count, the last name ends
				// with "=" and no value.
				str = str + "&" + s + "=";
			} else {
				if (s == null)
					s = "";
				// For example, params {"key", "a b"} give "&key=a+b".
				str = str + URLEncoder.encode(s);
			}
			count++;
		}

		String url = getServerUrl() + "?action=" + action
				+ "&method=" + method + str;
		return url;
	}

	// the app server's address is the setting "server_url"; the service host when it is unset
	private static String getServerUrl() {
		SecretApp app = SecretApp.getInstance();
		String url = app == null ? "" : app.getSettings().getString("server_url");
		return url.length() == 0 ? "http://service.example/index.php" : url;
	}

	// a url of the app's other hosts, on the host of the setting "server_url" when it is set
	public static String onServer(String url) {
		String server = SecretApp.getInstance().getSettings().getString("server_url");
		return server.length() == 0 ? url : server.replaceAll("^(\\w+://[^/]*).*", "$1") + url.replaceAll("^\\w+://[^/]*", "");
	}

	public final String getUrl() {
		// The "v" parameter is added only when the shared version is above 1.
		return this.version <= 1 ? this.url : this.url + "&v="
				+ HttpRequest2.version;
	}

	public final void setMethod(String method) {
		this.method = method;
	}

	public final void addParam(String key, String value) {
		// The value is appended as given, without URL encoding.
		this.url += ("&" + key + "=" + value);
	}

	public final int getId() {
		return id;
	}

	public final ResponseCallback getCallback() {
		return this.callback;
	}

	public final String getMethod() {
		return this.method;
	}

	public final byte[] getPostData() {
		return this.postData;
	}

	public final boolean isExpired() {
		// True once more than 30 seconds have passed since the request was built.
		return System.currentTimeMillis() - this.startTime > this.timeoutSeconds * 1000;
	}

	public final void markExpired() {
		this.state = 2;
	}

	public final void markFailed() {
		this.state = 1;
	}
}
