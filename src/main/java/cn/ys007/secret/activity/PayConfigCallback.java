package cn.ys007.secret.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.PayListAdapter;
import cn.ys007.secret.manager.pay.PayItem;
import cn.ys007.secret.net.RequestCallback;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.response.BaseResponse;

/**
 * The pay config: {"errno":0,"groups":[{"title","desc","items":[PayItem...]}]}, shown as the
 * pay list; without one the screen closes with an error.
 */
final class PayConfigCallback implements RequestCallback {
	final PayActivity activity;

	PayConfigCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		if (activity.destroyed || request.getId() != activity.configRequestId)
			return;
		PayActivity.clearConfigRequest(activity);
		activity.dismissProgress();
		try {
			if (!new BaseResponse(data).isSuccess())
				throw new Exception("no pay config");
			JSONArray groups = new JSONObject(new String(data, "UTF-8")).getJSONArray("groups");
			for (int i = 0; i < groups.length(); i++) {
				JSONObject g = groups.getJSONObject(i);
				PayListAdapter.PayGroup group = new PayListAdapter.PayGroup();
				group.title = g.optString("title");
				group.desc = g.optString("desc");
				JSONArray items = g.getJSONArray("items");
				for (int j = 0; j < items.length(); j++)
					group.items.add(PayItem.fromJson(items.getJSONObject(j)));
				activity.payAdapter.groups.add(group);
			}
			activity.payAdapter.notifyDataSetChanged();
			for (int i = 0; i < activity.payAdapter.getGroupCount(); ++i)
				activity.payList.expandGroup(i);
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(R.string.s_pay_getconfig_failed);
			activity.finish();
		}
	}
}
