/*
 * Builds a multipart/form-data POST by hand. Each file becomes a part named "file" with its own
 * file name and an octet-stream type. Parts are separated by a boundary made of a fixed prefix
 * plus the current time, and a closing boundary ends the body. The response is read as UTF-8 text,
 * and any exception gives "".
 */
package com.android.koudaijiaoyu.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class FileUtils {

	/**
	 * 以multipart/form-data方式上传文件，表单字段为file，文件名为文件本身的名字
	 */
	public static void uploadFile(File file, String url) {
		uploadFiles(Collections.singletonList(file), url);
	}

	/**
	 * 把多个文件以multipart/form-data一次post到url(每个文件的表单字段为file)，返回服务器的内容，失败时返回""
	 */
	public static String uploadFiles(List<File> files, String url) {
		String boundary = "----koudai" + System.currentTimeMillis();
		String end = "\r\n";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			byte[] buf = new byte[1024];
			int len;
			for (File file : files) {
				out.writeBytes("--" + boundary + end);
				// This header line is written as UTF-8 bytes so non-ASCII file names survive;
				// writeBytes keeps only the low byte of each char, which is enough for the ASCII
				// lines around it.
				out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + end).getBytes("utf-8"));
				out.writeBytes("Content-Type: application/octet-stream" + end + end);
				FileInputStream fis = new FileInputStream(file);
				while ((len = fis.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				fis.close();
				out.writeBytes(end);
			}
			// The closing delimiter carries two trailing dashes to mark the last part.
			out.writeBytes("--" + boundary + "--" + end);
			out.close();
			// 读取服务器返回，请求才真正完成
			String result = CommonUtils.readString(conn.getInputStream(), "utf-8");
			conn.disconnect();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
