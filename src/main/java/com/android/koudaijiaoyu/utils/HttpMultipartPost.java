/*
 * Runs FileUtils.uploadFiles on a background thread with the files in filePathList, appending the
 * form parameters to the fixed upload address as a query string. The response text, or "" on
 * failure, goes to the context on the main thread.
 */
package com.android.koudaijiaoyu.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

/**
 * 二手发布：把表单参数(如 data={...})放在地址上，路径集合里的文件以multipart/form-data一次post到服务器(每个文件的表单字段为file)，
 * 完成后把服务器的返回交给context(GetByAsyncTask.OnSuccessListener)的success
 */
public class HttpMultipartPost extends AsyncTask<Void, Void, String> {
	private static final String URL = "http://koudai.example/h/ershou_upload.ashx";
	private Context context;
	private ArrayList<String> filePathList;
	private String params;

	public HttpMultipartPost(Context context, ArrayList<String> filePathList, String params) {
		this.context = context;
		this.filePathList = filePathList;
		this.params = params;
	}

	@Override
	protected String doInBackground(Void... params) {
		ArrayList<File> files = new ArrayList<File>();
		for (String path : filePathList) {
			files.add(new File(path));
		}
		// 同getSend：参数中url不能原样携带的字符编码成%XX，只保留=和&的结构
		return FileUtils.uploadFiles(files, URL + "?" + Uri.encode(this.params, "=&"));
	}

	@Override
	protected void onPostExecute(String result) {
		((GetByAsyncTask.OnSuccessListener) context).success(result);
	}
}
