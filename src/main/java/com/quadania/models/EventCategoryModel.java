/*
 * An event category together with how many events it holds, parsed from each object in an answer's
 * data array.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class EventCategoryModel extends NamedModel {

	private final int count;

	private EventCategoryModel(JSONObject json) {
		super(json);
		// optInt gives 0 when count is missing or not a number.
		count = json.optInt("count");
	}

	public int getCount() {
		return count;
	}

	public static List<EventCategoryModel> parseEventCategoryModels(JSONObject json) {
		return JsonUtils.parseDataList(json, EventCategoryModel::new);
	}
}
