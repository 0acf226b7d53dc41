// Stand-in for the chat SDK's date utilities (com.easemob.util), which no registry serves.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * The short time that list rows show: today's time alone, an older one with its date.
	 */
	public static String getTimestampString(Date date) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		boolean today = day.format(date).equals(day.format(new Date()));
		return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm").format(date);
	}
}
