/*
 * Holds the display width and height in pixels in static fields; until initScreen runs, both
 * getters return 0.
 */
package com.android.koudaijiaoyu.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高，先在Activity中initScreen再读取
 */
public class ScreenUtils {
	private static int screenW;
	private static int screenH;

	public static void initScreen(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The values are read once, so they stay as they are after rotation until initScreen is
		// called again.
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
	}

	public static int getScreenW() {
		return screenW;
	}

	public static int getScreenH() {
		return screenH;
	}
}
