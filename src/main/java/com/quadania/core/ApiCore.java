/*
 * Wraps the directory server's endpoints as static methods that each send one form-encoded POST
 * and report back through caller-supplied listener interfaces. Every public method follows the
 * same order: build a StringRequest with postRequest, attach a retry policy with the TIME_OUT
 * value, then add the request to the app-wide Volley queue held by ApplicationController. Each
 * method passes an anonymous RequestHandler whose getParams supplies the form fields and whose
 * parseResponse turns the body into models through JsonUtils and the model parsers. Network and
 * HTTP failures go through callOnError to the OnErrorListener, and several handlers send failures
 * that the server reports in its msg field to that same listener. The class keeps no state between
 * calls, but some requests read the device id or user id from preferences or from the current user
 * while the request is being built.
 */
package com.quadania.core;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appgadsdencity.R;
import com.quadania.addbusinessmodel.MaincategoriesModel;
import com.quadania.addbusinessmodel.SearchResultModel;
import com.quadania.addbusinessmodel.StateModel;
import com.quadania.addbusinessmodel.SubCategoryModel;
import com.quadania.controllers.ApplicationController;
import com.quadania.exceptions.UserRegistrationException;
import com.quadania.models.ArticleCommentModel;
import com.quadania.models.CategoriesModel;
import com.quadania.models.EventCategoryModel;
import com.quadania.models.EventModel;
import com.quadania.models.FavoriteModel;
import com.quadania.models.ListingDetailModel;
import com.quadania.models.ListingModel;
import com.quadania.models.ReviewModel;
import com.quadania.models.SearchListingModel;
import com.quadania.models.UserModel;
import com.quadania.types.ContentType;
import com.quadania.types.RatingType;
import com.quadania.types.SocialType;
import com.quadania.users.CurrentUser;
import com.quadania.utils.JsonUtils;
import com.quadania.utils.PreferenceConnector;
import com.quadania.utils.StringUtils;
import com.quadania.utils.VolleyErrorUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers never create an instance, and each call returns before its
 * request completes.
 */
public class ApiCore {


	/**
	 * Most endpoint file names below are joined to this base with StringUtils.makeUrlString;
	 * PasswordReset is the one method that passes its own base instead.
	 */
	public static final String API_URL = "http://www.directory.example/~directory/directorymobile";
	public static final String API_ADDLISTING = "http://directory.example/publisherlisting/list/addappdata";
	
	/**
	 * Tag used by the Log.e calls in the parse paths.
	 */
	private static String TAG = "Gadsden";

    /**
     * Per-attempt timeout in milliseconds for every DefaultRetryPolicy here. With Volley's default
     * of one retry and a backoff multiplier of one, the first attempt waits 30000 ms and the retry
     * waits 60000 ms, because the timeout grows by timeout times multiplier. That comes to about
     * 90 seconds before the error listener fires.
     */
    private static final int TIME_OUT = 30000;

