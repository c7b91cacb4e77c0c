/*
 * Holds one comment on an article, parsed from an answer's data array. All three fields are
 * strings, and each is empty when its key is absent.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class ArticleCommentModel {

	private final String id;
	private final String username;
	private final String description;

	/**
	 * Private, so instances come only from parseArticleCommentModels.
	 */
	private ArticleCommentModel(JSONObject json) {
		id = JsonUtils.getString(json, "id");
		username = JsonUtils.getString(json, "username");
		description = JsonUtils.getString(json, "description");
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getDescription() {
		return description;
	}

	public static List<ArticleCommentModel> parseArticleCommentModels(JSONObject json) {
		return JsonUtils.parseDataList(json, ArticleCommentModel::new);
	}
}
