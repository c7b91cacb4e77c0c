/*
 * Checks event categories and events for a place and a period, an answer that is not JSON, and the
 * raw state and city lists. Listing types are cast from the Object that Await returns.
 */
package com.quadania.core;

import static com.quadania.core.Await.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadania.models.EventCategoryModel;
import com.quadania.models.EventModel;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class EventsTest extends ServerTest {

	@Test
	public void eventCategoriesCountTheMatchingEvents() throws Exception {
		// The boolean changes the counts. With true, each category counts only the matching
		// events, so the first has 1 and the second 0. With false, the first counts 2. Both calls
		// use the same period.
		List<EventCategoryModel> filtered = (List<EventCategoryModel>) answer(r -> ApiCore.getEventCategories("1", "",
				"2027-05-01", "2027-05-31", true, app, r::set, r::set));
		List<EventCategoryModel> all = (List<EventCategoryModel>) answer(r -> ApiCore.getEventCategories("1", "",
				"2027-05-01", "2027-05-31", false, app, r::set, r::set));
		assertEquals("Music", filtered.get(0).getName());
		assertEquals(1, filtered.get(0).getCount());
		assertEquals(0, filtered.get(1).getCount());
		assertEquals(2, all.get(0).getCount());
	}

	@Test
	public void eventsOfACategoryInAPlaceAndTime() throws Exception {
		// The event falls on the first day of the range and is still returned, so the start bound
		// is inclusive.
		List<EventModel> events = (List<EventModel>) answer(r -> ApiCore.getEvents("1", "1", "", "2027-05-10",
				"2027-05-31", app, r::set, r::set));
		assertEquals(Collections.singletonList("Riverfest Concert"), names(events));
		assertEquals("2027-05-10", events.get(0).getDate());
		assertEquals("Gadsden", events.get(0).getCity());
	}

	@Test
	public void eventsFromAnAnswerThatIsNotJsonAreNone() throws Exception {
		// The answer is an HTML page, not JSON. The events come back as an empty list, the same
		// result parseDataList gives for a null object, and no error reaches the listener.
		Object events = answerVia("<html>Bad gateway</html>", r -> ApiCore.getEvents("1", "", "", "", "", app, r::set,
				r::set));
		assertEquals(Collections.emptyList(), events);
	}

	@Test
	public void statesAndTheCitiesOfAState() throws Exception {
		// Both calls return JSON text, so the test only looks for quoted names. The cities of
		// state 2 must exclude a city that belongs to another state.
		String states = (String) answer(r -> ApiCore.getStates(app, r::set, r::set));
		String cities = (String) answer(r -> ApiCore.getCities(app, "2", r::set, r::set));
		assertTrue(states.contains("\"Alabama\"") && states.contains("\"Georgia\""));
		assertTrue(cities.contains("\"Rome\""));
		assertFalse(cities.contains("\"Gadsden\""));
	}
}
