/*
 * Shows the progress of an app-update download and lets the user check for a newer version. When
 * KoudaiApplication.isDownload is set, onResume or onNewIntent starts and binds UpdateApkService.
 * The connection then registers callback and calls start on the binder. The callback either closes
 * the screen on "finish" or receives an Integer percent, which it writes to the progress bar
 * directly and to the text through mHandler. checkVersion compares the server's version code with
 * the installed one and can start a separate download service by action name. onDestroy unbinds
 * and stops the service when the binder reports it was canceled.
 */
package com.android.koudaijiaoyu.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.koudaijiaoyu.KoudaiApplication;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.update.UpdateApkService;
import com.android.koudaijiaoyu.update.UpdateInfo;
import com.android.koudaijiaoyu.update.UpdateInfoService;
import com.android.koudaijiaoyu.utils.CommonUtils;
import com.android.koudaijiaoyu.utils.T;

public class UpdateInfoActivity extends BaseActivity {
	
	/**
	 * Set true on connect and false on disconnect. onDestroy unbinds only while this is true.
	 */
	private boolean isBinded;
	private UpdateApkService.DownloadBinder binder;
	private ProgressBar mProgressBar;
	private TextView tv_progress ;
	/**
	 * Starts true and is cleared in onStop and never set back. After the activity has been stopped
	 * once, onResume and onNewIntent no longer start or bind the service.
	 */
	private boolean isDestroy = true;
	
	ServiceConnection conn = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (UpdateApkService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;
			// The callback is added before start() is called, so it is in place when the download
			// begins.
			binder.addCallback(callback);
			binder.start();
		}
	};

	private ICallbackResult callback = new ICallbackResult() {
		@Override
		public void onBackResult(Object result) {
			// Any result other than "finish" is cast to Integer. For example, 42 sets the bar to
			// 42 and the text to "当前进度 ： 42%". A result of any other type would throw
			// ClassCastException.
			if ("finish".equals(result)){
				finish();
			}else{
				int pos = (Integer) result;
				mProgressBar.setProgress(pos);
				// The percent travels as Message.what, so the TextView is updated in handleMessage
				// on the thread that created mHandler.
				mHandler.sendEmptyMessage(pos);
			}
			
		}
	};
	
	// 显示下载进度
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			tv_progress.setText("当前进度 ： " + msg.what + "%");
		}
	};
	
	public interface ICallbackResult {
		void onBackResult(Object result);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateinfo);
		tv_progress = (TextView) findViewById(R.id.currentPos);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isDestroy){
			if (KoudaiApplication.isDownload){
				Intent it = new Intent(this, UpdateApkService.class);
				startService(it);
				// Calling startService as well as bindService keeps the service running after
				// unbinding. The binding is what delivers the binder to conn.
				bindService(it, conn, BIND_AUTO_CREATE);
			}
		}
		System.out.println(" notification  onresume" + KoudaiApplication.isDownload);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Same guard as onResume, so reopening through a new intent also reattaches to a download
		// that is in progress.
		if (isDestroy){
			if (KoudaiApplication.isDownload){
				Intent it = new Intent(this, UpdateApkService.class);
				startService(it);
				bindService(it, conn, BIND_AUTO_CREATE);
			}
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isDestroy = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isBinded){
			unbindService(conn);
		}
		// The service is stopped only if a binder was received and reports that it was canceled.
		// Otherwise the started service outlives this activity.
		if (binder != null && binder.isCanceled()){
			Intent it = new Intent(this, UpdateApkService.class);
			stopService(it);
		}
	}

	public void checkVersion(View view){
		// While a download is in progress, no version check is made.
		if (KoudaiApplication.isDownload){
			T.show(this, "新版本正在更新", Toast.LENGTH_LONG);
		}else{
			UpdateInfoService service = new UpdateInfoService();
			// 获取服务器版本号并与当前应用的版本号比较
			try {
				UpdateInfo info = 
						service.getUpdateInfo("http://koudai.example/app/androidVersion.html");
				int version = info.getVersion();
				int locversion = getVersion();
				// An equal version counts as current. Server 5 against local 5 shows the toast,
				// while server 6 opens the dialog. If getVersion failed and returned -1, any
				// server version of 0 or more also opens the dialog.
				if (version <= locversion){
					T.show(this, "当前为最新版本", Toast.LENGTH_LONG);
				}else{
					showUpdateDialog();
				}
			} catch (Exception e) {
				// Any exception thrown by the fetch or by reading info lands here and only shows a
				// failure toast.
				T.show(this, "检查更新失败", Toast.LENGTH_LONG);
			}
		}
	}
	
	/*
	 * 获取当前版本的版本号
	 */
	private int getVersion() {
		PackageManager pm = getPackageManager();
		// Stays -1 when the package lookup throws NameNotFoundException.
		int versionCode =-1;
		// getPackageName():获取当前应用的包名
		PackageInfo packinfo = null;
		try {
			packinfo = pm.getPackageInfo(getPackageName(), 0);
			versionCode = packinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
			
		return versionCode;
	}
	
	/*
	 * 显示更新对话框
	 */
	private void showUpdateDialog(){
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");
		
		builder.setPositiveButton("下载",
				new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 启动下载服务
						if (!CommonUtils.isServiceRunning(UpdateInfoActivity.this, "com.android.koudaijiaoyu.update.UpdateApkWifiService")){
							// The service is found by action name, and setPackage limits the match
							// to this app's own package.
							Intent serviceIntent = new Intent("com.android.koudaijiaoyu.update.UpdateApkWifiService").setPackage(getPackageName());
							startService(serviceIntent);
						}
					}
				});
		
		builder.setNegativeButton("取消", 
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		
		builder.show();
	}

}
