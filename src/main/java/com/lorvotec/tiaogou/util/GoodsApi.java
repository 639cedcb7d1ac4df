/*
 * Fetches goods pages from the server and turns the JSON reply into GoodsItem lists. loadGoods
 * adds paging parameters to the URL, fetchUrl reads the whole response body as UTF-8 text, and
 * writeToFile saves the response for one search action to local storage.
 */
package com.lorvotec.tiaogou.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.ys007.secret.request.HttpRequest2;

import com.lorvotec.tiaogou.model.GoodsItem;

public final class GoodsApi {

	/**
	 * Lines are joined with no separators. On any exception the error is printed and the text read
	 * so far is returned, which may be empty.
	 */
	public static String fetchUrl(String s) throws Exception {
		PrintWriter printwriter = null;
		BufferedReader bufferedreader = null;
		StringBuffer stringbuffer = new StringBuffer();

		try {
			URL url = new URL(HttpRequest2.onServer(s));
			// HTTPS 请求使用系统默认的证书校验和主机名校验
			HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
			// The timeout is in milliseconds, so 1000000 is about 16.7 minutes.
			httpurlconnection.setReadTimeout(1000000);// 设置超时的时间
			// This only adds a header. Setting doOutput and opening the output stream makes
			// HttpURLConnection send a POST with an empty body.
			httpurlconnection.setRequestProperty("method", "get");
			// 接受任意数据类型
			httpurlconnection.setRequestProperty("accept", "*/*");
			// 保持连接
			httpurlconnection.setRequestProperty("connection", "Keep-Alive");
			// 浏览器用户
			httpurlconnection
					.setRequestProperty("user-agent",
							"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// 允许向服务器输出
			httpurlconnection.setDoOutput(true);
			// 从服务器获取反馈
			httpurlconnection.setDoInput(true);
			// 打开输出流
			printwriter = new PrintWriter(httpurlconnection.getOutputStream());
			// 强制刷新缓存区
			printwriter.flush();
			// 接收服务器端反馈的数据流
			bufferedreader = new BufferedReader(new InputStreamReader(
					httpurlconnection.getInputStream(), "utf-8"));
			String line = null;
			// 读取由服务器端输出的数据流所有行
			while ((line = bufferedreader.readLine()) != null) {
				stringbuffer.append(line);
			}
			// Only responses for this action are also written to the file, replacing earlier
			// contents.
			if (s.contains("SearchManager.ashx?action=searchRecruit")) {
				String fileName = "/sdcard/xmrc/text.txt";
				String c = stringbuffer.toString();
				writeToFile(c, fileName);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (printwriter != null) {
				printwriter.close();
			}
			if (bufferedreader != null) {
				try {
					bufferedreader.close();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		return stringbuffer.toString();
	}

	/**
	 * For example, offset 20 and count 10 append "offset=20&count=10". Returns the parsed list
	 * when errno is 0. Returns null after showing errmsg, or on any exception, including a missing
	 * JSON field.
	 */
	public static List loadGoods(String s, int i, int j, Context context) {
		List list = null;
		s = Uri.parse(s).buildUpon()
				.appendQueryParameter("offset", new StringBuilder(String.valueOf(i)).toString())
				.appendQueryParameter("count", new StringBuilder(String.valueOf(j)).toString())
				.build().toString();// 请求的地址
		try {
			String response = fetchUrl(s);
			JSONObject jsonobj = new JSONObject(response);
			if (jsonobj.getInt("errno") == 0) {
				// 状态正常，解析数据
				list = new ArrayList();
				JSONArray jsonarray = jsonobj.getJSONArray("goods_list");
				for (int k = 0; k < jsonarray.length(); k++) {
					JSONObject jsonobj2 = jsonarray.getJSONObject(k);
					GoodsItem goodsitem = new GoodsItem();
					goodsitem.setId(jsonobj2.getInt("goods_id"));// 商品ID
					goodsitem.setName(jsonobj2.getString("goods_name"));// 名称
					// The brand is stored in the code field and the market price in the stock
					// field.
					goodsitem.setCode(jsonobj2.getString("goods_brand"));// 品牌
					goodsitem.setImageUrl(jsonobj2.getString("goods_thumb"));// 缩略图
					goodsitem.setDescription(jsonobj2.getString("goods_detail"));// 详细
					goodsitem.setPrice(jsonobj2.getInt("goods_price"));// 价格
					goodsitem.setStock(jsonobj2.getInt("goods_market_price"));// 市场价格

					JSONArray images = jsonobj2.getJSONArray("goods_imgs");
					List imgList = new ArrayList();
					for (int l = 0; l < images.length(); l++) {
						imgList.add(images.getString(l));
					}
					goodsitem.setImages(imgList); // 商品大图
					list.add(goodsitem);
				}
				return list;
			} else {
				// 提示错误信息
				Toast.makeText(context, jsonobj.getString("errmsg"),
						Toast.LENGTH_LONG).show();
				list = null;
			}
		} catch (Exception exception) {
			return list;
		}
		return list;
	}

	/**
	 * Any existing file is deleted before writing. Returns true only after the text is fully
	 * written and closed, and false if the directory is missing or writing fails.
	 */
	private static boolean writeToFile(String str, String path) {
		boolean isFinish = false;
		File file = new File(path);
		try {
			if (file.isFile()) {
				file.delete();
				file = new File(file.getAbsolutePath());
			}
			OutputStreamWriter writer = new OutputStreamWriter(
					new FileOutputStream(file));
			writer.write(str);
			writer.close();
			isFinish = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isFinish;
	}
}
