/*
 * Joins a base URL and a file name, and formats dates for the server.
 */
package com.quadania.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

	public static String makeUrlString(String base, String file) {
		// No slash is trimmed, so base must not end with one.
		return base + "/" + file;
	}

	public static String makeDateString(Date date) {
		// Locale.US keeps the digits ASCII; the time zone is the device default.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}
}
