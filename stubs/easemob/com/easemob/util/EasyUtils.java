// Stand-in for the chat SDK's utilities (com.easemob.util), which no registry serves.
package com.easemob.util;

import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

public class EasyUtils {

	/**
	 * Whether the app's process is in front.
	 */
	public static boolean isAppRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getApplicationInfo().processName)) {
					return process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
