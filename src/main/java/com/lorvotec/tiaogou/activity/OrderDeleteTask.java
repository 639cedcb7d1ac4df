/*
 * Deletes one order on the server in the background and, on success, drops it from the activity's
 * list. onPreExecute shows a progress dialog. doInBackground calls the delete endpoint with the
 * user and order id and turns the JSON reply into a status code. onPostExecute closes the dialog
 * and either removes the row or shows the error. errorMessage is written on the worker thread and
 * read afterwards on the UI thread.
 */
package com.lorvotec.tiaogou.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;

import com.lorvotec.tiaogou.util.GoodsApi;

import org.json.JSONObject;

// 异步删除订单
final class OrderDeleteTask extends AsyncTask {
	final GoodsOrderActivity activity;
	private final int position;// 要删除的订单的位置
	private final String userId;// 用户id
	String errorMessage;// 错误信息
	private final String orderId;// 订单Id
	ProgressDialog progressDialog;// 进度对话框

	/**
	 * position must still point at the same order in activity.orders when the task finishes,
	 * because onPostExecute removes by this index directly.
	 */
	OrderDeleteTask(GoodsOrderActivity activity, int position, String userId, String orderId) {
		progressDialog = null;
		this.activity = activity;
		errorMessage = "";
		this.position = position;
		this.userId = userId;
		this.orderId = orderId;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		int i;
		// The result stays -1 when the request or the parsing throws before errno is read, so
		// every such failure lands in the error branch of onPostExecute.
		i = -1;
		try {
			// 构造API访问地址
			Uri.Builder builder = Uri.parse("http://shop.example/api/orders_delete.php").buildUpon();
			builder.appendQueryParameter("user_id", userId);
			builder.appendQueryParameter("id", orderId);
			// 获取返回值
			String returnValue = GoodsApi.fetchUrl(builder.toString());
			JSONObject jSONObject = new JSONObject(returnValue);
			i = jSONObject.getInt("errno");
			if (i != 0)
				errorMessage = jSONObject.getString("errmsg");
		} catch (Exception exception) {
			exception.printStackTrace();
			errorMessage = exception.toString();
		}
		return Integer.valueOf(i);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (progressDialog != null)
			progressDialog.dismiss();
		if (((Integer) result).intValue() == 0) {
			Toast.makeText(activity, R.string.tg_delete_success, Toast.LENGTH_SHORT).show();
			activity.orders.remove(position);
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 创建进度对话框
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.tg_buying));
		progressDialog.show();
	}
}
