/*
 * Social log-in providers; toString gives the ApiCore value that identifies the provider in a
 * request.
 */
package com.quadania.types;

import com.quadania.core.ApiCore;

public enum SocialType {
	FACEBOOK(ApiCore.FACEBOOK_VALUE), TWITTER(ApiCore.TWITTER_VALUE);

	private final String value;

	SocialType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
