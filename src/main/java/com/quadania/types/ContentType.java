/*
 * Names the static pages the app can fetch, with toString giving each page's ApiCore value, and
 * reads the page text from an answer's content key.
 */
package com.quadania.types;

import com.quadania.core.ApiCore;
import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

public enum ContentType {
	TERMS(ApiCore.TERMS), ABOUT_US(ApiCore.ABOUT_US), PRIVACY(ApiCore.PRIVACY);

	private static final String CONTENT = "content";

	private final String value;

	ContentType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}

	public static String parseContent(JSONObject json) {
		// Empty when the key is missing or the answer object is null.
		return JsonUtils.getString(json, CONTENT);
	}
}
