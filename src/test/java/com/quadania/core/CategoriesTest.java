/*
 * Checks the category, state and city lookups against the server's fixture data, comparing the
 * results by name through the inherited names helper.
 */
package com.quadania.core;

import static com.quadania.core.Await.answer;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class CategoriesTest extends ServerTest {

	@Test
	public void homeCategories() throws Exception {
		// An empty user id still returns the home categories.
		Object categories = answer(r -> ApiCore.getCategoriesList("", app, r::set, r::set));
		assertEquals(Arrays.asList("Food", "Services"), names(categories));
	}

	@Test
	public void categoryCacheHoldsEachMainCategorysSubcategories() throws Exception {
		// This call answers with raw JSON text rather than models, so the test parses it itself.
		// Its data array holds the main categories, and each one nests a subcategories array. The
		// second subcategory of the first category is checked here.
		String cache = (String) answer(r -> ApiCore.getMainCategorySvubcategory(app, r::set, r::set));
		JSONObject food = new JSONObject(cache).getJSONArray("data").getJSONObject(0);
		assertEquals("Food", food.getString("name"));
		assertEquals("Bakeries", food.getJSONArray("subcategories").getJSONObject(1).getString("name"));
	}

	@Test
	public void mainCategoriesAndTheSubcategoriesOfOne() throws Exception {
		Object main = answer(r -> ApiCore.getMainCategoryAPI(app, r::set, r::set));
		// The subcategory call takes the main category id third, after the success listener.
		Object sub = answer(r -> ApiCore.getSubCategoryAPI(app, r::set, "1", r::set));
		assertEquals(Arrays.asList("Food", "Services"), names(main));
		assertEquals(Arrays.asList("Restaurants", "Bakeries"), names(sub));
	}

	@Test
	public void statesForANewBusiness() throws Exception {
		// States come back as models, in the order the assertion lists.
		assertEquals(Arrays.asList("Alabama", "Georgia"), names(answer(r -> ApiCore.getStateAPI(app, r::set, r::set))));
	}

	@Test
	public void citiesForANewBusinessHoldTheKeyword() throws Exception {
		// The keyword matches regardless of case, and the result is a list of plain strings, not
		// models.
		Object cities = answer(r -> ApiCore.getSearchAPI(app, r::set, "atT", r::set));
		assertEquals(Collections.singletonList("Attalla"), cities);
	}
}
