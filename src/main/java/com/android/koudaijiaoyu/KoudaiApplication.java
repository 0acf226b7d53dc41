package com.android.koudaijiaoyu;

import java.io.File;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the context, the signed-in chat account and the download flag.
 */
public class KoudaiApplication extends Application {

	public static Context applicationContext;
	private static KoudaiApplication instance;
	/**
	 * Set while UpdateApkWifiService downloads a new version.
	 */
	public static boolean isDownload = false;
	private HXSDKModel model;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = this;
		HXPreferenceUtils.init(this);
		model = new DefaultHXSDKModel();
		// The screens write their files into these folders.
		for (String path : new String[] { Constant.HEADPATH, Constant.SAVEPATH, Constant.NEWSCACHEPATH }) {
			new File(path).mkdirs();
		}
	}

	public static KoudaiApplication getInstance() {
		return instance;
	}

	/**
	 * 当前登录的环信id
	 */
	public String getUsername() {
		return model.getHXId();
	}

	/**
	 * 当前登录的环信密码
	 */
	public String getPassword() {
		return model.getPwd();
	}
}
