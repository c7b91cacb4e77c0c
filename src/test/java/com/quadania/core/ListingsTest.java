/*
 * Checks listings, search, details, ratings, favourites, reviews and blog comments against the
 * server. Most tests make a fresh user, so that user's ratings, favourites and reviews start
 * empty. Favourites toggle, so the same call made twice removes the entry. The rating success
 * listener takes no argument, so the tests pass a lambda that stores a marker string to end the
 * wait.
 */
package com.quadania.core;

import static com.quadania.core.Await.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appgadsdencity.R;
import com.quadania.models.ArticleCommentModel;
import com.quadania.models.ListingDetailModel;
import com.quadania.models.ListingModel;
import com.quadania.models.ReviewModel;
import com.quadania.models.UserModel;
import com.quadania.types.RatingType;
import com.quadania.utils.StringUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ListingsTest extends ServerTest {

	@Test
	public void listingsOfACategory() throws Exception {
		// The listings arrive in the order the assertion lists, and each carries its category id
		// back as a string.
		Object listings = answer(r -> ApiCore.getListings("11", app, r::set, r::set));
		assertEquals(Arrays.asList("Main Street Diner", "Riverside Grill"), names(listings));
		assertEquals("11", ((List<ListingModel>) listings).get(0).getCategory());
	}

	@Test
	public void listingsOfAnEmptyCategoryAreNoResults() throws Exception {
		// An empty category gives a message rather than an empty list, so callers must check the
		// answer's type before casting.
		assertEquals("No results found.", answer(r -> ApiCore.getListings("99", app, r::set, r::set)));
	}

	@Test
	public void listingsFromAnAnswerThatIsNotJsonAreAServerError() throws Exception {
		// Both calls get an HTML answer, but they report it differently: listings give the literal
		// Server Error text, while details give the server_error string.
		assertEquals("Server Error", answerVia("<html>Bad gateway</html>",
				r -> ApiCore.getListings("11", app, r::set, r::set)));
		assertEquals(app.getString(R.string.server_error), answerVia("<html>Bad gateway</html>",
				r -> ApiCore.getListingDetails("101", 1, app, r::set, r::set)));
	}

	@Test
	public void sideMenuListsTheCurrentUsersFavourites() throws Exception {
		UserModel user = newUser("kim");
		// Left is given only a page name and no user id, so the current user is set first.
		app.getCurrentUser().setModel(user);
		// The favourite itself is added with the explicit id, then read back through the side-menu
		// call.
		answer(r -> ApiCore.addToFavorites("104", user.getId(), app, r::set, r::set));
		Object listings = answer(r -> ApiCore.Left(app, "favourite_business.php", r::set, r::set));
		assertEquals(Collections.singletonList("Ace Plumbing"), names(listings));
	}

	@Test
	public void searchFindsTheWordsInNameOrDescription() throws Exception {
		// The test name says words are matched in a listing's name or description; exactly one
		// listing matches this pair.
		Object found = answer(r -> ApiCore.searchListings("fresh bread", app, r::set, r::set));
		assertEquals(Collections.singletonList("Sweet Crumbs Bakery"), names(found));
	}

	@Test
	public void searchWithNoMatchIsNoResults() throws Exception {
		// This message has no final period, unlike the one for an empty category, so the two must
		// be compared exactly.
		assertEquals("No results found", answer(r -> ApiCore.searchListings("zebra", app, r::set, r::set)));
	}

	@Test
	public void detailsShowRatingsFavouriteAndReviews() throws Exception {
		UserModel user = newUser("lou");
		// The success listener of likeUnlikeListing takes no value, so the lambda stores an empty
		// string only to end the wait.
		answer(r -> ApiCore.likeUnlikeListing("101", user.getId(), RatingType.LIKE, app, () -> r.set(""), r::set));
		answer(r -> ApiCore.addToFavorites("101", user.getId(), app, r::set, r::set));
		answer(r -> ApiCore.addReview("101", user.getId(), "lou", "Good eggs", new Date(), app, r::set, r::set));
		// Details are requested with the user id, which makes favorite reflect this user. The
		// first review is the one just added.
		ListingDetailModel details = (ListingDetailModel) answer(r -> ApiCore.getListingDetails("101", user.getId(), app,
				r::set, r::set));
		assertEquals("Main Street Diner", details.getName());
		assertEquals(1, details.getLikes());
		assertTrue(details.isFavorite());
		assertEquals("Good eggs", details.getReviews().get(0).getDescription());
	}

	@Test
	public void aNewRatingReplacesTheUsersEarlierOne() throws Exception {
		UserModel user = newUser("max");
		answer(r -> ApiCore.likeUnlikeListing("102", user.getId(), RatingType.LIKE, app, () -> r.set(""), r::set));
		// The second rating replaces the first: likes fall back to 0 and dislikes rise to 1,
		// instead of both being 1.
		Object rated = answer(r -> ApiCore.likeUnlikeListing("102", user.getId(), RatingType.DISLIKE, app,
				() -> r.set("rated"), r::set));
		ListingDetailModel details = (ListingDetailModel) answer(r -> ApiCore.getListingDetails("102", user.getId(), app,
				r::set, r::set));
		assertEquals("rated", rated);
		assertEquals(0, details.getLikes());
		assertEquals(1, details.getDislikes());
	}

	@Test
	public void ratingAnUnknownListingFails() throws Exception {
		long id = newUser("ned").getId();
		// For an unknown listing the error listener gets the server's message. For an HTML answer
		// it gets an empty string. The rated marker is never set in either case.
		assertEquals("Unknown listing or user.", answer(r -> ApiCore.likeUnlikeListing("999", id, RatingType.LIKE, app,
				() -> r.set("rated"), r::set)));
		assertEquals("", answerVia("<html>Bad gateway</html>", r -> ApiCore.likeUnlikeListing("101", id, RatingType.LIKE,
				app, () -> r.set("rated"), r::set)));
	}

	@Test
	public void addToFavoritesAddsItAndTheSecondCallRemovesIt() throws Exception {
		long id = newUser("oda").getId();
		// The same call toggles the favourite: first it adds and answers favorite_add_success,
		// then it removes and answers favorite_remove_success.
		Object added = answer(r -> ApiCore.addToFavorites("102", id, app, r::set, r::set));
		Object removed = answer(r -> ApiCore.addToFavorites("102", id, app, r::set, r::set));
		assertEquals(app.getString(R.string.favorite_add_success), added);
		assertEquals(app.getString(R.string.favorite_remove_success), removed);
	}

	@Test
	public void favoritesComeNewestFirst() throws Exception {
		long id = newUser("quin").getId();
		// Adding 101 and then 103 lists 103 first, so favourites come newest first.
		answer(r -> ApiCore.addToFavorites("101", id, app, r::set, r::set));
		answer(r -> ApiCore.addToFavorites("103", id, app, r::set, r::set));
		Object favorites = answer(r -> ApiCore.getFavorites(id, app, r::set, r::set));
		assertEquals(Arrays.asList("Sweet Crumbs Bakery", "Main Street Diner"), names(favorites));
	}

	@Test
	public void addReviewGivesTheListingsReviewsNewestFirst() throws Exception {
		long id = newUser("ray").getId();
		// addReview answers with the listing's full review list. new Date(0) makes this review the
		// oldest, so it ends up last.
		answer(r -> ApiCore.addReview("103", id, "ray", "Nice bread", new Date(0), app, r::set, r::set));
		List<ReviewModel> reviews = (List<ReviewModel>) answer(r -> ApiCore.addReview("103", id, "ray", "Even better",
				new Date(), app, r::set, r::set));
		assertEquals(2, reviews.size());
		ReviewModel newest = reviews.get(0);
		assertEquals("Even better", newest.getDescription());
		assertEquals(id, newest.getUserId());
		assertEquals("ray", newest.getUsername());
		// The stored date equals the text makeDateString gives for the same instant, so dates come
		// back unchanged.
		assertEquals(StringUtils.makeDateString(new Date(0)), reviews.get(1).getDate());
	}

	@Test
	public void editReviewChangesItsText() throws Exception {
		long id = newUser("sam").getId();
		List<ReviewModel> added = (List<ReviewModel>) answer(r -> ApiCore.addReview("102", id, "sam", "Salty", new Date(),
				app, r::set, r::set));
		// editReview answers with the review list, and the test expects the edited review last.
		List<ReviewModel> reviews = (List<ReviewModel>) answer(r -> ApiCore.editReview(id, added.get(0).getId(),
				"Just right", new Date(), app, r::set, r::set));
		assertEquals("Just right", reviews.get(reviews.size() - 1).getDescription());
	}

	@Test
	public void editingAnotherUsersReviewFails() throws Exception {
		long author = newUser("tia").getId();
		long other = newUser("ugo").getId();
		List<ReviewModel> added = (List<ReviewModel>) answer(r -> ApiCore.addReview("102", author, "tia", "Fine",
				new Date(), app, r::set, r::set));
		// Another user may not edit the review: the answer is an empty list, not an error message.
		Object reviews = answer(r -> ApiCore.editReview(other, added.get(0).getId(), "Awful", new Date(), app, r::set,
				r::set));
		assertEquals(Collections.emptyList(), reviews);
	}

	@Test
	public void removeReviewLeavesTheOthers() throws Exception {
		long id = newUser("val").getId();
		List<ReviewModel> first = (List<ReviewModel>) answer(r -> ApiCore.addReview("104", id, "val", "Late", new Date(),
				app, r::set, r::set));
		answer(r -> ApiCore.addReview("104", id, "val", "Came back, fixed it", new Date(), app, r::set, r::set));
		// removeReview answers with the reviews that remain. Removing the first of the two leaves
		// only the second.
		List<ReviewModel> left = (List<ReviewModel>) answer(r -> ApiCore.removeReview(first.get(0).getId(), id, app,
				r::set, r::set));
		assertEquals(1, left.size());
		assertEquals("Came back, fixed it", left.get(0).getDescription());
	}

	@Test
	public void blogCommentGivesTheArticlesComments() throws Exception {
		long id = newUser("wes").getId();
		// The two comments differ only in the last argument, 8 and then 7. The answer for 7 holds
		// just one comment, so the comments are grouped by that argument.
		answer(r -> ApiCore.addBlogComment(id, "101", "wes", "Other article", new Date(), "8", app, r::set, r::set));
		List<ArticleCommentModel> comments = (List<ArticleCommentModel>) answer(r -> ApiCore.addBlogComment(id, "101",
				"wes", "Well written", new Date(), "7", app, r::set, r::set));
		assertEquals(1, comments.size());
		assertEquals("wes", comments.get(0).getUsername());
		assertEquals("Well written", comments.get(0).getDescription());
	}
}