    /**
     * Form field names follow. The server matches these exact key strings, so changing a value
     * breaks the endpoint that reads it, while renaming a constant does not.
     */
    private static final String CATEGORY_ID = "category_id";
    private static final String SEARCH_WORDS = "search_words";
    /**
     * There are two distinct listing-id keys. addBlogComment sends MONGO_LISTING_ID and addReview
     * sends MONGODB_LISTING_ID, and the two cannot be swapped.
     */
    private static final String MONGO_LISTING_ID = "mongo_listing_id";
    private static final String MONGODB_LISTING_ID = "mongodb_listing_id";
    private static final String BLOG_LISTING_ID = "blog_listing_id";
    private static final String RATING = "rating";
    private static final String TYPE = "type";
    private static final String CMT_USERNAME = "cmt_username";
    private static final String CMT_USERID = "cmt_userid";
    private static final String DESCRIPTION = "description";
    private static final String COMMENT_DATE = "comment_date";
    private static final String ITEM_ID = "item_id";
    private static final String USER_ID = "user_id";
    private static final String REV_USERID = "rev_userid";
    private static final String REVIEW_CMT_ID = "review_cmt_id";
    private static final String COMMENT_DETAIL = "comment_detail";
    private static final String CURRENT_TIME = "current_time";
    private static final String REVIEW_DATE = "review_date";
    private static final String REV_USERNAME = "rev_username";
    /**
     * Names ending in .php are endpoint file names appended to API_URL, not form keys.
     */
    private static final String CONTACT_US = "contact_us.php";
    private static final String CONTACT_NAME = "contact_name";
    private static final String EMAIL = "email";
    private static final String FEEDBACK = "feedback.php";
    public static final String NAME = "name";
    private static final String RATE_BUSINESS = "rate_business.php";
    private static final String FAVOURITE_INSERT = "favourite_insert.php";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";
    private static final String USER_LOGIN = "user_login.php";
    private static final String BUSINESS_LISTINGS = "business_listings.php";
    private static final String HOME_CATEGORIES  = "home_categories.php";
    private static final String SEARCH = "search.php";
    private static final String BUSINESS_DETAILS = "business_details_page.php";
    private static final String EVENT_ITEM = "Event_item.php";
    private static final String EVENT_ITEM_LIST = "Event_item_list.php";
    private static final String EVENTID = "eventid";
    /**
     * contact and likeUnlikeListing compare the msg field against this value with equals, which is
     * case-sensitive.
     */
    private static final String SUCCESS = "success";
	private static final String BUSINESS = "business";
	/**
	 * In loginSocial this key carries the social account id, while NAME carries the display name.
	 */
	public static final String USERNAME = "username";
	private static final String SERVICE = "service";
	private static final String BLOG_COMMENT_INSERT = "blog_comment_insert.php";
	private static final String SOCIAL_LOGIN = "social_login.php";
	/**
	 * feedback uses this as the form key for the like answer, as well as a public value.
	 */
	public  static final String LIKE_VALUE = "like";
	public static final String TWITTER_VALUE = "twitter";
	public static final String FACEBOOK_VALUE = "facebook";
	public static final String DISLIKE_VALUE = "dislike";
	private static final String USER_SIGNUP = "user_signup.php";
	public static final String TERMS = "mobile-app-terms";
	public static final String ABOUT_US = "mobile-app-about-us";
	public static final String PRIVACY = "mobile-app-privacy";
	private static final String CONTENT = "content.php";
	private static final String IMPROVE = "improve";
	private static final String FROM_EMAIL = "from_email";
	private static final String BUSINESS_ID = "business_id";
	/**
	 * These are the exact server messages that addToFavorites matches to pick the add or remove
	 * text. Any other msg goes to the error listener.
	 */
	private static final String ADD_FAVORITE_SUCCESS = "Insert success";
	private static final String REMOVE_FAVORITE_SUCCESS = "Remove success";
	private static final String MSG = "msg";
	private static final String FAVOURITE_BUSINESS = "favourite_business.php";
	private static final String REVIEW_INSERT = "review_insert.php";
	private static final String EDIT_REVIEW_COMMENT = "edit_review_comment.php";
	private static final String DELETE_REVIEW_COMMENT = "delete_review_comment.php";
	private static final String MESSAGE = "message";
	private static final String FORGOT_PASSWORD = "forgot_password.php";
	/**
	 * Only restorePassword compares against this value, and the capital F must match.
	 */
	private static final String FAILURE = "Failure";

	/**
	 * Posts a comment on a blog entry tied to a listing. The user id is sent as decimal text and
	 * the date is formatted by StringUtils.makeDateString. The response is parsed as a whole list
	 * of ArticleCommentModel, not a single new comment, and that list goes to onAdded in the order
	 * the parser gives.
	 */
	public static void addBlogComment(final long userId, final String listingId, final String username,
			final String description, final Date date, final String blogId, final Context context,
			final OnBlogCommentAddedListener addedListener, final OnErrorListener onerrorlistener) {
		// The steps must stay in this order: postRequest only builds the request, the retry policy
		// must be set before the add, and nothing is sent until the request is queued on the last
		// line.
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, BLOG_COMMENT_INSERT), context,
				onerrorlistener, new RequestHandler() {
					// Volley calls this when it encodes the request body, so the captured final
					// arguments are read at send time.
					public Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(MONGO_LISTING_ID, listingId);
						params.put(CMT_USERNAME, username);
						params.put(CMT_USERID, String.valueOf(userId));
						params.put(DESCRIPTION, description);
						params.put(COMMENT_DATE, StringUtils.makeDateString(date));
						params.put(BLOG_LISTING_ID, blogId);
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						List<ArticleCommentModel> list = ArticleCommentModel.parseArticleCommentModels(json);
						addedListener.onAdded(list);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Inserts a review and delivers the listing's review list as the server returns it, reversed
	 * first. editReview and removeReview deliver their lists without reversing, so a listener
	 * shared with them sees the opposite order after this call.
	 */
	public static void addReview(final String listingId, final long userId, final String username, final String text,
			final Date date, final Context context, final OnReviewModificationListener addedListener,
			final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, REVIEW_INSERT), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(MONGODB_LISTING_ID, listingId);
						params.put(REV_USERID, String.valueOf(userId));
						params.put(REV_USERNAME, username);
						params.put(DESCRIPTION, text);
						params.put(REVIEW_DATE, StringUtils.makeDateString(date));
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);

