/*
 * Static helpers that format a second count as an hour/minute/second string and check whether the
 * device reports OpenGL ES 2.0 or later.
 */
package com.cylarex.videoproject.tool;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class Tools {

	/**
	 * 根据传递的秒数，返回对应的小时 分钟 秒数
	 */
	public static String getTimeStr(int totalSecond) {

		int second = totalSecond % 60;
		int minuteTemp = totalSecond / 60;

		int min = minuteTemp % 60;
		int hourTemp = minuteTemp / 60;

		StringBuffer sb = new StringBuffer();
		if (hourTemp > 0) {
			sb.append(hourTemp);
			sb.append("小时");
		}
		// Checks total minutes rather than min, so 3725 gives "1小时2分5秒", 3600 gives "1小时0分0秒" and
		// 45 gives "45秒".
		if (minuteTemp > 0) {
			sb.append(min);
			sb.append("分");
		}
		sb.append(second);
		sb.append("秒");
		return sb.toString();
	}

	public static boolean detectOpenGLES20(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// The major version sits in the high 16 bits, so 0x20000 means 2.0.
		return (info.reqGlEsVersion >= 0x20000);
	}
}
