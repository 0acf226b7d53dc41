/*
 * Downloads the new apk on a worker thread started through the bound DownloadBinder. It fetches
 * the version file to get the apk address, then streams the apk into Constant.SAVEPATH under the
 * last segment of that address. Each change in whole percent, then "finish", goes to the
 * main-thread handler, which passes it to every registered callback. A failure sets canceled
 * instead, and the downloading and KoudaiApplication.isDownload flags are cleared either way.
 */
package com.android.koudaijiaoyu.update;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.KoudaiApplication;
import com.android.koudaijiaoyu.activity.UpdateInfoActivity.ICallbackResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载新版apk到Constant.SAVEPATH，进度(整百分数)及"finish"通过绑定者注册的回调送回
 */
public class UpdateApkService extends Service {

	private static final String VERSION_URL = "http://koudai.example/app/androidVersion.html";

	private DownloadBinder binder = new DownloadBinder();
	private List<ICallbackResult> callbacks = new ArrayList<ICallbackResult>();
	private boolean downloading = false;
	private boolean canceled = false;

	// 回调在主线程执行
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			for (ICallbackResult callback : callbacks) {
				callback.onBackResult(msg.obj);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class DownloadBinder extends Binder {

		public void addCallback(ICallbackResult callback) {
			callbacks.add(callback);
		}

		/**
		 * 开始下载，已在下载时不再重复
		 */
		public void start() {
			// Ignores a second start while a download is running; the flag is cleared only when
			// download returns.
			if (downloading) {
				return;
			}
			downloading = true;
			canceled = false;
			new Thread() {
				@Override
				public void run() {
					download();
				}
			}.start();
		}

		/**
		 * 下载失败后为true
		 */
		public boolean isCanceled() {
			return canceled;
		}
	}

	private void download() {
		try {
			UpdateInfo info = new UpdateInfoService().getUpdateInfo(VERSION_URL);
			String apkUrl = info.getUrl();
			File dir = new File(Constant.SAVEPATH);
			dir.mkdirs();
			File apk = new File(dir, apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[4096];
			int count = 0;
			int lastProgress = -1;
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				count += len;
				// Multiplying by 100L keeps the product in long arithmetic: 30,000,000 of
				// 40,000,000 bytes gives 3,000,000,000 / 40,000,000 = 75, whereas the same product
				// in int would overflow.
				int progress = (int) (count * 100L / length);
				// Posting only when the percent changes avoids sending one message for every 4 KB
				// buffer.
				if (progress != lastProgress) {
					lastProgress = progress;
					mHandler.obtainMessage(0, Integer.valueOf(progress)).sendToTarget();
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			mHandler.obtainMessage(0, "finish").sendToTarget();
			stopSelf();
		} catch (Exception e) {
			e.printStackTrace();
			canceled = true;
		}
		downloading = false;
		KoudaiApplication.isDownload = false;
	}
}
