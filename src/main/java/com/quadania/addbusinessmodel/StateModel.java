/*
 * Parses each object in an answer's data array into a state that holds only the id and name from
 * NamedModel.
 */
package com.quadania.addbusinessmodel;

import com.quadania.models.NamedModel;
import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class StateModel extends NamedModel {

	private StateModel(JSONObject json) {
		super(json);
	}

	public static List<StateModel> parseStateModels(JSONObject json) {
		return JsonUtils.parseDataList(json, StateModel::new);
	}
}
