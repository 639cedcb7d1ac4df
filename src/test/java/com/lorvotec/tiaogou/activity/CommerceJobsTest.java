package com.lorvotec.tiaogou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotec.tiaogou.model.GoodsItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.GiftShopActivity;
import server.LocalServer;

/** The gift shop, against the shop servers' stand-in in stubs/ (the "server_url" setting points at it). */
@RunWith(RobolectricTestRunner.class)
public class CommerceJobsTest {
	LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer(new java.io.File("stubs/server/data"), 0);
		SecretApp.getInstance().getSettings().putString("server_url", server.url() + "/index.php");
		shadowOf(SecretApp.getInstance()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) SecretApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void giftShopOpensTheGoodsList() {
		GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class).setup().get();
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(GoodsHomeListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(shop.isFinishing());

		GoodsHomeListActivity list = Robolectric.buildActivity(GoodsHomeListActivity.class, next).setup().get();
		idle();
		assertEquals(12, list.goods.size());
		list.findViewById(R.id.btn_myorder).performClick();
		assertEquals("460001234567890", shadowOf(list).getNextStartedActivity().getStringExtra("userId"));
		ListView rows = (ListView) list.findViewById(R.id.tg_list);
		shadowOf(rows).populateItems();
		rows.getChildAt(1).findViewById(R.id.tg_layout_goods1).performClick();
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 11; i++)
			detail.findViewById(R.id.btn_change).performClick();
		idle();
		assertEquals(14, detail.viewPager.getAdapter().getCount());
	}

	Intent buyIntent() {
		GoodsItem item = new GoodsItem();
		item.setId(5);
		item.setName("Gift 5");
		item.setPrice(1999);
		item.setImages(new ArrayList());
		return new Intent(SecretApp.getInstance(), GoodsBuyActivity.class).putExtra("goods", item);
	}

	@Test
	public void buyingPlacesTheOrderAndEndsUnpaid() throws Exception {
		GoodsBuyActivity buy = placeOrder();
		assertEquals(2, server.goodsOrders.get(0).getInt("goods_count"));
		assertEquals(buy.getString(R.string.tg_pay_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("Li Lei", SecretApp.getInstance().getSettings().getString("tg_buy_user_name"));
	}

	/** Buys two of goods 5 for Li Lei on the buy screen. */
	GoodsBuyActivity placeOrder() {
		GoodsBuyActivity buy = Robolectric.buildActivity(GoodsBuyActivity.class, buyIntent()).setup().get();
		((EditText) buy.findViewById(R.id.ed_count)).setText("2");
		((EditText) buy.findViewById(R.id.ed_receiver_name)).setText("Li Lei");
		((EditText) buy.findViewById(R.id.ed_receiver_address)).setText("1 Road");
		((EditText) buy.findViewById(R.id.ed_receiver_postCode)).setText("100000");
		((EditText) buy.findViewById(R.id.ed_receiver_num)).setText("13800000000");
		buy.findViewById(R.id.btn_buy).performClick();
		idle();
		return buy;
	}

	@Test
	public void buyingNeedsTheReceiver() {
		GoodsBuyActivity buy = Robolectric.buildActivity(GoodsBuyActivity.class, buyIntent()).setup().get();
		buy.findViewById(R.id.btn_buy).performClick();
		assertEquals(buy.getString(R.string.tg_input_all), ShadowToast.getTextOfLatestToast());
		((EditText) buy.findViewById(R.id.ed_count)).setText("x");
		buy.findViewById(R.id.btn_buy).performClick();
		assertEquals(buy.getString(R.string.tg_input_count_please), ShadowToast.getTextOfLatestToast());
		assertTrue(server.goodsOrders.isEmpty());
	}

	@Test
	public void myOrdersListPayAndDelete() {
		placeOrder();
		Intent intent = new Intent(SecretApp.getInstance(), GoodsOrderActivity.class).putExtra("userId", "460001234567890");
		GoodsOrderActivity orders = Robolectric.buildActivity(GoodsOrderActivity.class, intent).setup().get();
		idle();
		ListView list = (ListView) orders.findViewById(R.id.lv_myorder);
		assertEquals(1, orders.orders.size());
		shadowOf(list).populateItems();
		Button pay = (Button) list.getChildAt(0).findViewById(R.id.btn_pay);
		pay.performClick();
		idle();
		assertEquals(orders.getString(R.string.tg_pay_fail), ShadowToast.getTextOfLatestToast());
		list.performItemClick(list.getChildAt(0), 0, 0);
		GoodsOrderDetailActivity detail = Robolectric.buildActivity(GoodsOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		assertEquals("Li Lei", ((android.widget.TextView) detail.findViewById(R.id.tv_receiver_name)).getText().toString());
		list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
		idle();
		assertEquals(0, orders.orders.size());
		assertTrue(server.goodsOrders.isEmpty());
	}

	@Test
	public void filteredSearchListsOnlyMatchingGoods() {
		GoodsHomeListActivity list = Robolectric.buildActivity(GoodsHomeListActivity.class).setup().get();
		idle();
		list.findViewById(R.id.tv_female).performClick();
		list.findViewById(R.id.tv_category_skin_care).performClick();
		TextView under = (TextView) list.findViewById(R.id.tv_price_1000_down);
		assertEquals("Under 1000", under.getText().toString());
		under.performClick();
		list.findViewById(R.id.btn_sure).performClick();
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		idle();
		assertEquals(2, detail.goodsCache.size());
		assertEquals("Rose lotion", ((GoodsItem) detail.goodsCache.get(0)).getName());
		assertEquals("Face cream", ((GoodsItem) detail.goodsCache.get(1)).getName());
		assertFalse(detail.descView.isShown());
	}

	@Test
	public void waterfallListsGoodsWhenStartedDirectly() {
		GoodsHomeActivity home = Robolectric.buildActivity(GoodsHomeActivity.class).setup().get();
		idle();
		assertEquals(14, ((com.lorvotec.tiaogou.my.MyGoodsScrollView) home.findViewById(R.id.my_scroll_view)).imageViews.size());
	}
}
