package cn.ys007.secret.request;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** File transfers with the app server: a multipart upload of files and a download into a stream. */
public final class HttpClient2 {
	private static final String BOUNDARY = "----SecretFormBoundary7c1e";

	/** Posts each file (value = path) under its field name; the answer body of a 200, else null. */
	public static byte[] upload(String url, List<NameValuePair> files) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream os = conn.getOutputStream();
			for (NameValuePair pair : files) {
				File file = new File(pair.getValue());
				os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream is = new FileInputStream(file);
				try {
					copy(is, os);
				} finally {
					is.close();
				}
				os.write("\r\n".getBytes("UTF-8"));
			}
			os.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			os.close();
			if (conn.getResponseCode() != 200)
				return null;
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream is = conn.getInputStream();
			copy(is, body);
			is.close();
			return body.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/** Copies the body of a 200 answer into os; false on any other answer or failure. */
	public static boolean download(String url, OutputStream os) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			if (conn.getResponseCode() != 200)
				return false;
			InputStream is = conn.getInputStream();
			copy(is, os);
			is.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void copy(InputStream is, OutputStream os) throws java.io.IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = is.read(buf)) > 0)
			os.write(buf, 0, n);
	}
}
