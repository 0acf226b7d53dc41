/*
 * Static helpers for checking network and service state, making GET requests, reading streams into
 * strings and summarizing chat messages. getSend and the upload code share readString, which
 * closes the stream it reads.
 */
package com.android.koudaijiaoyu.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class CommonUtils {

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that case counts as
		// unavailable.
		return info != null && info.isAvailable();
	}

	/**
	 * get请求，返回服务器的内容，失败时返回""
	 * @param url 请求地址
	 * @param params 参数(可带原样的json)，如 data={"type":"schid"}
	 * @param charset 编码
	 */
	public static String getSend(String url, String params, String charset) {
		HttpURLConnection conn = null;
		try {
			// 参数中url不能原样携带的字符(如json的{ " 及中文)编码成%XX，只保留=和&的结构
			String query = URLEncoder.encode(params, charset).replace("%3D", "=").replace("%26", "&");
			conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// Any status other than 200 returns "" without reading the body, so to a caller an
			// error status looks the same as an empty response.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			return readString(conn.getInputStream(), charset);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 读完并关闭输入流，按charset转成字符串
	 */
	public static String readString(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
		// Bytes are decoded once, after all of them are collected, so a multibyte character split
		// across two 1024-byte reads still decodes correctly.
		return out.toString(charset);
	}

	/**
	 * 判断服务是否在运行
	 * @param className 服务的完整类名
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; the check below compares the full
		// class name exactly.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 消息的摘要：文字消息给出其内容，其它类型为""
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		// Image, voice and every other non-text type return an empty string.
		if (message.getType() == EMMessage.Type.TXT) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		return "";
	}
}
