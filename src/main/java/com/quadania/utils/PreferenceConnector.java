/*
 * Reads and writes strings in the app's default shared preferences, the store CurrentUser uses for
 * the user id.
 */
package com.quadania.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceConnector {

	public static String readString(Context context, String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	public static void writeString(Context context, String key, String value) {
		// apply() updates memory at once and writes to disk in the background, so an immediate
		// read already sees the value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
