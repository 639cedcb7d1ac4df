package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers: one local HTTP server for the hosts the code names. The setting
 * "server_url" (= url() + "/index.php") points the app at it, for the other hosts too (HttpRequest2.onServer).
 * - service.example index.php?action=cinterface&method=...: pay configuration, notices, update check
 *   and private-phone config from data/service.json; feedback, uninstall reasons, postage orders
 *   stored; pay orders created and queried (never paid); points exchanged against data/service.json's
 *   points; activation codes used once; contact backups uploaded and downloaded.
 * - goods.example / shop.example api/*.php: goods from data/goods.json searched by the app's filters;
 *   orders created, listed per user and deleted (never paid).
 * - apps.example app_recommend.php from data/apps.json; any other path is a file of data/files.
 * "{host}" in the data files is this server's own address. Start: new LocalServer(dataDir, port),
 * or java server.LocalServer [port] [dataDir] with the app's classes and org.json on the class path.
 */
public final class LocalServer {
	final HttpServer http;
	final File dataDir;
	final JSONObject service;
	final JSONObject goods;
	public final Map<String, JSONArray> feedback = new HashMap<String, JSONArray>();
	public final List<String> uninstallReasons = new ArrayList<String>();
	public final List<String> postageOrders = new ArrayList<String>();
	public final Map<String, JSONObject> payOrders = new HashMap<String, JSONObject>();
	public final Map<String, byte[]> backups = new HashMap<String, byte[]>();
	public final List<JSONObject> goodsOrders = new ArrayList<JSONObject>();
	int nextOrder = 1;

