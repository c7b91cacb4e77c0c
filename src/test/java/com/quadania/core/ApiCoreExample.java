/*
 * A walkthrough that prints instead of asserting. It registers, logs in, stores the user and lists
 * the categories. It then takes the first category's subcategories and the listings of the first
 * subcategory, and ends with a text search. Each step feeds ids from the previous answer into the
 * next, so no id is fixed in the code.
 */
package com.quadania.core;

import com.quadania.addbusinessmodel.SubCategoryModel;
import com.quadania.controllers.ApplicationController;
import com.quadania.models.CategoriesModel;
import com.quadania.models.ListingModel;
import com.quadania.models.SearchListingModel;
import com.quadania.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// What a caller does: sign up, log in, then browse. Needs the directory server (README).
@RunWith(RobolectricTestRunner.class)
public class ApiCoreExample {

	@Test
	public void browse() throws InterruptedException {
		// Robolectric creates the application and runs onCreate before the test, so the instance
		// is already set.
		ApplicationController app = ApplicationController.getInstance();
		Object signedUp = Await.answer(r -> ApiCore.registerUser("ann", "ann@example.org", "secret", app, r::set, r::set));
		// Sign-up fails if the account was left by an earlier run; the walkthrough only prints
		// that result and logs in anyway.
		System.out.println("Sign up: " + (signedUp instanceof UserModel ? "done" : signedUp));

		Object loggedIn = Await.answer(r -> ApiCore.loginUser("ann@example.org", "secret", app, r::set, r::set));
		// Any answer other than a UserModel is the error text, so the walkthrough stops there.
		if (!(loggedIn instanceof UserModel)) {
			System.out.println("Log in: " + loggedIn);
			return;
		}
		UserModel user = (UserModel) loggedIn;
		// Stores the user, and so its id in preferences, before any browsing call.
		app.getCurrentUser().setModel(user);
		System.out.println("Logged in as " + user.getUsername() + " <" + user.getEmail() + ">, id " + user.getId());

		// The unchecked cast assumes success; an error string here throws ClassCastException.
		List<CategoriesModel> categories = (List<CategoriesModel>) Await.answer(r -> ApiCore.getCategoriesList(
				String.valueOf(user.getId()), app, r::set, r::set));
		for (CategoriesModel category : categories) {
			System.out.println("Category " + category.getId() + ": " + category.getName());
		}

		// get(0) throws if there are no categories; note that this call takes the id third, after
		// the success listener.
		List<SubCategoryModel> subcategories = (List<SubCategoryModel>) Await.answer(r -> ApiCore.getSubCategoryAPI(
				app, r::set, categories.get(0).getId(), r::set));
		SubCategoryModel subcategory = subcategories.get(0);
		// listings stays an Object until the loop casts it, so an error string fails only there.
		Object listings = Await.answer(r -> ApiCore.getListings(subcategory.getId(), app, r::set, r::set));
		System.out.println("Listings in " + subcategory.getName() + ":");
		for (ListingModel listing : (List<ListingModel>) listings) {
			System.out.println("  " + listing.getId() + " " + listing.getName());
		}

		// The same search ListingsTest checks, printed here instead of asserted.
		Object found = Await.answer(r -> ApiCore.searchListings("fresh bread", app, r::set, r::set));
		System.out.println("Search for \"fresh bread\":");
		for (SearchListingModel listing : (List<SearchListingModel>) found) {
			System.out.println("  " + listing.getId() + " " + listing.getName());
		}
	}
}
