/*
 * Shows a short Toast with the given text in one call.
 */
package com.android.koudaijiaoyu.utils;

import android.content.Context;
import android.widget.Toast;

public class Utility {

	/**
	 * 短时间显示提示
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
