/*
 * Like or dislike, whose toString gives the ApiCore value sent with a rating.
 */
package com.quadania.types;

import com.quadania.core.ApiCore;

public enum RatingType {
	LIKE(ApiCore.LIKE_VALUE), DISLIKE(ApiCore.DISLIKE_VALUE);

	private final String value;

	RatingType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
