/*
 * Keeps the signed-in user in memory and saves its id to shared preferences under user_id.
 */
package com.quadania.users;

import android.content.Context;

import com.quadania.models.UserModel;
import com.quadania.utils.PreferenceConnector;

public class CurrentUser {

	public static final String USER_ID = "user_id";

	private final Context context;
	private UserModel model;

	public CurrentUser(Context context) {
		this.context = context;
	}

	public boolean isAuthorized() {
		return model != null;
	}

	public UserModel getModel() {
		return model;
	}

	public void setModel(UserModel model) {
		this.model = model;
		// Only the id is saved. Since the model starts null, isAuthorized stays false after a
		// restart until setModel runs again. The model must not be null here.
		PreferenceConnector.writeString(context, USER_ID, String.valueOf(model.getId()));
	}
}