	public LocalServer(File dataDir, int port) throws Exception {
		this.dataDir = dataDir;
		service = new JSONObject(new String(read(new File(dataDir, "service.json")), "UTF-8"));
		goods = new JSONObject(new String(read(new File(dataDir, "goods.json")), "UTF-8"));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String url() {
		return "http://localhost:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		LocalServer server = new LocalServer(new File(args.length > 1 ? args[1] : "stubs/server/data"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.url());
	}

	synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String host = "http://" + ex.getRequestHeaders().getFirst("Host");
			byte[] post = read(ex.getRequestBody());
			Object answer;
			if (path.endsWith("/index.php"))
				answer = service(q.get("method"), q, post);
			else if (path.equals("/api/search.php"))
				answer = search(q);
			else if (path.equals("/api/orders.php"))
				answer = order(q);
			else if (path.equals("/api/orders_search.php"))
				answer = orders(q);
			else if (path.equals("/api/orders_delete.php"))
				answer = deleteOrder(q);
			else if (path.equals("/app_recommend.php"))
				answer = new String(read(new File(dataDir, "apps.json")), "UTF-8");
			else {
				File file = new File(dataDir, "files" + path);
				answer = file.isFile() && !path.contains("..") ? read(file) : null;
			}
			if (answer instanceof JSONObject || answer instanceof String)
				answer = answer.toString().replace("{host}", host).getBytes("UTF-8");
			byte[] body = (byte[]) answer;
			if (path.endsWith(".apk"))
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
			OutputStream os = ex.getResponseBody();
			if (body != null)
				os.write(body);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	static JSONObject result(int errno, String errmsg) throws Exception {
		return new JSONObject().put("errno", errno).put("errmsg", errmsg);
	}

	Object service(String method, Map<String, String> q, byte[] post) throws Exception {
		String imsi = q.containsKey("imsi") ? q.get("imsi") : "";
		if (service.has(method))
			return service.getJSONObject(method);
		if (method.equals("getFeedback"))
			return result(0, "").put("list", feedback.containsKey(imsi) ? feedback.get(imsi) : new JSONArray());
		if (method.equals("submitFeedback")) {
			if (!feedback.containsKey(imsi))
				feedback.put(imsi, new JSONArray());
			feedback.get(imsi).put(new JSONObject().put("type", 0).put("content", q.get("content")).put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
			return result(0, "");
		}
		if (method.equals("uninstallFeedback")) {
			uninstallReasons.add(q.get("reasons") + "|" + q.get("text"));
			return result(0, "");
		}
		if (method.equals("submitPostageOrder")) {
			postageOrders.add(q.get("data"));
			return result(0, "");
		}
		if (method.equals("payOrder") || method.equals("orderPrivatePhone")) {
			String no = "P" + nextOrder++;
			payOrders.put(no, new JSONObject(q).put("paid", 0));
			return result(0, "").put("order_no", no).put("count", q.containsKey("paycount") ? Integer.parseInt(q.get("paycount")) : 1)
					.put("sku", "").put("data", no).put("pay_type", 0).put("notify_url", "{host}/notify");
		}
		if (method.equals("queryOrder"))
			return payOrders.containsKey(q.get("orderno")) ? result(0, "").put("paid", 0) : result(1, "no such order");
		if (method.equals("payIntegrationExchange")) {
			JSONObject points = service.getJSONObject("points");
			long cost = (long) integral(q.get("paykey")) * Integer.parseInt(q.get("paycount"));
			if (points.optInt(imsi) < cost)
				return result(2, "not enough points");
			points.put(imsi, points.optInt(imsi) - cost);
			return result(0, "").put("integral", points.optInt(imsi));
		}
		if (method.equals("getPresent")) {
			JSONArray codes = service.getJSONArray("presents");
			for (int i = 0; i < codes.length(); i++)
				if (codes.getString(i).equals(q.get("code"))) {
					codes.remove(i);
					return result(0, "");
				}
			return result(1, "unknown code");
		}
		if (method.equals("backupContact")) {
			backups.put(imsi, multipartFile(post));
			return result(0, "");
		}
		if (method.equals("getBackupContact"))
			return backups.get(imsi);
		if (method.equals("loginOut"))
			return result(0, "");
		return result(1, "call-back calls are not available");
	}

	/** The points one unit of a pay item costs, from the pay configurations. */
	int integral(String payKey) throws Exception {
		for (String config : new String[] { "getPayConfig", "getPayConfig1", "getPayConfig2" }) {
			JSONArray groups = service.getJSONObject(config).getJSONArray("groups");
			for (int i = 0; i < groups.length(); i++) {
				JSONArray items = groups.getJSONObject(i).getJSONArray("items");
				for (int j = 0; j < items.length(); j++)
					if (items.getJSONObject(j).getString("paykey").equals(payKey))
						return items.getJSONObject(j).getInt("integral");
			}
		}
		return Integer.MAX_VALUE;
	}

	Object search(Map<String, String> q) throws Exception {
		JSONArray all = goods.getJSONArray("goods_list");
		JSONArray list = new JSONArray();
		int offset = num(q, "offset", 0), count = num(q, "count", 20), skipped = 0;
		String category = "," + (q.containsKey("category") ? q.get("category") : "") + ",";
		for (int i = 0; i < all.length() && list.length() < count; i++) {
			JSONObject g = all.getJSONObject(i);
			if (g.getInt("age_max") < num(q, "age_min", 0) || g.getInt("age_min") > num(q, "age_max", 1000)
					|| (num(q, "sex", 0) != 0 && g.getInt("sex") != 0 && g.getInt("sex") != num(q, "sex", 0))
					|| g.getInt("goods_price") < num(q, "price_min", 0) || g.getInt("goods_price") > num(q, "price_max", Integer.MAX_VALUE)
					|| (category.length() > 2 && !category.contains("," + g.getInt("category") + ",")))
				continue;
			if (skipped++ >= offset)
				list.put(g);
		}
		return result(0, "").put("goods_list", list);
	}

	static int num(Map<String, String> q, String key, int otherwise) {
		return q.containsKey(key) ? Integer.parseInt(q.get(key)) : otherwise;
	}

	Object order(Map<String, String> q) throws Exception {
		JSONArray all = goods.getJSONArray("goods_list");
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			if (g.getInt("goods_id") != num(q, "goods_id", -1))
				continue;
			JSONObject o = new JSONObject(q).put("id", "G" + nextOrder++).put("goods_id", g.getInt("goods_id")).put("goods_name", g.getString("goods_name"))
					.put("goods_price", g.getInt("goods_price")).put("goods_count", num(q, "goods_count", 1)).put("pay_no", "").put("pay_time", "")
					.put("state", 1).put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
					.put("express_name", "").put("express_no", "");
			goodsOrders.add(o);
			return result(0, "").put("order_id", o.getString("id")).put("notify_url", "{host}/notify").put("pay_id", goods.getString("pay_id")).put("pay_type", goods.getInt("pay_type"));
		}
		return result(1, "no such goods");
	}

	Object orders(Map<String, String> q) throws Exception {
		JSONArray list = new JSONArray();
		int offset = num(q, "offset", 0), skipped = 0;
		for (JSONObject o : goodsOrders)
			if (o.getString("user_id").equals(q.get("user_id")) && skipped++ >= offset && list.length() < num(q, "count", 20))
				list.put(o);
		return result(0, "").put("pay_type", goods.getInt("pay_type")).put("pay_id", goods.getString("pay_id")).put("notify_url", "{host}/notify").put("orders_list", list);
	}

	Object deleteOrder(Map<String, String> q) throws Exception {
		for (JSONObject o : goodsOrders)
			if (o.getString("id").equals(q.get("id")) && o.getString("user_id").equals(q.get("user_id"))) {
				goodsOrders.remove(o);
				return result(0, "");
			}
		return result(1, "no such order");
	}

	static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	/** The content of the first file part of a multipart/form-data body. */
	static byte[] multipartFile(byte[] post) throws Exception {
		String text = new String(post, "ISO-8859-1");
		int start = text.indexOf("\r\n\r\n") + 4;
		int end = text.indexOf("\r\n" + text.substring(0, text.indexOf("\r\n")), start);
		return text.substring(start, end).getBytes("ISO-8859-1");
	}

	static byte[] read(File file) throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			return read(in);
		} finally {
			in.close();
		}
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
