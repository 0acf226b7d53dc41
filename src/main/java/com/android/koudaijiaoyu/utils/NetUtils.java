/*
 * Holds the default base address for server requests.
 */
package com.android.koudaijiaoyu.utils;

public class NetUtils {
	public static final String HOST="http://203.0.113.62:8085/";	//默认
}
