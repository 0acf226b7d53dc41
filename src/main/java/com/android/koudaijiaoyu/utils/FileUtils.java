package com.android.koudaijiaoyu.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

	/**
	 * 以multipart/form-data方式上传文件，表单字段为file，文件名为文件本身的名字
	 */
	public static void uploadFile(File file, String url) {
		String boundary = "----koudai" + System.currentTimeMillis();
		String end = "\r\n";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes("--" + boundary + end);
			out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + end).getBytes("utf-8"));
			out.writeBytes("Content-Type: application/octet-stream" + end + end);
			FileInputStream fis = new FileInputStream(file);
			byte[] buf = new byte[1024];
			int len;
			while ((len = fis.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			fis.close();
			out.writeBytes(end + "--" + boundary + "--" + end);
			out.close();
			// 读取响应码，请求才真正完成
			conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
