package com.quadania.core;

import static com.quadania.core.Await.answer;
import static org.junit.Assert.assertEquals;

import com.appgadsdencity.R;
import com.quadania.types.ContentType;

import org.json.JSONObject;
import org.junit.Test;

public class MessagesTest extends ServerTest {

	@Test
	public void contactSendsTheMessage() throws Exception {
		Object answer = answer(r -> ApiCore.contact("Ann", "ann@example.org", "Add my shop", app, r::set, r::set));
		assertEquals(app.getString(R.string.sent_success), answer);
	}

	@Test
	public void feedbackIsThankedByName() throws Exception {
		Object answer = answer(r -> ApiCore.feedback("5", "The events", "More maps", "Ann", "ann@example.org", app,
				r::set, r::set));
		assertEquals("Thank you for your feedback, Ann.", answer);
	}

	@Test
	public void contentGivesThePagesText() throws Exception {
		Object text = answer(r -> ApiCore.getContent(ContentType.PRIVACY, app, r::set, r::set));
		assertEquals("We keep your email and reviews, and share them with no one.", text);
	}

	@Test
	public void registeredDeviceGetsItsCategories() throws Exception {
		answer(r -> ApiCore.registerdevices("11", "1", app, r::set, r::set));
		String answer = (String) answer(r -> ApiCore.registerdevices("21", "2", app, r::set, r::set));
		assertEquals("[\"11\",\"21\"]", new JSONObject(answer).getJSONArray("data").toString());
	}

	@Test
	public void noServerIsANoConnectionError() throws Exception {
		Object answer = answerVia(null, r -> ApiCore.contact("Ann", "ann@example.org", "Hi", app, r::set, r::set));
		assertEquals(app.getString(R.string.no_connection), answer);
	}

	@Test
	public void anHttpErrorIsAServerError() throws Exception {
		Object answer = answer(r -> ApiCore.Left(app, "no_such_page.php", r::set, r::set));
		assertEquals(app.getString(R.string.server_error), answer);
	}
}