						List<ReviewModel> list = ReviewModel.parseReviewModels(json);
						// The list is reversed in place, so a server list of [a, b, c] reaches
						// onModified as [c, b, a].
						Collections.reverse(list);
						addedListener.onModified(list);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * The same endpoint can answer Insert success or Remove success, so one call may either add or
	 * remove the favorite. The listener only gets the localized text, not a flag saying which of
	 * the two happened. The type field is always the fixed business value.
	 */
	public static void addToFavorites(final String listingId, final long userId, final Context context,
			final OnListingFavoriteListener favouriteListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, FAVOURITE_INSERT), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(USER_ID, String.valueOf(userId));
						params.put(ITEM_ID, listingId);
						params.put(TYPE, BUSINESS);
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						String msg = JsonUtils.getString(json, MSG);
						if (msg.equals(ADD_FAVORITE_SUCCESS)) {
							favouriteListener.onFavourite(context.getString(R.string.favorite_add_success));
						} else if (msg.equals(REMOVE_FAVORITE_SUCCESS)) {
							favouriteListener.onFavourite(context.getString(R.string.favorite_remove_success));
						} else {
							// Server-reported failures reuse the error listener with the message
							// field, the same path network errors take, so callers cannot tell the
							// two apart.
							onerrorlistener.onError(JsonUtils.getString(json, MESSAGE));
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Adapts Volley's error callback to the single-string OnErrorListener. The wording comes from
	 * VolleyErrorUtils, which receives the context so it can resolve resources.
	 */
	private static void callOnError(Context context, VolleyError err, OnErrorListener errorListener) {
		String message = VolleyErrorUtils.getMessage(err, context);
		errorListener.onError(message);
	}

	/**
	 * Sends a contact message. Only a msg exactly equal to success produces the localized sent
	 * text; any other value is reported through the error listener with the server's message
	 * field.
	 */
	public static void contact(final String username, final String email, final String text, final Context context,
			final OnTextListener textListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, CONTACT_US), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(CONTACT_NAME, username);
						params.put(EMAIL, email);
						params.put(DESCRIPTION, text);
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						String msg = JsonUtils.getString(json, MSG);
						if (msg.equals(SUCCESS)) {
							textListener.onResponse(context.getString(R.string.sent_success));
						} else {
							onerrorlistener.onError(JsonUtils.getString(json, MESSAGE));
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Edits a review by id on behalf of userId, sending the given date as current_time. The
	 * listener receives the refreshed review list in server order, with no reversal.
	 */
	public static void editReview(final long userId, final String reviewId, final String text, final Date date,
			final Context context, final OnReviewModificationListener addedListener,
			final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, EDIT_REVIEW_COMMENT), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(REVIEW_CMT_ID, reviewId);
						params.put(USER_ID, String.valueOf(userId));
						params.put(COMMENT_DETAIL, text);
						params.put(CURRENT_TIME, StringUtils.makeDateString(date));
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						List<ReviewModel> list = ReviewModel.parseReviewModels(json);
						addedListener.onModified(list);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Submits app feedback. No value is checked, so the listener always receives the msg field
	 * whatever the outcome, and only network failures reach the error listener. The app_name sent
	 * here is a fixed value that differs from the one getListings and searchListings send.
	 */
	public static void feedback(final String rating, final String like, final String improvements,
			final String username, final String email, final Context context, final OnTextListener textListener,
			final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, FEEDBACK), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(NAME, username);
						params.put(RATING, rating);
						params.put(LIKE_VALUE, like);
						params.put(IMPROVE, improvements);
						params.put(FROM_EMAIL, email);
						params.put("app_name", "Gadsden");
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						String msg = JsonUtils.getString(json, MSG);
						textListener.onResponse(msg);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Fetches a text page whose name is contentType.toString(). ContentType.parseContent pulls the
	 * text out of the JSON, and that text is what the listener receives.
	 */
	public static void getContent(final ContentType contentType, final Context context,
			final OnContentDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, CONTENT), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(NAME, contentType.toString());
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						String content = ContentType.parseContent(json);
						downloadedListener.onDownloaded(content);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * When isDefault is false the body carries no fields at all, so state, city and both date
	 * bounds are ignored. When it is true, all four are sent exactly as given.
	 */
	public static void getEventCategories(final String state, final String city, final String date_from,
			final String date_to, final boolean isDefault, final Context context,
			final OnEventCategoriesDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, EVENT_ITEM), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();

						if (isDefault) {
							params.put("city", city);
							params.put("state", state);
							params.put("date_from", date_from);
							params.put("date_to", date_to);
						}
						return params;
					}

					public void parseResponse(String response) {

						longInfo(response);

						JSONObject json = JsonUtils.toJson(response);
						List<EventCategoryModel> founds = EventCategoryModel.parseEventCategoryModels(json);
						downloadedListener.onDownloaded(founds);
						
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}
	

	/**
	 * Loads the home categories for userid and identifies the device by its stored device_id plus
	 * a fixed android type. The list delivered contains CategoriesModel items even though the
	 * listener is the event-category interface.
	 */
	public static void getCategoriesList(final String userid,final Context context,
			final OnEventCategoriesDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, HOME_CATEGORIES), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						
						
						// Read from preferences when the body is encoded. If no id has ever been
						// stored, an empty string is sent.
						String  deviceid =  PreferenceConnector.readString(context, "device_id", "");
						
						Map<String, String> params = new HashMap<String, String>();
						params.put("device_id", deviceid);
						params.put("device_type", "android");
						params.put(USER_ID, userid);
						return params;
					}
					
