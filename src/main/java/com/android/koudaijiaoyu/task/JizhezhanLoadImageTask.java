/*
 * Loads one image off the main thread. It reads the local file, first downloading it from the
 * address when the file does not exist, then decodes it and caches the bitmap under the local
 * path. onPostExecute shows the bitmap, makes the view clickable and hides the bar, unless the
 * activity is finishing. The views are captured in doInBackground for later use, so each instance
 * serves one image.
 */
package com.android.koudaijiaoyu.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.koudaijiaoyu.utils.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载一张图片：有本地缓存文件时直接读取，否则从网络地址下载到该文件；读到的图片放入ImageCache。
 * 参数依次为：本地路径、网络地址、ImageView、ProgressBar、Activity
 */
public class JizhezhanLoadImageTask extends AsyncTask<Object, Void, Bitmap> {

	private String localPath;
	private ImageView iv;
	private ProgressBar pb;
	private Activity activity;

	@Override
	protected Bitmap doInBackground(Object... args) {
		localPath = (String) args[0];
		String remotePath = (String) args[1];
		iv = (ImageView) args[2];
		pb = (ProgressBar) args[3];
		activity = (Activity) args[4];

		File file = new File(localPath);
		// Short-circuit: download runs only when the file is missing, and a failed download ends
		// the task with null, leaving the image view unchanged.
		if (!file.exists() && !download(remotePath, file)) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(localPath);
		if (bitmap != null) {
			ImageCache.getInstance().put(localPath, bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// 界面已关闭则不再更新
		if (activity.isFinishing()) {
			return;
		}
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
		}
		// The bar is hidden on failure as well, so a cell does not keep spinning once the task has
		// ended.
		pb.setVisibility(View.GONE);
	}

	/**
	 * 下载到本地文件，失败时删除不完整的文件并返回false
	 */
	private boolean download(String remotePath, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(remotePath).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// mkdirs creates the cache directory on first use; it returns false when the directory
			// already exists, which does no harm here.
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
