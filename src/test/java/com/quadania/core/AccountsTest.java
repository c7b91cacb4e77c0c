/*
 * Exercises the account calls against the server: sign-up, log-in by email or by name, social
 * log-in, and two password-change flows. Each call passes the same setter as success and error
 * listener, so a test tells the outcomes apart by what arrives: a UserModel on success, a message
 * string on failure. Accounts made by newUser have an email built from the name and the password
 * secret, and the log-in checks here rely on both.
 */
package com.quadania.core;

import static com.quadania.core.Await.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appgadsdencity.R;
import com.quadania.models.UserModel;
import com.quadania.types.SocialType;

import org.junit.Test;

public class AccountsTest extends ServerTest {

	@Test
	public void signUpGivesTheNewUser() throws Exception {
		UserModel user = newUser("ann");
		// optLong would read a missing id as 0, so a positive id shows the server really created
		// the account.
		assertTrue(user.getId() > 0);
		assertEquals("ann", user.getUsername());
		assertEquals("ann@example.org", user.getEmail());
	}

	@Test
	public void signUpWithATakenEmailFails() throws Exception {
		newUser("bea");
		// Only the email repeats while the name differs, so the failure has to come from the email
		// check.
		Object answer = answer(r -> ApiCore.registerUser("other", "bea@example.org", "pw", app, r::set, r::set));
		assertEquals("That email is already taken.", answer);
	}

	@Test
	public void logInByEmailGivesTheUser() throws Exception {
		UserModel user = newUser("cal");
		UserModel loggedIn = (UserModel) answer(r -> ApiCore.loginUser("cal@example.org", "secret", app, r::set, r::set));
		assertEquals(user.getId(), loggedIn.getId());
		assertEquals("cal", loggedIn.getUsername());
	}

	@Test
	public void logInWithAWrongPasswordFails() throws Exception {
		newUser("dan");
		// This log-in uses the name instead of the email, and a wrong password returns the
		// server's text in place of a UserModel.
		assertEquals("Wrong user name or password.", answer(r -> ApiCore.loginUser("dan", "guess", app, r::set, r::set)));
	}

	@Test
	public void socialLogInFindsTheUserItMade() throws Exception {
		// Logging in twice with one social id must reuse the account: the second answer carries
		// the first id and keeps the given display name.
		UserModel first = (UserModel) answer(r -> ApiCore.loginSocial("Eve Ray", "fb-42", SocialType.FACEBOOK, app,
				r::set, r::set));
		UserModel again = (UserModel) answer(r -> ApiCore.loginSocial("Eve Ray", "fb-42", SocialType.FACEBOOK, app,
				r::set, r::set));
		assertEquals("Eve Ray", again.getUsername());
		assertEquals(first.getId(), again.getId());
	}

	@Test
	public void forgotPasswordSendsANewOne() throws Exception {
		newUser("fay");
		Object answer = answer(r -> ApiCore.restorePassword("fay@example.org", app, r::set, r::set));
		assertEquals(app.getString(R.string.password_has_been_sent), answer);
		// The old password no longer works, which shows a new one replaced it.
		assertEquals("Wrong user name or password.", answer(r -> ApiCore.loginUser("fay", "secret", app, r::set, r::set)));
	}

	@Test
	public void forgotPasswordOfAnUnknownEmailFails() throws Exception {
		Object answer = answer(r -> ApiCore.restorePassword("nobody@example.org", app, r::set, r::set));
		assertEquals(app.getString(R.string.check_email), answer);
	}

	@Test
	public void resetPasswordChangesTheCurrentUsersPassword() throws Exception {
		// resetPassword gets no user id, so the current user is set first; setModel also saves
		// that id to preferences.
		app.getCurrentUser().setModel(newUser("gus"));
		Object answer = answer(r -> ApiCore.resetPassword("secret", "newer", app, r::set, r::set));
		assertEquals(app.getString(R.string.password_has_been_change), answer);
		assertTrue(answer(r -> ApiCore.loginUser("gus", "newer", app, r::set, r::set)) instanceof UserModel);
	}

	@Test
	public void resetPasswordWithAWrongOldOneFails() throws Exception {
		app.getCurrentUser().setModel(newUser("hal"));
		assertEquals("Incorrect password.", answer(r -> ApiCore.resetPassword("guess", "newer", app, r::set, r::set)));
	}

	@Test
	public void changePasswordChangesIt() throws Exception {
		// The id is cast because PasswordReset takes an int.
		int id = (int) newUser("ida").getId();
		Object answer = answer(r -> ApiCore.PasswordReset(id, "secret", "newer", app, r::set, r::set));
		assertEquals(app.getString(R.string.password_has_been_change), answer);
		assertTrue(answer(r -> ApiCore.loginUser("ida", "newer", app, r::set, r::set)) instanceof UserModel);
	}

	@Test
	public void changePasswordWithAWrongOldOneFails() throws Exception {
		int id = (int) newUser("jon").getId();
		// Unlike resetPassword, a wrong old password here arrives as the server_down text rather
		// than the server's message.
		Object answer = answer(r -> ApiCore.PasswordReset(id, "guess", "newer", app, r::set, r::set));
		assertEquals(app.getString(R.string.server_down), answer);
	}
}
