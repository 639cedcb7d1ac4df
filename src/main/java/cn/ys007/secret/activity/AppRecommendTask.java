/*
 * Downloads the app recommendation list in the background and loads it into AppRecommendActivity.
 * onPreExecute shows a cancelable spinner, doInBackground returns the server reply as a UTF-8
 * string or null, and onPostExecute closes the spinner, turns each entry of the JSON "apps" array
 * into an AppRecommendItem in activity.apps and refreshes activity.adapter.
 */
package cn.ys007.secret.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.ys007.secret.R;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.adapter.AppRecommendAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONArray;
import org.json.JSONObject;

final class AppRecommendTask extends AsyncTask<Object, Object, Object> {
	private final Context context;
	AppRecommendActivity activity;
	private ProgressDialog progressDialog = null;
	
	AppRecommendTask(AppRecommendActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		try {
			HttpGet httpRequest = new HttpGet(HttpRequest2.onServer("http://apps.example/app_recommend.php"));  
			HttpClient httpclient = new DefaultHttpClient();
			// Connect and read timeouts are both 3000 ms, so a stalled server ends in an exception
			// and a null result.
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 3000);
			
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			HttpEntity entity = httpResponse.getEntity();
			InputStream in = null;
			ByteArrayOutputStream buffer = null;
			try {
				in = entity.getContent();
				buffer = new ByteArrayOutputStream();
				
				byte[] buf = new byte[2048];
				int len = 0;
				// Reads in 2048-byte chunks until read returns -1 at the end of the stream.
				while((len = in.read(buf)) != -1) {  
	                buffer.write(buf, 0, len);
				}
				String result = new String(buffer.toByteArray(), "utf-8");
				
				buffer.close();
				in.close();
			
				return result;
				
			} catch (Exception e) {
				// On a read or decode failure both streams are closed and the method falls through
				// to return null.
				e.printStackTrace();
				if (null != buffer) {
					buffer.close();
				}
				if (null != in) {
					in.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null makes onPostExecute leave the current list as it is.
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setTitle(null);
		progressDialog.setMessage(context.getString(R.string.s_waiting));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
	
	@SuppressWarnings("unchecked")
	@Override
    protected void onPostExecute(Object result) {
		// Closed before the null check so the spinner goes away on failure too.
		progressDialog.cancel();
		
		if (null == result) {
			return;
		}

		// Cleared only once a reply has arrived; if parsing fails part way, the items added before
		// the error stay in the list.
		activity.apps.clear();
		try {
			JSONObject json = new JSONObject((String)result);
			JSONArray jsonArray = json.getJSONArray("apps");
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject appJson = jsonArray.getJSONObject(i);
				AppRecommendAdapter.AppRecommendItem item = new AppRecommendAdapter.AppRecommendItem();
				item.title = appJson.getString("title");
				item.level = appJson.getString("description");
				item.rating = appJson.getInt("level");
				item.iconUrl = appJson.getString("icon");
				item.downloadUrl = appJson.getString("apk");
				activity.apps.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Also runs after a parse error, so the list view matches whatever apps now holds.
		activity.adapter.notifyDataSetChanged();
    }
}
