/*
 * Base for the parsed models; subclasses pass their JSON object up, so id and name are read in one
 * place.
 */
package com.quadania.models;

import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

// The id and name that every directory item has
public class NamedModel {

	private final String id;
	private final String name;

	protected NamedModel(JSONObject json) {
		// Both are strings; a null object or a missing key gives an empty string, never null.
		id = JsonUtils.getString(json, "id");
		name = JsonUtils.getString(json, "name");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