					public void parseResponse(String response) {

						longInfo(response);

						JSONObject json = JsonUtils.toJson(response);
						List<CategoriesModel> data = CategoriesModel.parseCategoriesModels(json);
						downloadedListener.onDownloaded(data);
						
						
					}

					
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}


	/**
	 * Hands the raw response text to the listener without parsing it. getStateAPI instead parses a
	 * different endpoint into StateModel objects.
	 */
	public static void getStates(final Context context, final OnEventStateDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		String url="get_states.php";
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL,url), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						return params;
					}

					public void parseResponse(String response) {

						longInfo(response);
						downloadedListener.onDownloaded(response);
					}

				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}
	
	
	/**
	 * Sends stateid as state_id and passes the unparsed JSON text to the same listener type that
	 * getStates uses.
	 */
	public static void getCities(final Context context,final String stateid, final OnEventStateDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		String url="get_cities.php";
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL,url), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("state_id", stateid);
						return params;
					}

					public void parseResponse(String response) {

						longInfo(response);
						
						downloadedListener.onDownloaded(response);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Lists events for a category within a state, city and date range. All five values are sent as
	 * given under their own keys, with categoryId under eventid.
	 */
	public static void getEvents(final String categoryId,final String  stateid,final String  cityid,final String  date_from,final String  date_to, final Context context,
			final OnEventsDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, EVENT_ITEM_LIST), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();

						params.put(EVENTID, categoryId);
						params.put("state_id", stateid);
						params.put("city_id", cityid);
						params.put("date_from", date_from);
						params.put("date_to", date_to);
						return params;
					}

					public void parseResponse(String response) {

						longInfo(response);

						// Starts as null so that, if both the parse and the fallback fail,
						// parseEventModels receives null.
						JSONObject json = null;
						// An empty data array used when toJson throws. The listener then gets
						// whatever parseEventModels makes of no events, and the error listener is
						// not called.
						String fake = "{\"data\":[]}";
						// Fall back to an empty data list when the response cannot be parsed
						try{
							json = JsonUtils.toJson(response);
						}catch (Exception e) {
							try {
								json = new JSONObject(fake);
							} catch (JSONException ex) {
								Log.e(TAG, e.getMessage(), e);
							}
						}
						
						List<EventModel> list = EventModel.parseEventModels(json);
						downloadedListener.onDownloaded(list);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	
	/**
	 * Returns the user's favorite listings reversed from server order, so for [a, b, c] the
	 * listener gets [c, b, a].
	 */
	public static void getFavorites(final long userId, final Context context,
			final OnFavoritesDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, FAVOURITE_BUSINESS), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(USER_ID, String.valueOf(userId));
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						List<FavoriteModel> list = FavoriteModel.parseFavoriteModels(json);
						Collections.reverse(list);
						downloadedListener.onDownloaded(list);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Unlike most methods here, this one wraps both parsing and the listener call in a catch-all.
	 * A malformed body, or an exception thrown inside onDownloaded itself, ends up as the
	 * localized server_error message.
	 */
	public static void getListingDetails(final String listingId, final long userId, final Context context,
			final OnDetailsDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, BUSINESS_DETAILS), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(BUSINESS_ID, listingId);
						params.put(USER_ID, String.valueOf(userId));
						return params;
					}

					public void parseResponse(String response) {
						try {
							JSONObject json = JsonUtils.toJson(response);
							ListingDetailModel details = ListingDetailModel.parseListingDetailModel(json);
							downloadedListener.onDownloaded(details);
						} catch (Exception ex) {
							Log.e(TAG, ex.getMessage(), ex);
							onerrorlistener.onError(context.getString(R.string.server_error));
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Lists businesses for a category key, with a fixed app_name. There are three outcomes: a null
	 * parse gives Server Error, an empty parsed list gives No results found., and anything else
	 * delivers the list.
	 */
	public static void getListings(final String subcategoryAlias, final Context context,
			final OnListingsDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, BUSINESS_LISTINGS), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(CATEGORY_ID, subcategoryAlias);
						params.put("app_name", "app gadsden");
						return params;
					}

					public void parseResponse(String response) {
						// A null from toJson is treated as an unreadable body. The same text is
						// then parsed again for use.
						if(JsonUtils.toJson(response) != null) {
							JSONObject json = JsonUtils.toJson(response);
							List<ListingModel> listingModels = ListingModel.parseListingModels(json);
							if(listingModels.size() > 0) {
								downloadedListener.onDownloaded(listingModels);
							} else {
								onerrorlistener.onError("No results found.");
							}
						} else {
							onerrorlistener.onError("Server Error");
						}

					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);

	}

	/**
	 * Posts to whichever endpoint file url names, sending only the signed-in user's id. Unlike
	 * getListings, an empty parsed list is still passed to the listener rather than reported as an
	 * error.
	 */
	public static void Left(final Context context,String url,  final OnListingsDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, url), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						String user_id = "";
						CurrentUser currentUser = ApplicationController.getInstance().getCurrentUser();
						// Signed-out users still send the user_id field, set to an empty string,
						// rather than leaving it out.
						if (currentUser.isAuthorized()) {
							user_id = String.valueOf(currentUser.getModel().getId());
						}
						
						Map<String, String> params = new HashMap<String, String>();
						params.put(USER_ID, user_id);
						return params;
					}

					public void parseResponse(String response) {
						if(JsonUtils.toJson(response) != null) {
							JSONObject json = JsonUtils.toJson(response);
							List<ListingModel> listingModels = ListingModel.parseListingModels(json);
									downloadedListener.onDownloaded(listingModels);
						} else {
							onerrorlistener.onError("Server Error");
						}

					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);

	}

	/**
	 * Searches by free text. The user_id comes from preferences under CurrentUser.USER_ID, empty
	 * when absent, rather than from the CurrentUser object that Left uses. An empty result list
	 * goes to the error listener as No results found.
	 */
	public static void searchListings(final String query, final Context context,
			final OnListingsDownloadedListener downloadedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, SEARCH), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {

						String  user_id = PreferenceConnector.readString(context, CurrentUser.USER_ID, "");

						Map<String, String> params = new HashMap<String, String>();
						params.put(SEARCH_WORDS, query);
						params.put("app_name", "app gadsden");
						params.put(USER_ID,user_id);
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						List<SearchListingModel> list = SearchListingModel.parseModels(json);
						if(list.size() > 0) {
							downloadedListener.onDownloaded(list);
						} else {
							onerrorlistener.onError("No results found");
						}

					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);

	}

	/**
	 * Sends rating.toString() as the rating for the listing. On success onRated carries no data,
	 * so the new totals are not returned through this call.
	 */
	public static void likeUnlikeListing(final String listingId, final long userId, final RatingType rating,
			final Context context, final OnListingRatedListener ratedListener, final OnErrorListener errorListener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, RATE_BUSINESS), context, errorListener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(BUSINESS_ID, listingId);
						params.put(RATING, rating.toString());
						params.put(USER_ID, String.valueOf(userId));
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						String msg = JsonUtils.getString(json, MSG);
						if (msg.equals(SUCCESS)) {
							ratedListener.onRated();
						} else {
							String err = JsonUtils.getString(json, MESSAGE);
							errorListener.onError(err);
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Logs in with a social account. userId goes under the username key, the display name under
	 * name, and the service under socialType.toString(), along with the device id and type. If
	 * parseSocialUserModel throws UserRegistrationException, its message becomes the error text.
	 */
	public static void loginSocial(final String username,final String userId, final SocialType socialType, final Context context,
			final OnUserAuthListener authListener, final OnErrorListener errorListener) {

		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL,SOCIAL_LOGIN), context, errorListener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(USERNAME, userId);
						params.put(SERVICE, socialType.toString());
						params.put(NAME, username);
						params.put("device_type", "android"); 
						String  deviceid =  PreferenceConnector.readString(context, "device_id", "");
						params.put("device_id", deviceid);
						return params;
					}

					public void parseResponse(String response) {
						try {
							JSONObject json = JsonUtils.toJson(response);
							UserModel userModel = UserModel.parseSocialUserModel(json,username,"");
							authListener.onRegistered(userModel);
						} catch (UserRegistrationException ex) {
							errorListener.onError(ex.getMessage());
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	
	
	}

	/**
	 * Password login that sends the stored device id and a fixed android type along with the
	 * credentials. If parseUserModel throws UserRegistrationException, its message goes to the
	 * error listener.
	 */
	public static void loginUser(final String username, final String password, final Context context,
			final OnUserAuthListener authListener, final OnErrorListener errorListener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, USER_LOGIN), context, errorListener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(USER_NAME, username);
						params.put(PASSWORD, password);
						    String  deviceid =  PreferenceConnector.readString(context, "device_id", "");
						params.put("device_id", deviceid);
						params.put("device_type", "android");
						return params;
					}

					public void parseResponse(String response) {
						try {
							JSONObject json = JsonUtils.toJson(response);
							UserModel userModel = UserModel.parseUserModel(json);
							authListener.onRegistered(userModel);
						} catch (UserRegistrationException ex) {
							errorListener.onError(ex.getMessage());
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	
	}
	/**
	 * Registers this device against a category and a parent category, with listingId sent as
	 * category_id. The user id is empty when nobody is signed in. The raw response text goes to
	 * the listener unparsed.
	 */
	public static void registerdevices(final String  listingId,  final String parentid,final Context context,
			final OnaddDeviceListener addedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, "register_devices.php"), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						
						String  deviceid =  PreferenceConnector.readString(context, "device_id", "");
						
						Map<String, String> params = new HashMap<String, String>();
						params.put("device_id", deviceid);

						params.put("parent_category_id", parentid);
						params.put(CATEGORY_ID, listingId);
						params.put("device_type", "android");
						
						String user_id = "";
						CurrentUser currentUser = ApplicationController.getInstance().getCurrentUser();
						if (currentUser.isAuthorized()) {
							user_id = String.valueOf(currentUser.getModel().getId());
						}

						params.put(USER_ID, user_id);

						return params;
					}
					
					public void parseResponse(String response) {
						addedListener.onDownloaded(response);
					}
					
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}
	
	/**
	 * Changes a password for an explicit numeric user id, posting to a base address other than
	 * API_URL. Only a msg exactly equal to Error counts as failure and maps to server_down. Every
	 * other msg value is reported as a successful change.
	 */
	public static void PasswordReset(final int userid,final String oldPassword,
			final String newPassword,final  Context context,
			final OnTextListener textListener, final OnErrorListener errorListener) {
	
		
		StringRequest rq = postRequest(StringUtils.makeUrlString("http://directory.example/directorymobile", "change_password.php"), context, errorListener,
				
				
				new RequestHandler() {
					public Map getParams() {
						
						Map<String, String> params = new HashMap<String, String>();
						params.put(USER_ID, userid+"");
						params.put("old_password", oldPassword);
						params.put("new_password", newPassword);
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						String msg = JsonUtils.getString(json, MSG);

						if (msg.equals("Error")) {

							errorListener.onError(context.getString(R.string.server_down));
							

						} else {
							textListener.onResponse(context.getString(R.string.password_has_been_change));
						}

					}
				});

		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	
	}
	
	
	
	/**
	 * Builds, but does not queue, a form-encoded POST. Success bodies go to
	 * requestHandler.parseResponse and failures to callOnError. Because getParams is delegated,
	 * the form fields are computed each time Volley encodes the body, including on a retry, not
	 * when the request is built.
	 */
	private static StringRequest postRequest(String url, final Context context,
			final OnErrorListener onerrorlistener, final RequestHandler requestHandler) {
		return new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			public void onResponse(String response) {
				requestHandler.parseResponse(response);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				callOnError(context, error, onerrorlistener);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// Sets the form content type explicitly to match how Volley encodes the map
				// returned by getParams.
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				return headers;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The raw Map from RequestHandler is returned as Map<String, String> through an
				// unchecked conversion, so every handler must put only String values in it.
				return requestHandler.getParams();
			}
		};
	}

	/**
	 * Signs up with email and password, and sends user_name only when username is non-empty.
	 * username must not be null, because isEmpty is called on it. Parse failures arrive as
	 * UserRegistrationException messages.
	 */
	public static void registerUser(final String username, final String email, final String password,
			final Context context, final OnUserAuthListener authListener, final OnErrorListener errorListener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, USER_SIGNUP), context, errorListener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
							if (!username.isEmpty()) {
							 params.put(USER_NAME, username);
						}
						
						params.put(EMAIL, email);
						params.put(PASSWORD, password);
						return params;
					}

					public void parseResponse(String response) {
						try {
							JSONObject json = JsonUtils.toJson(response);
							UserModel userModel = UserModel.parseUserModel(json);
							authListener.onRegistered(userModel);
						} catch (UserRegistrationException ex) {
							errorListener.onError(ex.getMessage());
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Deletes a review by id for userId. The listener receives the remaining reviews in server
	 * order, with no reversal.
	 */
	public static void removeReview(final String reviewId, final long userId, final Context context,
			final OnReviewModificationListener addedListener, final OnErrorListener onerrorlistener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, DELETE_REVIEW_COMMENT), context,
				onerrorlistener, new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(REVIEW_CMT_ID, reviewId);
						params.put(USER_ID, String.valueOf(userId));
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						List<ReviewModel> list = ReviewModel.parseReviewModels(json);
						addedListener.onModified(list);
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);

	}

	/**
	 * Only a msg equal to Failure maps to the check_email text. Any other value, including an
	 * unexpected one, reports that the password was sent.
	 */
	public static void restorePassword(final String email, final Context context, final OnTextListener textListener,
			final OnErrorListener errorListener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, FORGOT_PASSWORD), context, errorListener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put(EMAIL, email);
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						String msg = JsonUtils.getString(json, MSG);
						if (msg.equals(FAILURE)) {
							errorListener.onError(context.getString(R.string.check_email));
						} else {
							textListener.onResponse(context.getString(R.string.password_has_been_sent));
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	}

	/**
	 * Works like PasswordReset, but posts to API_URL, takes the user id from preferences (empty
	 * when absent) and maps Error to a fixed Incorrect password. text instead of a resource
	 * string.
	 */
	public static void resetPassword(final String oldpwd,final String newpwd, final Context context, final OnTextListener textListener,
			final OnErrorListener errorListener) {
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL, "reset_password.php"), context, errorListener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("old_password", oldpwd);
						params.put("new_password", newpwd);
						params.put(USER_ID,PreferenceConnector.readString( context, CurrentUser.USER_ID, ""));
						return params;
					}

					public void parseResponse(String response) {
						JSONObject json = JsonUtils.toJson(response);
						String msg = JsonUtils.getString(json, MSG);
						if (msg.equals("Error")) {
							errorListener.onError("Incorrect password.");
						} else {
							textListener.onResponse(context.getString(R.string.password_has_been_change));
						}
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
	
	}

	/**
	 * The per-request strategy handed to postRequest: getParams supplies the form fields and
	 * parseResponse consumes a successful body. Its raw types mean value types are not checked at
	 * compile time.
	 */
	private static interface RequestHandler {
		void parseResponse(String response);

		Map getParams();
	}

	public interface OnBlogCommentAddedListener {
		void onAdded(List comments);
	}

	public interface OnCategoriesDownloadedListener {
		void onDownloaded(Map categoryMap);
	}

	public interface OnContentDownloadedListener {
		void onDownloaded(String text);
	}

	public interface OnDetailsDownloadedListener {
		void onDownloaded(ListingDetailModel model);
	}

	public interface OnErrorListener {
		void onError(String message);
	}

	/**
	 * Also used by getCategoriesList, which delivers CategoriesModel items, so the element type
	 * depends on which method called it.
	 */
	public interface OnEventCategoriesDownloadedListener {
		void onDownloaded(List models);
	}
	
	/**
	 * Receives unparsed JSON text from both getStates and getCities.
	 */
	public interface OnEventStateDownloadedListener {
		void onDownloaded(String json);
	}

	public interface OnEventsDownloadedListener {
		void onDownloaded(List models);
	}

	public interface OnFavoritesDownloadedListener {
		void onDownloaded(List models);
	}

	public interface OnListingFavoriteListener {
		void onFavourite(String msg);
	}

	public interface OnListingRatedListener {
		void onRated();
	}

	/**
	 * The items are ListingModel from getListings and Left, and SearchListingModel from
	 * searchListings.
	 */
	public interface OnListingsDownloadedListener {
		void onDownloaded(List models);
	}

	/**
	 * The order depends on the caller: reversed after addReview, server order after editReview and
	 * removeReview.
	 */
	public interface OnReviewModificationListener {
		void onModified(List models);
	}

	public interface OnTextListener {
		void onResponse(String text);
	}

	public interface OnUserAuthListener {
		void onRegistered(UserModel userModel);
	}
	
	public interface OnaddDeviceListener {
		void onDownloaded(String response);
	}

	// Walks the text in 4000-character chunks; the chunks themselves are not logged.
	public static void longInfo(String str) {
		// For 9000 characters this recurses on the last 5000, then on the last 1000, and stops.
		// Recursion depth grows by one for every 4000 characters.
		if (str.length() > 4000) {
			longInfo(str.substring(4000));
		}
	}

	/**
	 * Fetches cache.php with no form fields and passes the raw body to the listener without
	 * parsing it.
	 */
	public  static void getMainCategorySvubcategory(final Context context,
		 final OnMainCategoryDownloadedListener downloadedListener, final OnErrorListener onerrorlistener){
		String url= "cache.php";
		
		
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL,url), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						return params;
					}

					@Override
					public void parseResponse(String response) {
						  downloadedListener.onMainCategoryDownloaded(response);
						
					}
				});
		
		// Logs the request's toString at error level before it is queued.
		Log.e("request ", ""+rq);
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
		
	}
	

	
	/**
	 * Sends no form fields, parses the reply into MaincategoriesModel items and hands the list to
	 * GetMCategory.
	 */
	public static void getMainCategoryAPI(final Context context,
			final GetMCategory getMCategory, final OnErrorListener onerrorlistener) {
		
		String url= "getmaincategories.php";
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL,url), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
					
						return params;
					}

					public void parseResponse(String response) {
						
						longInfo(response);
						
						 
						 JSONObject json = JsonUtils.toJson(response);
						 List<MaincategoriesModel> data=MaincategoriesModel.parseMaincategoriesModels(json);
						
							 getMCategory.getMCategory(data);
						 
						
						
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
		
	}

	
	/**
	 * Sends id as maincat_id to fetch that main category's subcategories, parsed into
	 * SubCategoryModel items.
	 */
	public static void getSubCategoryAPI(final Context context,
			final GetSCategory getSCategory, final String id, final OnErrorListener onerrorlistener) {
		String url= "getsubcategories.php";
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL,url), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
						
							params.put("maincat_id", id);
					
						return params;
					}

					public void parseResponse(String response) {
						
						longInfo(response);
						 
						 
						 JSONObject json = JsonUtils.toJson(response);
						 List<SubCategoryModel> data=SubCategoryModel.parseSubcategoriesModels(json);
						
							 getSCategory.getSCategory(data);
						 
						
						
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
		
	}
	
	/**
	 * Sends no form fields and parses the state list into StateModel items for GetState.
	 */
	public static void getStateAPI(final Context context,
			final GetState getstate, final OnErrorListener onerrorlistener) {
		
		String url= "get_states_list.php";
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL,url), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
					
						return params;
					}

					public void parseResponse(String response) {
						
						longInfo(response);
						 
						 
						 JSONObject json = JsonUtils.toJson(response);
						 List<StateModel> data=StateModel.parseStateModels(json);
						
							 getstate.getState(data);
						 
						
						
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
		
	}
	
	/**
	 * Sends only keyword, with no app_name or user_id unlike searchListings.
	 * SearchResultModel.parseSearchResult yields plain strings, which are delivered as the
	 * city-name list.
	 */
	public static void getSearchAPI(final Context context,
			final GetSearchResult getSearchResult, final String keyword, final OnErrorListener onerrorlistener) {
		
		String url= "business_cities.php";
		StringRequest rq = postRequest(StringUtils.makeUrlString(API_URL,url), context, onerrorlistener,
				new RequestHandler() {
					public Map getParams() {
						Map<String, String> params = new HashMap<String, String>();
					params.put("keyword", keyword);
						return params;
					}

					public void parseResponse(String response) {
						 
						 JSONObject json = JsonUtils.toJson(response);
						 List<String> data=SearchResultModel.parseSearchResult(json);
						
							 getSearchResult.getSearchResult(data);
						 
						
						
					}
				});
		rq.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		ApplicationController.getInstance().addToRequestQueue(rq);
		
	}
	
	public interface GetMCategory{
		void getMCategory(List<MaincategoriesModel> modelList);
	}

	public interface GetSCategory{
		void getSCategory(List<SubCategoryModel> smodelList);
	}

	public interface GetState{
		void getState(List<StateModel> stateList);
	}

	public interface GetSearchResult{
		void getSearchResult(List<String> cityNames);
	}

	public interface OnMainCategoryDownloadedListener {
		void onMainCategoryDownloaded(String data);
	}

}
