/*
 * Application subclass holding the single process-wide instance, the signed-in user holder and one
 * shared Volley queue for every request. onCreate must run before getInstance or getCurrentUser
 * return anything but null.
 */
package com.quadania.controllers;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quadania.users.CurrentUser;

public class ApplicationController extends Application {

	private static ApplicationController instance;

	private RequestQueue requestQueue;
	private CurrentUser currentUser;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		currentUser = new CurrentUser(this);
	}

	public static ApplicationController getInstance() {
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		// The queue is made on first use, so no Volley threads start until a request is sent.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		requestQueue.add(request);
	}

	public CurrentUser getCurrentUser() {
		return currentUser;
	}
}
