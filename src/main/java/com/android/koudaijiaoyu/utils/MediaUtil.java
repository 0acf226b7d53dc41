/*
 * Helpers for the music player: formatting milliseconds as minutes and seconds, an audio query
 * that returns nothing, and a check whether a service with a given class name is running.
 */
package com.android.koudaijiaoyu.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.android.koudaijiaoyu.activity.jiaxiaodiantai.PlayService;
import com.android.koudaijiaoyu.domain.MP3Info;

import java.util.List;

/**
 * 音乐相关工具类.
 */
public class MediaUtil{

	/**
	 * 格式化时间
	 */
	public static String formatTime(long time) {
		// Whole 60000 ms units give the minutes, padded to two digits. The remainder is
		// left-padded to five digits so its first two are the seconds. For example, 65432 ms gives
		// min "01" and sec "05432", so the result is "01:05".
		String min = time / (1000 * 60) + "", sec = time % (1000 * 60) + "";

		if (min.length() < 2) {
			min = 0 + "" + time / (1000 * 60);
		} else {
			min = time / (1000 * 60) + "";
		}
		if (sec.length() == 4) {
			sec = 0 + "" + (time % (1000 * 60));
		} else if (sec.length() == 3) {
			sec = 0 + "0" + (time % (1000 * 60));
		} else if (sec.length() == 2) {
			sec = 0 + "00" + (time % (1000 * 60));
		} else if (sec.length() == 1) {
			sec = 0 + "000" + (time % (1000 * 60));
		}
		return min + ":" + sec.trim().substring(0, 2);

	}

	/**
	 * 查询音频信息
	 */
	public static List<MP3Info> getMp3Infos(PlayService playService) {
		// Always returns null, so callers get no list.
		return null;

	}

	/**
	 * 判断该服务是否启动
	 * 
	 * @param servicename
	 *            服务名称
	 * @return 服务是否正在运行
	 */
	public static boolean isServiceRunning(Context context, String servicename) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are examined, each matched by its full class name.
		List<ActivityManager.RunningServiceInfo> lists = am.getRunningServices(30);
		if (lists.size() > 0) {
			for (ActivityManager.RunningServiceInfo rs : lists) {
				if (rs.service.getClassName().equals(servicename)) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

}
