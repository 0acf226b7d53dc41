package com.android.koudaijiaoyu.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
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
		ArrayList<File> files = new ArrayList<File>();
		for (String path : filePathList) {
			files.add(new File(path));
		}
		return FileUtils.uploadFiles(files, URL);
	}

	@Override
	protected void onPostExecute(String result) {
		((GetByAsyncTask.OnSuccessListencer) context).success(result);
	}
}
