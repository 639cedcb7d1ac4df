/*
 * Fetches one page of the user's orders and merges it into the activity's list. onPreExecute marks
 * the activity as loading and builds the query URL from userId, the offset and a page size of 20.
 * doInBackground parses the reply into ItemDetail objects and payment settings. onPostExecute
 * clears loading, copies the payment settings, replaces or extends the list and then shows either
 * the list or the description view. Without a userId no URL is built, so the background step
 * returns an empty list and the description keeps the text set in onPreExecute.
 */
package com.lorvotec.tiaogou.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.ys007.secret.R;

import com.lorvotec.tiaogou.model.ItemDetail;
import com.lorvotec.tiaogou.util.GoodsApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 异步加载订单列表
final class OrderSearchTask extends AsyncTask {
	final GoodsOrderActivity activity;
	String requestUrl;
	private final int pageSize;// 每页的数量
	/**
	 * Sent as the offset query parameter; 0 also makes onPostExecute clear the current list before
	 * adding.
	 */
	private final int page;// 起始偏移量
	private int payType;// 支付方式
	private String payId;// 支付ID
	private String notifyUrl;// 订单结果处理地址
	String errorMessage;// 错误描述信息

	OrderSearchTask(GoodsOrderActivity activity, int page) {
		this.activity = activity;
		payType = 0;
		payId = "";
		notifyUrl = "";
		this.page = page;
		pageSize = 20;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final Object doInBackground(Object... params) {
		List orders = new ArrayList();
		if (!TextUtils.isEmpty(requestUrl)) {
			try {
				// 获取返回值
				String returnValue = GoodsApi.fetchUrl(requestUrl);
				JSONObject jSONObject = new JSONObject(returnValue);
				// 如果访问接口正常
				if (jSONObject.getInt("errno") == 0) {
					payType = jSONObject.getInt("pay_type");
					payId = jSONObject.getString("pay_id");
					notifyUrl = jSONObject.getString("notify_url");
					// 解析出订单JSON数组
					JSONArray jsonArray = jSONObject.getJSONArray("orders_list");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						ItemDetail itemDetail = new ItemDetail();
						// 解析出订单各属性值
						itemDetail.setTitle(jsonObject.getString("id"));
						itemDetail.setStatus(jsonObject.getInt("goods_id"));
						itemDetail.setSummary(jsonObject.getString("goods_name"));
						itemDetail.setQuantity(jsonObject.getInt("goods_price"));
						itemDetail.setSortOrder(jsonObject.getInt("goods_count"));
						itemDetail.setIconUrl(jsonObject.getString("user_name"));
						itemDetail.setThumbUrl(jsonObject.getString("user_address"));
						itemDetail.setImageUrl(jsonObject.getString("user_code"));
						itemDetail.setDetailUrl(jsonObject.getString("user_tel"));
						itemDetail.setShareUrl(jsonObject.getString("user_qq"));
						itemDetail.setLinkUrl(jsonObject.getString("user_description"));
						itemDetail.setTag(jsonObject.getString("pay_no"));
						itemDetail.setRemark(jsonObject.getString("pay_time"));
						itemDetail.setLevel(jsonObject.getInt("state"));
						itemDetail.setLabel(jsonObject.getString("create_time"));
						itemDetail.setNote(jsonObject.getString("express_name"));
						itemDetail.setExtra(jsonObject.getString("express_no"));
						orders.add(itemDetail);
					}
				} else {
					errorMessage = jSONObject.getString("errmsg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorMessage = e.toString();
			}
		}
		return orders;// 返回订单列表
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		List searchResults = (List) result;
		activity.loading = false;
		// errorMessage starts null and isEmpty treats null as empty, so this branch fails only
		// after a server error or an exception.
		if (TextUtils.isEmpty(errorMessage)) {
			activity.payType = payType;
			activity.waresId = payId;
			activity.notifyUrl = notifyUrl;
			// 如果是第一页的内容
			if (page == 0) {
				// 清空当前的列表
				activity.orders.clear();
			}
			// 已经全部读取完毕
			if (searchResults.size() < pageSize) {
				// finished is true only when a full page of 20 arrived, and that is the flag
				// OrderScrollListener requires before calling loadOrders; for example 20 rows set
				// it, 7 rows clear it.
				activity.finished = false;
			} else {
				activity.finished = true;
			}
			// 把结果添加到订单列表中
			activity.orders.addAll(searchResults);
			// 通知适配器内容发生了改变
			activity.adapter.notifyDataSetChanged();

			// 根据订单列表是否为空显示不同的控件
			if (activity.orders.size() > 0) {
				activity.descView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
			} else {
				// With an empty requestUrl, onPreExecute has already put the missing-user text in
				// descView, so it is not replaced here.
				if (!TextUtils.isEmpty(requestUrl)) {
					activity.descView.setText(R.string.tg_myorder_empty);
				}
				activity.descView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
		} else if (page == 0) {
			activity.descView.setText(errorMessage);
			activity.descView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 构造订单查询地址
	 */
	@Override
	protected final void onPreExecute() {
		activity.loading = true;// 设为正在加载状态
		// 构造API访问地址
		Uri.Builder builder = Uri.parse("http://shop.example/api/orders_search.php").buildUpon();
		if (!TextUtils.isEmpty(activity.userId)) {
			builder.appendQueryParameter("user_id", activity.userId);
			builder.appendQueryParameter("offset", page + "");
			builder.appendQueryParameter("count", pageSize + "");
			requestUrl = builder.toString();
		} else {
			activity.descView.setText(R.string.tg_imsi_empty);
		}
	}
}
