/*
 * Thin wrappers that build and show a Toast in one call, either from a string resource with a long
 * duration or from text with a duration given by the caller.
 */
package com.android.koudaijiaoyu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class T {

	/**
	 * 长时间显示Toast
	 */
	public static void showLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * 自定义显示Toast时间
	 */
	public static void show(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
