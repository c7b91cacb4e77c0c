/*
 * An event whose date and city are kept as the server's strings, parsed from each item in an
 * answer's data array.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class EventModel extends NamedModel {

	private final String date;
	private final String city;

	private EventModel(JSONObject json) {
		super(json);
		// The date is never parsed, so its format is whatever the answer sends; a missing key
		// gives an empty string.
		date = JsonUtils.getString(json, "date");
		city = JsonUtils.getString(json, "city");
	}

	public String getDate() {
		return date;
	}

	public String getCity() {
		return city;
	}

	public static List<EventModel> parseEventModels(JSONObject json) {
		return JsonUtils.parseDataList(json, EventModel::new);
	}
}
