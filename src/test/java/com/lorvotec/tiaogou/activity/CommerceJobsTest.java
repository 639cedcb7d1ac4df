package com.lorvotec.tiaogou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvotec.tiaogou.model.GoodsItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.GiftShopActivity;

/** The gift shop, against a local HTTP server that stands for the shop's server ("shop_server"). */
@RunWith(RobolectricTestRunner.class)
public class CommerceJobsTest {
	HttpServer http;
	final Map<String, String> answers = new HashMap<String, String>();
	final List<String> queries = new CopyOnWriteArrayList<String>();

	@Before
	public void setUp() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			queries.add(exchange.getRequestURI().toString());
			String body = answers.get(exchange.getRequestURI().getPath());
			byte[] bytes = (body == null ? "" : body).getBytes("UTF-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			OutputStream os = exchange.getResponseBody();
			os.write(bytes);
			os.close();
		});
		http.start();
		SecretApp.getInstance().getSettings().putString("shop_server", "http://127.0.0.1:" + http.getAddress().getPort());
		shadowOf(SecretApp.getInstance()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) SecretApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		http.stop(0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String goods(int id, int price) {
		return "{\"goods_id\":" + id + ",\"goods_name\":\"Gift " + id + "\",\"goods_brand\":\"b\",\"goods_thumb\":\"\",\"goods_detail\":\"d\","
				+ "\"goods_price\":" + price + ",\"goods_market_price\":" + (price * 2) + ",\"goods_imgs\":[]}";
	}

	@Test
	public void giftShopOpensTheGoodsList() {
		answers.put("/api/search.php", "{\"errno\":0,\"goods_list\":[" + goods(1, 1999) + "," + goods(2, 500) + "]}");
		GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class).setup().get();
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(GoodsHomeListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(shop.isFinishing());

		GoodsHomeListActivity list = Robolectric.buildActivity(GoodsHomeListActivity.class, next).setup().get();
		idle();
		assertEquals(2, list.goods.size());
		assertTrue(queries.get(0).endsWith("/api/search.php?offset=0&count=12"));
		list.findViewById(R.id.btn_myorder).performClick();
		assertEquals("460001234567890", shadowOf(list).getNextStartedActivity().getStringExtra("userId"));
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
	public void buyingPlacesTheOrderAndEndsUnpaid() {
		answers.put("/api/orders.php", "{\"errno\":0,\"order_id\":\"A1\",\"notify_url\":\"\",\"pay_id\":\"12\",\"pay_type\":7}");
		GoodsBuyActivity buy = Robolectric.buildActivity(GoodsBuyActivity.class, buyIntent()).setup().get();
		((EditText) buy.findViewById(R.id.ed_count)).setText("2");
		((EditText) buy.findViewById(R.id.ed_receiver_name)).setText("Li Lei");
		((EditText) buy.findViewById(R.id.ed_receiver_address)).setText("1 Road");
		((EditText) buy.findViewById(R.id.ed_receiver_postCode)).setText("100000");
		((EditText) buy.findViewById(R.id.ed_receiver_num)).setText("13800000000");
		buy.findViewById(R.id.btn_buy).performClick();
		idle();
		assertTrue(queries.get(0).startsWith("/api/orders.php?goods_id=5&goods_count=2&user_id=460001234567890&user_name=Li%20Lei"));
		assertEquals(buy.getString(R.string.tg_pay_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("Li Lei", SecretApp.getInstance().getSettings().getString("tg_buy_user_name"));
	}

	@Test
	public void buyingNeedsTheReceiver() {
		GoodsBuyActivity buy = Robolectric.buildActivity(GoodsBuyActivity.class, buyIntent()).setup().get();
		buy.findViewById(R.id.btn_buy).performClick();
		assertEquals(buy.getString(R.string.tg_input_all), ShadowToast.getTextOfLatestToast());
		((EditText) buy.findViewById(R.id.ed_count)).setText("x");
		buy.findViewById(R.id.btn_buy).performClick();
		assertEquals(buy.getString(R.string.tg_input_count_please), ShadowToast.getTextOfLatestToast());
		assertTrue(queries.isEmpty());
	}

	@Test
	public void myOrdersListPayAndDelete() {
		answers.put("/api/orders_search.php", "{\"errno\":0,\"pay_type\":7,\"pay_id\":\"12\",\"notify_url\":\"\",\"orders_list\":[{\"id\":\"A1\",\"goods_id\":5,"
				+ "\"goods_name\":\"Gift 5\",\"goods_price\":1999,\"goods_count\":2,\"user_name\":\"\",\"user_address\":\"\",\"user_code\":\"\",\"user_tel\":\"\","
				+ "\"user_qq\":\"\",\"user_description\":\"\",\"pay_no\":\"\",\"pay_time\":\"\",\"state\":1,\"create_time\":\"\",\"express_name\":\"\",\"express_no\":\"\"}]}");
		answers.put("/api/orders_delete.php", "{\"errno\":0}");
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
		list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
		idle();
		assertTrue(queries.get(queries.size() - 1).startsWith("/api/orders_delete.php?user_id=460001234567890&id=A1"));
		assertEquals(0, orders.orders.size());
	}
}
