/*
 * Each object in an answer's data array becomes a favourite that holds only the NamedModel id and
 * name.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class FavoriteModel extends NamedModel {

	private FavoriteModel(JSONObject json) {
		super(json);
	}

	public static List<FavoriteModel> parseFavoriteModels(JSONObject json) {
		return JsonUtils.parseDataList(json, FavoriteModel::new);
	}
}
