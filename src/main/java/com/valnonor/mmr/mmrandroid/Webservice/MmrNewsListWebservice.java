/*
 * Sends a JSON body by HTTP POST to a news endpoint and, on a 200 reply, fills the
 * application-wide MmrData with fields from each item of the reply's latest_news array. The three
 * public Connect methods share one sequence. They cast the given Context to an Activity to reach
 * MmrData and build the POST with JSON headers. They then clear MmrData's collections, get a
 * JSONObject from JSONParserPost and copy each item's fields across. The all-news and latest-news
 * variants first check for otp_status, and the latest variant also reads center_ads and
 * hideAddNews. Each returns the status code as a string, and the instance fields menu, centre_ad,
 * data, statusCode and mListOfAds carry over between calls.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.CenterAdClass;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Activity, but onCreate only calls super; the public methods work on the Context passed
 * to them rather than on this activity.
 */
public class MmrNewsListWebservice extends Activity
 {
	// General Declaration

	JSONArray menu = null;
	JSONArray centre_ad = null;
	Context context;

	/**
	 * A field rather than a local, so a value set by one call survives into the next call that
	 * does not assign it.
	 */
	int statusCode;

	/**
	 * Assigned only inside the Connect methods, from the passed Context's application, so the
	 * private parse methods need one of those to have run on this instance first.
	 */
	MmrData data;
	AlertDialogManager alert;
	/**
	 * Created once per instance and never emptied here, so each ConnectLatestNewsWebService call
	 * appends that response's ads after any added by earlier calls.
	 */
	ArrayList<CenterAdClass> mListOfAds = new ArrayList<CenterAdClass>();
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Parses a string already in hand through getJSONObjectFromUrlData instead of making a
	 * request, and does not clear data's collections before filling them.
	 */
	private void parseJSONLogin(String val, Context context) throws JSONException {
		System.out.println("Inside Parse JSON....");
		JSONParserPost jParser = new JSONParserPost();
		JSONObject json = jParser.getJSONObjectFromUrlData(val);
		menu = json.getJSONArray("latest_news");
		String fpage = json.getString("fpage");
		data.setFpage(fpage);
		System.out.println("fage" + fpage);
		data.setFpage(fpage);
		int count = menu.length();
		// With an empty latest_news array, only fpage is recorded.
		if (count > 0)
		{
			for (int i = 0; i < menu.length(); i++)
			{
				JSONObject c = menu.getJSONObject(i);
				String news_id = c.getString("news_id");
				data.setNewsId(news_id);
				String modify_date = c.getString("date");
				data.setdate(modify_date);
				String description = c.getString("description");
				data.setDescription(description);
				String title = c.getString("title");
				data.setTitle(title);
				String pdf_link = c.getString("pdfLink");
				data.setPdfLink(pdf_link);
				String image = c.getString("image");

				data.setImageUrl(image);

				System.out.println(c.getString("news_id") + " news_id");
				System.out.println(c.getString("description") + " description");
				System.out.println(c.getString("title") + " title");
				System.out.println(c.getString("image") + " image");
				System.out.println(c.getString("image") + " image");




			}
		}
	}


	public String ConnectAllNewsWebService(String urlpost, JSONObject json,Context context) throws UnsupportedEncodingException, JSONException {
		this.mContext = context;
		alert = new AlertDialogManager();
		// The cast requires context to be an Activity whose Application is MmrData; it sits
		// outside the try, so a mismatch throws to the caller instead of returning a status.
		data = (MmrData) ((Activity) mContext).getApplication();
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// Routed by the device's proxy setting, as the HttpURLConnection calls are.
		httpclient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		String url = urlpost;

		HttpPost httpPost = new HttpPost(url);

		httpPost.setHeader("Authorization", "Basic API_USER:API_PASSWORD");
		httpPost.setHeader("Accept", " application/json");
		httpPost.setHeader("Content-type", "application/json");
		// The body is the JSON object's text encoded as UTF-8; this StringEntity constructor is
		// where the declared UnsupportedEncodingException can come from.
		HttpEntity requestEntity = new StringEntity(json.toString(), "UTF-8");
		httpPost.setEntity(requestEntity);

		try {
			HttpResponse response1 = httpclient.execute(httpPost);
			statusCode = response1.getStatusLine().getStatusCode();

			// Any other status skips parsing, leaves MmrData untouched and is returned as is, e.g.
			// "404".
			if (statusCode == 200)
			{
				HttpEntity entity = response1.getEntity();
				if (entity != null) {
					entity.getContent();
					JSONParserPost jParserPost = new JSONParserPost();
					// Every collection filled below is cleared first so entries from an earlier
					// call are not mixed with this response.
					data.getNewsId().clear();
					data.getPdfLink().clear();
					data.getdate().clear();
					data.getDescription().clear();
					data.getTitle().clear();
					data.getImageUrl().clear();
					data.getAddedBy().clear();
					data.getProfilePic().clear();
					data.getImageExt().clear();

					// Reset so an empty value marks a news reply; it is set again only when this
					// response carries otp_status.
					data.setmOtpStatus("");

								// The object parsed is obtained from JSONParserPost with the same
								// URL and body, not read from the entity above.
								JSONObject jsonObj = jParserPost.getJSONObjectFromUrl(urlpost, json);
							// A reply with otp_status is treated as a status message and its news
							// keys are not read; message must also be present, or getString throws
							// and the method returns "0".
							if(jsonObj.has("otp_status"))
							{
								String otp_status = jsonObj.getString("otp_status");
								data.setmOtpStatus(otp_status);
								String message = jsonObj.getString("message");
								data.setmMessage(message);

							}
							else {

								// fpage is required next to latest_news and is stored even when
								// the array is empty.
								menu = jsonObj.getJSONArray("latest_news");
								String fpage = jsonObj.getString("fpage");
								data.setFpage(fpage);
								System.out.println("fage" + fpage);
								data.setFpage(fpage);
								int count = menu.length();
								if (count > 0) {
									for (int i = 0; i < menu.length(); i++) {
										JSONObject c = menu.getJSONObject(i);
										String news_id = c.getString("news_id");
										data.setNewsId(news_id);
										String modify_date = c.getString("date");
										data.setdate(modify_date);
										String description = c.getString("description");
										data.setDescription(description);
										String title = c.getString("title");
										data.setTitle(title);
										String pdf_link = c.getString("pdfLink");
										data.setPdfLink(pdf_link);
										String image = c.getString("image");

										data.setImageUrl(image);

										// getString throws on a missing key. If the second of
										// three items lacks addedBy, that item's fields up to
										// image have already reached data, the loop stops and the
										// catch below makes the result "0".
										String addedby = c.getString("addedBy");
										data.setAddedBy(addedby);

										String profile_path = c.getString("profile_pic");
										data.setProfilePic(profile_path);

										String image_ext = c.getString("news_image_ext");
										data.setImageExt(image_ext);

										System.out.println(c.getString("news_id") + " news_id");
										System.out.println(c.getString("description") + " description");
										System.out.println(c.getString("title") + " title");
										System.out.println(c.getString("image") + " image");
										System.out.println(c.getString("image") + " image");
									}
								}


							}
					}

				}
			}

		catch (IOException e) {
			// Both catches set 0, so any network or parsing failure returns "0" rather than the
			// HTTP status.
			statusCode = 0;
		}  catch (Exception e1)
		{
			statusCode = 0;
			System.out.println("eeeeeee"+e1);
		}

		return  String.valueOf(statusCode);

	}

	/**
	 * Same flow as ConnectAllNewsWebService, plus center ads and the hideAddNews flag; it also
	 * clears MmrData's center-ad list before parsing.
	 */
	public String ConnectLatestNewsWebService(String urlpost, JSONObject json,Context context) throws UnsupportedEncodingException, JSONException {
		this.mContext = context;
		alert = new AlertDialogManager();
		data = (MmrData) ((Activity) mContext).getApplication();
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// Routed by the device's proxy setting, as the HttpURLConnection calls are.
		httpclient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		String url = urlpost;
		HttpPost httpPost = new HttpPost(url);

		httpPost.setHeader("Authorization", "Basic API_USER:API_PASSWORD");
		httpPost.setHeader("Accept", " application/json");
		httpPost.setHeader("Content-type", "application/json");
		HttpEntity requestEntity = new StringEntity(json.toString(), "UTF-8");
		httpPost.setEntity(requestEntity);

		try {
			HttpResponse response1 = httpclient.execute(httpPost);
			statusCode = response1.getStatusLine().getStatusCode();

			if (statusCode == 200) {
				HttpEntity entity = response1.getEntity();
				if (entity != null) {
					entity.getContent();
					JSONParserPost jParserPost = new JSONParserPost();
					data.getNewsId().clear();
					data.getdate().clear();
					data.getDescription().clear();
					data.getTitle().clear();
					data.getImageUrl().clear();
					data.getPdfLink().clear();
					data.getAddedBy().clear();
					data.getProfilePic().clear();
					data.getImageExt().clear();
					data.getmListOfCenterAds().clear();

					data.setmOtpStatus("");
					JSONObject jsonObj = jParserPost.getJSONObjectFromUrl(urlpost, json);
					if (jsonObj.has("otp_status")) {
						String otp_status = jsonObj.getString("otp_status");
						data.setmOtpStatus(otp_status);
						String message = jsonObj.getString("message");
						data.setmMessage(message);

					} else {
						menu = jsonObj.getJSONArray("latest_news");
						// center_ads and hideAddNews are required here: getJSONArray and
						// getBoolean throw when either is absent, which ends parsing before any
						// news item is read.
						centre_ad = jsonObj.getJSONArray("center_ads");
						String fpage = jsonObj.getString("fpage");
						data.setFpage(fpage);
						boolean hideAddNews = jsonObj.getBoolean("hideAddNews");
					data.setmHideNews(hideAddNews);

						System.out.println("fage" + fpage);
						data.setFpage(fpage);
						// The ad list is handed to MmrData only when center_ads is non-empty; with
						// zero ads MmrData keeps the list it cleared above.
						int count = centre_ad.length();
						/*Each tab having dynamic Ad news there for iteraing the arrayList and adding it to Main Array List*/
						if (count > 0) {
							for (int i = 0; i < centre_ad.length(); i++) {
								// optJSONObject returns null for an element that is not an object,
								// and that null is what CenterAdClass receives.
								CenterAdClass cManager = new CenterAdClass(centre_ad.optJSONObject(i));
								mListOfAds.add(cManager);
							}
							//Setting the array List to main AL
							data.setmListOfCenterAds(mListOfAds);

							}




						// News items are read only after the ads have been handed over, so a
						// failure in this loop leaves the ads already stored.
						int count1 = menu.length();
						if (count1 > 0) {
							for (int i = 0; i < menu.length(); i++) {
								JSONObject c = menu.getJSONObject(i);
								String news_id = c.getString("news_id");
								data.setNewsId(news_id);
								String modify_date = c.getString("date");
								data.setdate(modify_date);
								String description = c.getString("description");
								data.setDescription(description);
								String title = c.getString("title");
								data.setTitle(title);
								String pdf_link = c.getString("pdfLink");
								data.setPdfLink(pdf_link);
								String image = c.getString("image");

								data.setImageUrl(image);

								String addedby = c.getString("addedBy");
								data.setAddedBy(addedby);

								String profile_path = c.getString("profile_pic");
								data.setProfilePic(profile_path);

								String image_ext = c.getString("news_image_ext");
								data.setImageExt(image_ext);

							}
						}
					}

				}
			}
		}catch (IOException e) {

		}  catch (Exception e1)
		{
			// Neither catch here changes statusCode. A failure after a 200 is read still returns
			// "200", and a failed execute returns whatever the field held from the previous call,
			// or "0" on a new instance.
			System.out.println("eeeeeee"+e1);
		}

		return  String.valueOf(statusCode);

	}

	/**
	 * The simplest variant has no OTP check and no ads, and reads only six fields per item; the
	 * added-by, profile-picture and image-extension collections are neither cleared nor filled, so
	 * they keep values from any earlier call.
	 */
	public String ConnectPopularNewsWebService(String urlpost, JSONObject json,Context context) throws UnsupportedEncodingException, JSONException {
		this.mContext = context;
		alert = new AlertDialogManager();
		data = (MmrData) ((Activity) mContext).getApplication();
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// Routed by the device's proxy setting, as the HttpURLConnection calls are.
		httpclient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		String url = urlpost;
		HttpPost httpPost = new HttpPost(url);

		httpPost.setHeader("Authorization", "Basic API_USER:API_PASSWORD");
		httpPost.setHeader("Accept", " application/json");
		httpPost.setHeader("Content-type", "application/json");
		HttpEntity requestEntity = new StringEntity(json.toString(), "UTF-8");
		httpPost.setEntity(requestEntity);

		try {
			HttpResponse response1 = httpclient.execute(httpPost);
			statusCode = response1.getStatusLine().getStatusCode();

			if (statusCode == 200)
			{
				HttpEntity entity = response1.getEntity();
				if (entity != null) {
					entity.getContent();
					JSONParserPost jParserPost = new JSONParserPost();
					data.getNewsId().clear();
					data.getdate().clear();
					data.getDescription().clear();
					data.getTitle().clear();
					data.getImageUrl().clear();
					data.getPdfLink().clear();


					// Unlike the other two variants, a reply without latest_news throws here and
					// the exception is caught below, so the method returns "200" with MmrData's
					// cleared collections left empty.
					JSONObject jsonObj = jParserPost.getJSONObjectFromUrl(urlpost, json);
					menu = jsonObj.getJSONArray("latest_news");
					String fpage = jsonObj.getString("fpage");
					data.setFpage(fpage);
					System.out.println("fage" + fpage);
					data.setFpage(fpage);
					int count = menu.length();
					if (count > 0) {
						for (int i = 0; i < menu.length(); i++) {
							JSONObject c = menu.getJSONObject(i);
							String news_id = c.getString("news_id");
							data.setNewsId(news_id);
							String modify_date = c.getString("date");
							data.setdate(modify_date);
							String description = c.getString("description");
							data.setDescription(description);
							String title = c.getString("title");
							data.setTitle(title);
							String pdf_link = c.getString("pdfLink");
							data.setPdfLink(pdf_link);
							String image = c.getString("image");

							data.setImageUrl(image);

							System.out.println(c.getString("news_id") + " news_id");
							System.out.println(c.getString("description") + " description");
							System.out.println(c.getString("title") + " title");
							System.out.println(c.getString("image") + " image");

						}
					}
				}

			}
		}   catch (IOException e) {

		}  catch (Exception e1)
		{
			System.out.println("eeeeeee"+e1);
		}

		return  String.valueOf(statusCode);


	}

	/**
	 * Clears the same six collections as ConnectPopularNewsWebService, then parses a supplied
	 * string; it dereferences data without assigning it, so it throws NullPointerException unless
	 * a Connect method has already run on this instance.
	 */
	private void parseJSONLatest(String val, Context context) throws JSONException {
		System.out.println("Inside Parse JSON....");
		JSONParserPost jParser = new JSONParserPost();
		data.getNewsId().clear();
		data.getdate().clear();
		data.getDescription().clear();
		data.getTitle().clear();
		data.getImageUrl().clear();
		data.getPdfLink().clear();
		JSONObject json = jParser.getJSONObjectFromUrlData(val);
		// As in the other parsers, latest_news and fpage must both be present or getJSONArray and
		// getString throw, and the exception propagates to the caller because this method has no
		// catch.
		menu = json.getJSONArray("latest_news");
		String fpage = json.getString("fpage");
		data.setFpage(fpage);
		System.out.println("fage" + fpage);
		data.setFpage(fpage);
		int count = menu.length();
		if (count > 0) {
			for (int i = 0; i < menu.length(); i++) {
				JSONObject c = menu.getJSONObject(i);
				String news_id = c.getString("news_id");
				data.setNewsId(news_id);
				String modify_date = c.getString("date");
				data.setdate(modify_date);
				String description = c.getString("description");
				data.setDescription(description);
				String title = c.getString("title");
				data.setTitle(title);
				String pdf_link = c.getString("pdfLink");
				data.setPdfLink(pdf_link);
				String image = c.getString("image");

				data.setImageUrl(image);

			}
		}
	}
	}
