/*
 * Handles each start command in one step: it sets KoudaiApplication.isDownload, brings
 * UpdateInfoActivity forward and stops itself at once. It returns START_NOT_STICKY, so the system
 * does not restart it if it is killed.
 */
package com.android.koudaijiaoyu.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.koudaijiaoyu.KoudaiApplication;
import com.android.koudaijiaoyu.activity.UpdateInfoActivity;

/**
 * 由"下载"按钮按action启动：标记正在下载，并把UpdateInfoActivity带回前台，由它绑定UpdateApkService开始下载
 */
public class UpdateApkWifiService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		KoudaiApplication.isDownload = true;
		Intent it = new Intent(this, UpdateInfoActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a Service context.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
		stopSelf();
		return START_NOT_STICKY;
	}
}
