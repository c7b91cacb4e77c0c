/*
 * A review of a listing, one per object in a data array. ListingDetailModel also calls the parser
 * on its own object.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class ReviewModel {

	private final String id;
	private final long userId;
	private final String username;
	private final String description;
	private final String date;

	private ReviewModel(JSONObject json) {
		id = JsonUtils.getString(json, "id");
		// The user id is numeric, unlike the string review id, and optLong gives 0 when it is
		// missing.
		userId = json.optLong("user_id");
		username = JsonUtils.getString(json, "username");
		description = JsonUtils.getString(json, "description");
		// The date stays as sent; ListingsTest expects it to equal the text
		// StringUtils.makeDateString produces.
		date = JsonUtils.getString(json, "date");
	}

	public String getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

	public static List<ReviewModel> parseReviewModels(JSONObject json) {
		return JsonUtils.parseDataList(json, ReviewModel::new);
	}
}
