package com.lorvotec.tiaogou.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import cn.ys007.secret.R;

import com.lorvotec.tiaogou.model.GoodsItem;
import com.lorvotec.tiaogou.util.GoodsApi;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class SearchTask extends AsyncTask
{

	/**
	 * Fetches the next page only while hasMore is set. Otherwise it empties goodsList, so
	 * onPostExecute falls through to the no-goods view while no goods are held yet; a null
	 * goodsList does the same.
	 */
	protected final Object doInBackground(Object params[])
	{
		if (activity.hasMore)
			activity.goodsList = GoodsApi.loadGoods(activity.listTitle, activity.offset, activity.pageSize, activity);
		else
		if (activity.goodsList != null)
			activity.goodsList.clear();
		return activity.goodsList;
	}

	protected final void onPostExecute(Object obj)
	{
		List list = (List)obj;
		if (list != null && list.size() > 0)
		{
			activity.goodsCache.addAll(list);
			for (int i = 0; i < list.size(); i++)
				activity.fragments.add(GoodsDetailFragment.newInstance((GoodsItem)list.get(i)));

			activity.pagerAdapter.notifyDataSetChanged();
			activity.viewPager.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			// a short page means the server has nothing more to deliver
			if (list.size() < activity.pageSize)
				activity.hasMore = false;
			// Counts loaded pages.
			activity.pageCount = 1 + activity.pageCount;
		} else
		if (activity.goodsCache.size() == 0)
		{
			activity.viewPager.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.descView.setText(R.string.tg_no_goods);
		}
	}

	protected final void onPreExecute()
	{
		if (activity.hasMore)
		{
			// The offset is the number of goods already held, including those handed over by the list.
			activity.offset = activity.goodsCache.size();
			if (activity.goodsList != null)
				activity.goodsList.clear();
			// listTitle ends up holding the full search URL, built from paramsMap, which
			// doInBackground hands to GoodsApi.loadGoods.
			android.net.Uri.Builder builder = Uri.parse("http://goods.example/api/search.php").buildUpon();
			java.util.Iterator iterator = activity.paramsMap.keySet().iterator();

		while (true)
		{
			if (!iterator.hasNext())
			{
				activity.listTitle = builder.toString();
				return;
			}

			// Every value other than category must parse as an int, or parseInt throws. The values
			// -100 and -1 are left out of the query.
			String key = (String)iterator.next();
			// The category value is a Set joined with commas in iteration order, with the leading
			// comma dropped; for example, {3, 7} becomes "3,7".
			if (key.equals("category")) {
				String contents ="";
				Iterator iter = ((Set)activity.paramsMap.get(key)).iterator();
				while(iter.hasNext()) {
					contents +=","+iter.next();
				}
				if(contents.startsWith(","))
				contents = contents.substring(1,contents.length());
				builder.appendQueryParameter(key,contents);
			} else if (Integer.parseInt(activity.paramsMap.get(key).toString()) != -100 && Integer.parseInt(activity.paramsMap.get(key).toString()) != -1 )
				builder.appendQueryParameter(key, activity.paramsMap.get(key).toString());
		}

		} else
		{
			return;
		}
	}

	SearchTask(GoodsDetailActivity goodsdetailactivity)
	{
		super();
		activity = goodsdetailactivity;
	}

	final GoodsDetailActivity activity;
}
