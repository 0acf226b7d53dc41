package com.android.koudaijiaoyu.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 二手发布的图片上传：把路径集合里的文件以multipart/form-data一次post到服务器(每个文件的表单字段为file)，
 * 完成后把服务器的返回交给context(GetByAsyncTask.OnSuccessListencer)的success
 */
public class HttpMultipartPost extends AsyncTask<Void, Void, String> {
	private static final String URL = "http://koudai.example/h/ershou_upload.ashx";
	private Context context;
	private ArrayList<String> filePathList;

	public HttpMultipartPost(Context context, ArrayList<String> filePathList) {
		this.context = context;
		this.filePathList = filePathList;
	}

	@Override
	protected String doInBackground(Void... params) {
		String boundary = "----koudai" + System.currentTimeMillis();
		String end = "\r\n";
		String result = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			byte[] buf = new byte[1024];
			int len;
			for (String path : filePathList) {
				File file = new File(path);
				out.writeBytes("--" + boundary + end);
				out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + end).getBytes("utf-8"));
				out.writeBytes("Content-Type: application/octet-stream" + end + end);
				FileInputStream fis = new FileInputStream(file);
				while ((len = fis.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				fis.close();
				out.writeBytes(end);
			}
			out.writeBytes("--" + boundary + "--" + end);
			out.close();
			// 读取服务器返回
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			conn.disconnect();
			result = bos.toString("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		((GetByAsyncTask.OnSuccessListencer) context).success(result);
	}
}
