/*
 * Checked error carrying the server's message when an account answer is not a success.
 */
package com.quadania.exceptions;

public class UserRegistrationException extends Exception {

	public UserRegistrationException(String message) {
		super(message);
	}
}
