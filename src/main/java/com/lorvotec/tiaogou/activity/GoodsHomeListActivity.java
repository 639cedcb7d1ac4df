/*
 * Home screen of the shop: a list of goods under a header of filter buttons for age range, sex,
 * price range and category. In each single-choice group (age, sex, price), tapping the selected
 * option clears it and tapping another selects it, and the chosen bounds are written into the
 * params map; categories collect in a set. The confirm button passes params, wrapped in
 * GoodsParams, to GoodsDetailActivity, and the orders button opens GoodsOrderActivity with the
 * IMSI as user id. Goods pages are fetched by GoodsPageTask, first from onCreate.
 */
package com.lorvotec.tiaogou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.BaseActivity;
import cn.ys007.secret.manager.ThumbnailLoader;
import com.lorvotec.tiaogou.model.GoodsParams;
import com.lorvotec.tiaogou.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

//首页显示Activity
public class GoodsHomeListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Resource ids of each single-choice group, used to reset every button of a group before the
	 * chosen one is highlighted.
	 */
	private int[] ageIds;
	private int[] sexIds;
	private int[] priceIds;
	/**
	 * Ids of the selected categories as Integers from 1 to 4, one entry per highlighted category
	 * button.
	 */
	private Set categories;
	/**
	 * Filter values keyed by the server parameter names age_min, age_max, sex, price_min,
	 * price_max and category; a key appears only after its group has been touched.
	 */
	private Map params;
	private ListView listView;
	GoodsListAdapter adapter;
	List goods;
	/**
	 * -1 marks an unset bound and also the open end of the 30-up and 10000-up ranges.
	 */
	private int ageMin=-1;
	private int ageMax=-1;
	/**
	 * 0 means no sex filter, 1 the male button and 2 the female button.
	 */
	private int sex=0;
	private int priceMin=-1;
	private int priceMax=-1;

	boolean initial = true;

	boolean loading = false;

	/**
	 * Does nothing while loading is true; otherwise starts a GoodsPageTask at offset, which
	 * onCreate passes as the size of the still empty goods list, 0.
	 */
	final void loadGoods(final int offset) {
		if (loading) {
			return;
		}

		new GoodsPageTask(this, offset).execute();
	}

	/**
	 * Records the new bounds in params and redraws the age buttons; clearing passes -1 for both
	 * bounds, which is stored as well, so the keys stay present with -1.
	 */
	private void setAgeFilter(final int age, int ageMin, int ageMax,boolean includeSelf, int[] types) {
		this.ageMin = ageMin;
		this.ageMax = ageMax;
		this.params.put("age_min", this.ageMin);
		this.params.put("age_max", this.ageMax);
		this.updateOptions(age, includeSelf, types);
	}
	
	/**
	 * Keeps the set and the button style in step: an added category turns its button to the
	 * selected style, a removed one back to the plain style.
	 */
	private void updateCategory(int categoryId, int category,boolean isAdd){
		TextView categoryView = (TextView) findViewById(categoryId);
		if(isAdd){
			categories.add(category);
			categoryView.setBackgroundResource(R.drawable.tg_roundedrectangle_select);
			categoryView.setTextColor(this.getResources().getColor(R.color.tg_white));
		}else{
			categories.remove(category);
			categoryView.setBackgroundResource(R.drawable.tg_roundedrectangle);
			categoryView.setTextColor(this.getResources().getColor(R.color.tg_black));
		}
	}

	private void setSexFilter(final int sexId, int sex, boolean includeSelf,
			int[] types) {
		this.sex = sex;
		this.params.put("sex", this.sex);
		this.updateOptions(sexId, includeSelf, types);
	}

	/**
	 * Resets every button in types to the plain style, then highlights the clicked one only when
	 * includeSelf is true, so passing false leaves the whole group unselected.
	 */
	private void updateOptions(final int age, boolean includeSelf, int[] types) {
		for (int id : types) {
			TextView button = (TextView) findViewById(id);
			button.setBackgroundResource(R.drawable.tg_roundedrectangle);
			button.setTextColor(this.getResources().getColor(R.color.tg_black));
		}
		TextView button = (TextView) findViewById(age);
		if (includeSelf) {
			button.setBackgroundResource(R.drawable.tg_roundedrectangle_select);
			button.setTextColor(this.getResources().getColor(R.color.tg_white));
		}
	}

	private void setPriceFilter(final int priceId, int priceMin, int priceMax,
			boolean includeSelf, int[] types) {
		this.priceMin = priceMin;
		this.priceMax = priceMax;
		// Prices are sent multiplied by 100, so the 1000-2000 option sends 100000 and 200000, and
		// an unset -1 becomes -100.
		this.params.put("price_min", this.priceMin * 100);
		this.params.put("price_max", this.priceMax * 100);
		this.updateOptions(priceId, includeSelf, types);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Age, sex and price options are told apart by their lower bound: a stored ageMin equal to
		// this option's minimum means it is the selected one, so a second tap stores -1 and
		// deselects it. For example, tapping 16-25 while 0-16 is selected stores 16 and 25 and
		// moves the highlight.
		if (id == R.id.tv_age_0_16) {
			if (ageMin != 0) {
				setAgeFilter(id, 0, 16, true, ageIds);
			} else {
				setAgeFilter(id, -1, -1, false, ageIds);
			}
		} else if (id == R.id.tv_age_16_25) {
			if (ageMin != 16) {
				setAgeFilter(id, 16, 25, true, ageIds);
			} else {
				setAgeFilter(id, -1, -1, false, ageIds);
			}
		} else if (id == R.id.tv_age_25_30) {
			if (ageMin != 25) {
				setAgeFilter(id, 25, 30, true, ageIds);
			} else {
				setAgeFilter(id, -1, -1, false, ageIds);
			}
		} else if (id == R.id.tv_age_30_up) {
			if (ageMin != 30) {
				setAgeFilter(id, 30, -1, true, ageIds);
			} else {
				setAgeFilter(id, -1, -1, false, ageIds);
			}
		} else if (id == R.id.tv_male) {
			if (sex != 1) {
				setSexFilter(id, 1, true, sexIds);
			} else {
				setSexFilter(id, 0, false, sexIds);
			}
		} else if (id == R.id.tv_female) {
			if (sex != 2) {
				setSexFilter(id, 2, true, sexIds);
			} else {
				setSexFilter(id, 0, false, sexIds);
			}
		} else if (id == R.id.tv_price_1000_down) {
			if (priceMin != 0) {
				setPriceFilter(id, 0, 1000, true, priceIds);
			} else {
				setPriceFilter(id, -1, -1, false, priceIds);
			}
		} else if (id == R.id.tv_price_1000_2000) {
			if (priceMin != 1000) {
				setPriceFilter(id, 1000, 2000, true, priceIds);
			} else {
				setPriceFilter(id, -1, -1, false, priceIds);
			}
		} else if (id == R.id.tv_price_2000_5000) {
			if (priceMin != 2000) {
				setPriceFilter(id, 2000, 5000, true, priceIds);
			} else {
				setPriceFilter(id, -1, -1, false, priceIds);
			}
		} else if (id == R.id.tv_price_5000_10000) {
			if (priceMin != 5000) {
				setPriceFilter(id, 5000, 10000, true, priceIds);
			} else {
				setPriceFilter(id, -1, -1, false, priceIds);
			}
		} else if (id == R.id.tv_price_10000_up) {
			if (priceMin != 10000) {
				setPriceFilter(id, 10000, -1, true, priceIds);
			} else {
				setPriceFilter(id, -1, -1, false, priceIds);
			}
			
		}else if(id == R.id.tv_category_bags_cases){
			// Categories toggle independently, so several can be selected at once.
			if(!categories.contains(2)){
				updateCategory(id, 2, true);
			}else{
				updateCategory(id, 2, false);
			}
		}else if(id == R.id.tv_category_maternity){
			if(!categories.contains(3)){
				updateCategory(id, 3, true);
			}else{
				updateCategory(id, 3, false);
			}
		}else if(id == R.id.tv_category_jewelry){
			if(!categories.contains(4)){
				updateCategory(id, 4, true);
			}else{
				updateCategory(id, 4, false);
			}
		}else if(id == R.id.tv_category_skin_care){
			if(!categories.contains(1)){
				updateCategory(id, 1, true);
			}else{
				updateCategory(id, 1, false);
			}
		} else if (id == R.id.btn_sure) {
			boolean b = NetworkUtils.isNetworkAvailable(GoodsHomeListActivity.this);
			if(b){
				// The set itself goes into params, not a copy, and is added only when non-empty;
				// once added, the key stays even if later taps empty the set.
				if(categories.size()>0){
					params.put("category", categories);
				}
				GoodsParams goodsParams = new GoodsParams();
				goodsParams.setParams(params);
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("goodsParamsMap", goodsParams);
				startActivity(intent);
			}else{
				Toast.makeText(GoodsHomeListActivity.this,"当前网络不可用",Toast.LENGTH_LONG).show();
			}
		} else if (id == R.id.btn_myorder) {
			// The IMSI is the user id under which orders are listed; without one the orders screen
			// is not opened.
			String p = SecretApp.getInstance().getSyncManager().getImsi();
			if (p != null && !p.equals("")) {
				Intent intent = new Intent(this, GoodsOrderActivity.class);
				intent.putExtra("userId", p);
				this.startActivity(intent);
			} else {
				Toast.makeText(this,
						R.string.s_error_imsi,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tg_goods_home_list);
		listView = (ListView) findViewById(R.id.tg_list);
		View headerView = LayoutInflater.from(this).inflate(R.layout.tg_goods_home_list_header,null);
		// The header with the filter buttons is added before setAdapter, which the ListView of
		// older Android versions requires.
		listView.addHeaderView(headerView);
		goods = new ArrayList();
		adapter = new GoodsListAdapter(this, goods);
		listView.setAdapter(adapter);
		ageIds = new int[] { R.id.tv_age_0_16, R.id.tv_age_16_25,
				R.id.tv_age_25_30, R.id.tv_age_30_up };
		sexIds = new int[] { R.id.tv_male,R.id.tv_female};
		priceIds = new int[] { R.id.tv_price_1000_down, R.id.tv_price_1000_2000,R.id.tv_price_2000_5000, R.id.tv_price_5000_10000, R.id.tv_price_10000_up };
		categories = new HashSet();
		//分类集合category
		//1，美容护肤
		//2，包袋箱包
		//3，母婴用品
		//4，珠宝首饰
		params = new HashMap();
		findViewById(R.id.tv_age_0_16).setOnClickListener(this);
		findViewById(R.id.tv_age_16_25).setOnClickListener(this);
		findViewById(R.id.tv_age_25_30).setOnClickListener(this);
		findViewById(R.id.tv_age_30_up).setOnClickListener(this);
		findViewById(R.id.tv_male).setOnClickListener(this);
		findViewById(R.id.tv_female).setOnClickListener(this);
		findViewById(R.id.tv_price_1000_down).setOnClickListener(this);
		findViewById(R.id.tv_price_1000_2000).setOnClickListener(this);
		findViewById(R.id.tv_price_2000_5000).setOnClickListener(this);
		findViewById(R.id.tv_price_5000_10000).setOnClickListener(this);
		findViewById(R.id.tv_price_10000_up).setOnClickListener(this);
		findViewById(R.id.tv_category_bags_cases).setOnClickListener(this);
		findViewById(R.id.tv_category_maternity).setOnClickListener(this);
		findViewById(R.id.tv_category_jewelry).setOnClickListener(this);
		findViewById(R.id.tv_category_skin_care).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_myorder).setOnClickListener(this);
		listView.setOnScrollListener(new ScrollListener(this));
		this.loadGoods(this.goods.size());
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The thumbnail listener is registered only while the screen is in the foreground;
		// onResume installs a fresh ChangeListenerImpl each time.
		ThumbnailLoader.getInstance().setOnLoadListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		final ChangeListenerImpl listener = new ChangeListenerImpl(this);

		ThumbnailLoader.getInstance().setOnLoadListener(listener);
	}
}
