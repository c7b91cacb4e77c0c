/*
 * Search results: each object in an answer's data array becomes an id-and-name entry through
 * parseModels.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class SearchListingModel extends NamedModel {

	private SearchListingModel(JSONObject json) {
		super(json);
	}

	public static List<SearchListingModel> parseModels(JSONObject json) {
		return JsonUtils.parseDataList(json, SearchListingModel::new);
	}
}
