/*
 * Object registered as the JavaScript bridge for the second-hand detail page; it keeps the Context
 * it was constructed with.
 */
package com.android.koudaijiaoyu.activity.ershou;

import android.content.Context;

/**
 * 二手详情页(ershou_info.html)的JavaScript接口，以"ErshouInterface"注册到WebView
 */
public class ErshouInterface {
	private Context context;

	public ErshouInterface(Context context) {
		this.context = context;
	}
}
