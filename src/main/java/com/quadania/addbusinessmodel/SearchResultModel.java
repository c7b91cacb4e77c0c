/*
 * Turns a city-search answer into a plain list of names; no instance of this class is ever made.
 */
package com.quadania.addbusinessmodel;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class SearchResultModel {

	// The names of the cities found
	public static List<String> parseSearchResult(JSONObject json) {
		// A non-object or nameless item still adds an empty string, so the list length matches the
		// array.
		return JsonUtils.parseDataList(json, item -> JsonUtils.getString(item, "name"));
	}
}
