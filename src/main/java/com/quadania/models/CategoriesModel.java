/*
 * Turns each object in an answer's data array into a category that carries only an id and a name.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class CategoriesModel extends NamedModel {

	private CategoriesModel(JSONObject json) {
		super(json);
	}

	public static List<CategoriesModel> parseCategoriesModels(JSONObject json) {
		return JsonUtils.parseDataList(json, CategoriesModel::new);
	}
}
