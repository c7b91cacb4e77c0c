/*
 * Parses a single listing from one JSON object, not from a data array. The listing's own fields
 * sit at the top level of that object, and its reviews come from the data array inside it.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

// A listing with its ratings, the user's favourite mark and its reviews (the answer's data list)
public class ListingDetailModel extends NamedModel {

	private final String description;
	private final int likes;
	private final int dislikes;
	private final boolean favorite;
	private final List<ReviewModel> reviews;

	private ListingDetailModel(JSONObject json) {
		super(json);
		description = JsonUtils.getString(json, "description");
		// Likes and dislikes default to 0, and favorite defaults to false, when their keys are
		// absent.
		likes = json.optInt("likes");
		dislikes = json.optInt("dislikes");
		favorite = json.optBoolean("favorite");
		// Reviews are read from this same object's data array, so an object without one gives an
		// empty list, never null.
		reviews = ReviewModel.parseReviewModels(json);
	}

	public String getDescription() {
		return description;
	}

	public int getLikes() {
		return likes;
	}

	public int getDislikes() {
		return dislikes;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public List<ReviewModel> getReviews() {
		return reviews;
	}

	public static ListingDetailModel parseListingDetailModel(JSONObject json) {
		return new ListingDetailModel(json);
	}
}
