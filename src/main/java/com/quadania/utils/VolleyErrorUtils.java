/*
 * Maps a Volley failure to a message the user sees.
 */
package com.quadania.utils;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.appgadsdencity.R;

public class VolleyErrorUtils {

	public static String getMessage(VolleyError error, Context context) {
		// Connection and timeout errors share the no_connection text; everything else, HTTP error
		// codes and a null error included, gets server_error.
		if (error instanceof NoConnectionError || error instanceof TimeoutError) {
			return context.getString(R.string.no_connection);
		}
		return context.getString(R.string.server_error);
	}
}
