/*
 * Fetches the server version file on a separate thread and waits for it with join. It then
 * rethrows any error caught on that thread, or parses the JSON text into an UpdateInfo.
 */
package com.android.koudaijiaoyu.update;

import org.json.JSONObject;

import com.android.koudaijiaoyu.utils.CommonUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取服务器上的版本文件，如 {"version":2,"url":"http://.../koudaijiaoyu.apk"}
 */
public class UpdateInfoService {

	private String result;
	private Exception error;

	/**
	 * 可在主线程调用：请求在另一个线程里进行，本方法等它结束
	 */
	public UpdateInfo getUpdateInfo(final String url) throws Exception {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					result = CommonUtils.readString(conn.getInputStream(), "utf-8");
					conn.disconnect();
				} catch (Exception e) {
					error = e;
				}
			}
		};
		thread.start();
		// join blocks the caller for up to the connect and read timeouts, and it makes result and
		// error, written on the other thread, visible here.
		thread.join();
		if (error != null) {
			throw error;
		}
		JSONObject json = new JSONObject(result);
		// Throws JSONException when "version" or "url" is missing or has the wrong type.
		return new UpdateInfo(json.getInt("version"), json.getString("url"));
	}
}
