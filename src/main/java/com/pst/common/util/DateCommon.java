package com.pst.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateCommon {
	
	/**
	 * The time now in the GMT+3 zone, as yyyy/MM/dd HH:mm:ss.SSS.
	 */
	public static String getTimestampStrGMT3() {
		
		// SimpleDateFormat is not thread-safe, so each call builds its own.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		format.setTimeZone(TimeZone.getTimeZone("GMT+3"));
		
		return format.format(new Date());
		
	}
	
}
