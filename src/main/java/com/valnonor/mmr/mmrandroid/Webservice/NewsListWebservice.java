/*
 * Fetches one page of news items from a remote web service and loads them into the application's
 * shared MmrData object. Each public Connect method builds a URL carrying the URL-encoded user id
 * (and, for the latest-news call, a group id) and sends a POST with JSON headers and a 10-second
 * connection timeout. Only when the reply has status 200 and a body does it hand the same URL
 * string to its parse method. The parse method uses JSONParserPost to get a JSON object, clears
 * the four shared lists, stores fpage and adds each entry's fields. The caller gets back the HTTP
 * status code.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListWebservice extends Activity {
	Context mContext;
	/**
	 * Kept between calls: if execute throws before this is assigned, the method returns the
	 * previous call's code, or 0 on an instance's first call.
	 */
	int statusCode;
	JSONArray menu;
	MmrData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public int ConnectAllNewsWebService(int page, String userid,
			Context registration) throws UnsupportedEncodingException,
			JSONException {
		mContext = registration;
		// The Context must be an Activity whose Application is MmrData; otherwise the cast throws
		// ClassCastException before the try block, so the caller sees it.
		data = (MmrData) ((Activity) mContext).getApplication();
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		// Encoding keeps reserved characters in the id from breaking the query string; for example
		// "a b&c" becomes "a+b%26c".
		String encodedUserid = URLEncoder.encode(userid, "UTF-8");
		HttpPost httpPost = new HttpPost("http://newsfeed.example//webservice/client.php?action=all_news&userid="
				+ encodedUserid + "&page=" + page);
		httpPost.setHeader("Authorization", "Basic USERNAME:PASSWORD");
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-type", "application/json");

		// Any failure inside this block is caught here, so the status code is returned rather than
		// an exception.
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);

			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {

				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					httpEntity.getContent();

					parseJSONLogin("http://newsfeed.example//webservice/client.php?action=all_news&userid="
							+ encodedUserid + "&page=" + page, registration);
				}

			}
		} catch (IOException ex) {
		} catch (Exception e) {
			System.out.println("eeeeeee" + e);
		}
		return statusCode;
	}

	/**
	 * Runs only after a 200 response with a non-null entity.
	 */
	private void parseJSONLogin(String string, Context registrationActivity)
			throws JSONException {

		System.out.println("Inside Parse JSON....");

		JSONParserPost jsonParser = new JSONParserPost();

		// Clearing all four lists first makes them hold only this page's items, so index i refers
		// to the same item in each list.
		data.getNewsId().clear();
		data.getDescription().clear();
		data.getTitle().clear();
		data.getImageUrl().clear();

		JSONObject jsonObject = jsonParser.getJSONObjectFromUrlData(string);

		// getJSONArray and getString throw JSONException if the key is missing; the caller's
		// generic catch absorbs it.
		menu = jsonObject.getJSONArray("latest_news");
		String fpage = jsonObject.getString("fpage");
		data.setFpage(fpage);
		System.out.println("fage" + fpage);
		data.setFpage(fpage);
		// An empty latest_news array leaves the lists empty while fpage is still stored.
		if (menu.length() > 0) {

			for (int i = 0; i < menu.length(); i++) {

				jsonObject = menu.getJSONObject(i);

				// One call per field per entry, in array order, so the four lists grow together.
				data.setNewsId(jsonObject.getString("news_id"));
				data.setDescription(jsonObject.getString("description"));
				data.setTitle(jsonObject.getString("title"));
				data.setImageUrl(jsonObject.getString("image"));

				System.out.println(jsonObject.getString("news_id") + " news_id");
				System.out.println(jsonObject.getString("description")
						+ " description");
				System.out.println(jsonObject.getString("title") + " title");
				System.out.println(jsonObject.getString("image") + " image");
			}

		}

	}

	/**
	 * Same flow as ConnectAllNewsWebService, but it uses action=news on a different host, and it
	 * adds the encoded rsg_id before userid and page.
	 */
	public int ConnectLatestNewsWebService(int page, String userid,
			String rsgid, Context registration)
			throws UnsupportedEncodingException, JSONException {
		mContext = registration;
		data = (MmrData) ((Activity) mContext).getApplication();
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		String encodedRsgid = URLEncoder.encode(rsgid, "UTF-8");
		String encodedUserid = URLEncoder.encode(userid, "UTF-8");
		HttpPost httpPost = new HttpPost("http://www.newsfeed.example/webservice/client.php?action=news&rsg_id=" + encodedRsgid
				+ "&userid=" + encodedUserid + "&page=" + page);
		httpPost.setHeader("Authorization", "Basic USERNAME:PASSWORD");
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-type", "application/json");

		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);

			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {

				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					httpEntity.getContent();

					parseJSONLatest("http://www.newsfeed.example/webservice/client.php?action=news&rsg_id=" + encodedRsgid + "&userid="
							+ encodedUserid + "&page=" + page, registration);
				}

			}
		} catch (IOException ex) {
		} catch (Exception e) {
			System.out.println("eeeeeee" + e);
		}
		return statusCode;
	}

	/**
	 * Same parsing as parseJSONLogin, including the latest_news and fpage keys, so both endpoints
	 * must reply in that shape.
	 */
	private void parseJSONLatest(String string, Context registrationActivity)
			throws JSONException {

		System.out.println("Inside Parse JSON....");

		JSONParserPost jsonParser = new JSONParserPost();
		// Cleared before the JSON object is obtained, so a failure there still leaves the lists
		// empty.
		data.getNewsId().clear();
		data.getDescription().clear();
		data.getTitle().clear();
		data.getImageUrl().clear();
		JSONObject jsonObject = jsonParser.getJSONObjectFromUrlData(string);

		menu = jsonObject.getJSONArray("latest_news");
		String fpage = jsonObject.getString("fpage");
		data.setFpage(fpage);
		System.out.println("fage" + fpage);
		data.setFpage(fpage);
		if (menu.length() > 0) {

			for (int i = 0; i < menu.length(); i++) {

				jsonObject = menu.getJSONObject(i);

				data.setNewsId(jsonObject.getString("news_id"));
				data.setDescription(jsonObject.getString("description"));
				data.setTitle(jsonObject.getString("title"));
				data.setImageUrl(jsonObject.getString("image"));

				System.out.println(jsonObject.getString("news_id") + " news_id");
				System.out.println(jsonObject.getString("description")
						+ " description");
				System.out.println(jsonObject.getString("title") + " title");
				System.out.println(jsonObject.getString("image") + " image");
			}

		}

	}

}
