/*
 * JSON helpers that never throw on a bad answer: a parse failure becomes null, and every reader
 * treats a null object as empty, so the output of toJson can go straight into the model parsers.
 */
package com.quadania.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class JsonUtils {

	private static final String DATA = "data";

	// null when the text is not a JSON object
	public static JSONObject toJson(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	// empty when the key is missing, or when there is no object (the text was not JSON)
	public static String getString(JSONObject json, String key) {
		return json == null ? "" : json.optString(key, "");
	}

	// The answer's data list, each object parsed; empty when the answer could not be parsed
	public static <T> List<T> parseDataList(JSONObject json, Function<JSONObject, T> parser) {
		List<T> list = new ArrayList<T>();
		// A missing or non-array data key gives null, and the loop then adds nothing.
		JSONArray data = json == null ? null : json.optJSONArray(DATA);
		for (int i = 0; data != null && i < data.length(); i++) {
			// A non-object entry reaches the parser as null, yet its result is still added, so the
			// list keeps the array's length and order.
			list.add(parser.apply(data.optJSONObject(i)));
		}
		return list;
	}
}
