/*
 * A listing in a category list, holding an id, a name and its category string, one per object in
 * an answer's data array.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class ListingModel extends NamedModel {

	private final String category;

	private ListingModel(JSONObject json) {
		super(json);
		// Empty string when the item has no category key.
		category = JsonUtils.getString(json, "category");
	}

	public String getCategory() {
		return category;
	}

	public static List<ListingModel> parseListingModels(JSONObject json) {
		return JsonUtils.parseDataList(json, ListingModel::new);
	}
}
