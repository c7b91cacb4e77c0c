/*
 * Wraps each object in an answer's data array as a main category that holds only the id and name
 * read by NamedModel.
 */
package com.quadania.addbusinessmodel;

import com.quadania.models.NamedModel;
import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class MaincategoriesModel extends NamedModel {

	private MaincategoriesModel(JSONObject json) {
		super(json);
	}

	public static List<MaincategoriesModel> parseMaincategoriesModels(JSONObject json) {
		return JsonUtils.parseDataList(json, MaincategoriesModel::new);
	}
}
