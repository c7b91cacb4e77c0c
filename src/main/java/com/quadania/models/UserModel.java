/*
 * Builds the signed-in account from a server answer once its msg field reads success, and
 * otherwise throws with the answer's message. The plain parser takes username and email from the
 * answer. The social parser keeps the name and email the caller already has and reads only the id.
 */
package com.quadania.models;

import com.quadania.exceptions.UserRegistrationException;
import com.quadania.utils.JsonUtils;

import org.json.JSONObject;

public class UserModel {

	private static final String SUCCESS = "success";

	private final long id;
	private final String username;
	private final String email;

	private UserModel(long id, String username, String email) {
		this.id = id;
		this.username = username;
		this.email = email;
	}

	public long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public static UserModel parseUserModel(JSONObject json) throws UserRegistrationException {
		checkSuccess(json);
		return new UserModel(json.optLong("id"), JsonUtils.getString(json, "username"),
				JsonUtils.getString(json, "email"));
	}

	public static UserModel parseSocialUserModel(JSONObject json, String name, String email)
			throws UserRegistrationException {
		checkSuccess(json);
		return new UserModel(json.optLong("id"), name, email);
	}

	private static void checkSuccess(JSONObject json) throws UserRegistrationException {
		// A missing msg reads as an empty string and so fails as well, and a null answer throws
		// with an empty message.
		if (!SUCCESS.equals(JsonUtils.getString(json, "msg"))) {
			throw new UserRegistrationException(JsonUtils.getString(json, "message"));
		}
	}
}
