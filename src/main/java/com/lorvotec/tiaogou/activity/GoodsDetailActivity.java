/*
 * Pages through goods details in a ViewPager, with one GoodsDetailFragment per goods item, and
 * loads more when the user reaches the end. onCreate takes one of two routes. With a passed goods
 * list, it builds the fragments at once and shows the pager at the given index. With a GoodsParams
 * filter map, it sets up an empty pager and starts a SearchTask. Selecting the last page while
 * hasMore is true starts another load, and access$2400 clears hasMore to stop this. The buy,
 * change and back buttons each get their own listener, and a FinishReceiver for the exit broadcast
 * is registered on creation.
 */
package com.lorvotec.tiaogou.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys007.secret.R;

import com.lorvotec.tiaogou.model.GoodsItem;
import com.lorvotec.tiaogou.model.GoodsList;
import com.lorvotec.tiaogou.model.GoodsParams;
import com.lorvotec.tiaogou.my.GoodsPagerAdapter;
import com.lorvotec.tiaogou.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 * 
 */
public class GoodsDetailActivity extends FragmentActivity
{
    /**
     * onCreate fills goodsCache with the passed list's items. fragments holds one detail fragment
     * per item, in the same order.
     */
    List goodsCache;
    List goodsList;
    List fragments;
    TextView descView;
    ViewPager viewPager;
    GoodsPagerAdapter pagerAdapter;
    LinearLayout loadingLayout;

    String  listTitle;
    Map paramsMap;
    private GoodsParams goodsParams;
    int offset = 0;
    int pageSize = 21;
    int pageCount = 0;
    int currentIndex = 0;
    /**
     * Starts true, so reaching the last page asks for more. In this class only access$2400 sets it
     * to false.
     */
    boolean hasMore = true;

    private Button buyButton;
    private Button changeButton;
    private Button backButton;

    public final class PageChangeListener
        implements ViewPager.OnPageChangeListener
    {
        @Override
        public final void onPageScrollStateChanged(int arg0)
        {

        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public final void onPageSelected(int index)
        {
            currentIndex = index;
            // Loads once the selected page is the last fragment. With 21 fragments, selecting
            // index 20 gives 21 >= 21, and if hasMore is still set, another SearchTask starts. The
            // check runs on every selection, so landing on the last page again before a load
            // returns starts another load.
            if ((currentIndex + 1 >= fragments.size()) && (hasMore))
            {
                if (NetworkUtils.isNetworkAvailable(GoodsDetailActivity.this))
                {
                    loadGoods();
                    Toast.makeText(GoodsDetailActivity.this, R.string.tg_loading, Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(GoodsDetailActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setupPager()
    {
        // The change listener is attached after setCurrentItem, so moving to the initial index
        // does not reach onPageSelected.
        pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Lets other classes end paging: after this call, onPageSelected no longer loads more goods.
     */
    static void access$2400(GoodsDetailActivity activity)
    {
        activity.hasMore = false;
    }

    /**
     * Each call starts a new SearchTask, with no check for one already running.
     */
    public final void loadGoods()
    {
        new SearchTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        registerReceiver(new FinishReceiver(this), new IntentFilter("cn.ys007.secret.exit"));

        setContentView(R.layout.tg_goods_detail);
        fragments = new ArrayList();
        goodsCache = new ArrayList();

        buyButton = (Button)findViewById(R.id.btn_buy);
        changeButton = (Button)findViewById(R.id.btn_change);
        backButton = (Button)findViewById(R.id.btn_back);
        viewPager = (ViewPager)findViewById(R.id.vPager);
        loadingLayout = (LinearLayout)findViewById(R.id.layout_loading);
        descView = (TextView)findViewById(R.id.tv_desc);

        descView.setText(R.string.tg_loading);

        // 按钮监听器
        buyButton.setOnClickListener(new BuyClickListener2(this));
        changeButton.setOnClickListener(new NextClickListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));

        // Without a filter map, the caller must pass offset, currIndex, hasMore and a goodsList
        // extra. Otherwise the GoodsParams extra drives a fresh search.
        if (getIntent().getSerializableExtra("goodsParamsMap") == null)
        {
            paramsMap = new HashMap();
            // currIndex and hasMore must describe the passed list; later loads continue after the
            // goods it holds.
            offset = getIntent().getExtras().getInt("offset");
            currentIndex = getIntent().getExtras().getInt("currIndex");
            hasMore = getIntent().getExtras().getBoolean("hasMore");
            GoodsList goodsListTemp = (GoodsList)getIntent().getSerializableExtra("goodsList");
            goodsList =  goodsListTemp.getItems();
            goodsCache.addAll(goodsList);
            for (int i = 0; i < goodsList.size(); i++)
            {
                fragments.add(GoodsDetailFragment.newInstance((GoodsItem)goodsList.get(i)));
            }

            // The pager is set up only after every fragment exists. The loading layout is hidden
            // because this route needs no fetch.
            setupPager();
            viewPager.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        else
        {
            goodsParams = (GoodsParams)getIntent().getSerializableExtra("goodsParamsMap");
            paramsMap = goodsParams.getParams();
            // Here the pager starts empty at index 0 and the loading layout stays visible. With no
            // network, no load starts and only a toast is shown.
            setupPager();
            if (NetworkUtils.isNetworkAvailable(GoodsDetailActivity.this))
            {
                loadGoods();
            }
            else
            {
                Toast.makeText(GoodsDetailActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
            }
        }
    }

}
