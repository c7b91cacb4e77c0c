/*
 * Builds subcategories, each just an id and a name, from the objects in an answer's data array;
 * the private constructor leaves the parser as the only way in.
 */
package com.quadania.addbusinessmodel;

import com.quadania.models.NamedModel;
import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class SubCategoryModel extends NamedModel {

	private SubCategoryModel(JSONObject json) {
		super(json);
	}

	public static List<SubCategoryModel> parseSubcategoriesModels(JSONObject json) {
		return JsonUtils.parseDataList(json, SubCategoryModel::new);
	}
}
