package cn.ys007.secret.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/** A blocking HTTP client for the request queue: the body of a 200 answer, null on any failure. */
public final class HttpClientWrapper {
	private final DefaultHttpClient client;

	public HttpClientWrapper() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		client = new DefaultHttpClient(params);
	}

	public final byte[] httpGet(String url) {
		try {
			return execute(new HttpGet(url));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final byte[] httpPost(String url, String contentType, byte[] body) {
		try {
			HttpPost post = new HttpPost(url);
			if (body != null) {
				ByteArrayEntity entity = new ByteArrayEntity(body);
				if (contentType != null && contentType.length() > 0)
					entity.setContentType(contentType);
				post.setEntity(entity);
			}
			return execute(post);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private byte[] execute(HttpUriRequest request) throws Exception {
		HttpResponse response = client.execute(request);
		byte[] body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
		return response.getStatusLine().getStatusCode() == 200 ? body : null;
	}

	public final void shutdown2() {
		client.getConnectionManager().shutdown();
	}
}
