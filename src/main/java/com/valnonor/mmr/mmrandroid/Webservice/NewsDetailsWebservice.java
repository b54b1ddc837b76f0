/*
 * Posts a JSON request and copies the JSON reply's fields into the shared MmrData application
 * object, returning the HTTP status as text. connectWebService takes the caller's context, keeps
 * it with MmrData and an alert manager in fields, and sends the POST. On status 200 it reads a
 * JSON object through JSONParserPost. From that object it fills either the OTP status and message,
 * or the news-detail fields and the related-news list. parseJSONNews fills part of the same news
 * fields from a string and depends on data set by an earlier connectWebService call.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.RelatedNewsClass;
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

public class NewsDetailsWebservice extends Activity {
	Context mContext;
	/**
	 * Kept across calls, so when execute throws, connectWebService returns whatever this held
	 * before, or 0 on a fresh instance.
	 */
	int statusCode;
	JSONArray menu;
	MmrData data;
	AlertDialogManager alert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public String connectWebService(String urlString, JSONObject obj, Context context)
			throws UnsupportedEncodingException, JSONException {
		mContext = context;
		alert = new AlertDialogManager();
		// The context must be an Activity whose Application is MmrData; otherwise the cast throws
		// before the try block and the exception leaves the method.
		data = (MmrData) ((Activity) mContext).getApplication();
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Routed by the device's proxy setting, as the HttpURLConnection calls are.
		httpClient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));

		HttpPost httpPost = new HttpPost(urlString);

		httpPost.setHeader("Authorization", "Basic USERNAME:PASSWORD");
		httpPost.setHeader("Accept", " application/json");
		httpPost.setHeader("Content-type", "application/json");

		String json_decode = obj.toString();

		// The body is the request object's JSON text encoded as UTF-8.
		StringEntity stringEntity = new StringEntity(json_decode, "UTF-8");
		httpPost.setEntity(stringEntity);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);

			statusCode = httpResponse.getStatusLine().getStatusCode();
			// Any other status skips parsing and leaves MmrData untouched, but its code is still
			// returned.
			if (statusCode == 200) {

				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					httpEntity.getContent();
					
					JSONParserPost getJson = new JSONParserPost();
					// The JSON parsed here comes from JSONParserPost called with the same URL and
					// request object, not from the entity of the response above.
					JSONObject json = getJson.getJSONObjectFromUrl(
							urlString, obj);
					// A reply with otp_status updates only the OTP status and message, and the
					// news-detail fields keep their earlier values.
					if (json.has("otp_status")) {
						String Otp_status = json.getString("otp_status");
						data.setmOtpStatus(Otp_status);
						String Message = json.getString("message");
						data.setmMessage(Message);
					}else{
					// getString throws JSONException on a missing key and the generic catch
					// swallows it, so fields stored before that key stay updated while the rest
					// keep old values.
					String news_id = json.getString("news_id");
					data.setNewsIddetails(news_id);
					String news_date = json.getString("date");
					data.setNewsDatedetails(news_date);
					String description = json.getString("description");
					data.setDescriptiondetails(description);
					String title = json.getString("title");
					data.setTitledetails(title);
					String pdflink = json.getString("pdfLink");
					data.setPdfLinkdetails(pdflink);
					String image_url = json.getString("image");
					data.setImageUrldetails(image_url);
					String addedBy = json.getString("addedBy");
					data.setNewsDetailAddedBy(addedBy);
					String profile = json.getString("profile_pic");
					data.setNewsDetailProfilePic(profile);
					String imageExt = json.getString("news_image_ext");
					data.setnewsDetailImageExt(imageExt);

					// An item with no related news replaces the previous item's list too.
					data.setmRelatedNewsList(new ArrayList<RelatedNewsClass>());
					if (json.has("random_news")) {
						JSONArray realatedNews = json
								.getJSONArray("random_news");
						ArrayList<RelatedNewsClass> mRelatedNewsList = new ArrayList<RelatedNewsClass>();
						// An empty random_news array leaves the empty list set above in place.
						if (realatedNews.length() > 0) {

							for (int i = 0; i < realatedNews.length(); i++) {

								// optJSONObject yields null for an element that is not an object,
								// and that null is passed to the RelatedNewsClass constructor.
								mRelatedNewsList
										.add(new RelatedNewsClass(realatedNews
												.optJSONObject(i)));

							}
							data.setmRelatedNewsList(mRelatedNewsList);
						}
					}
				}
				}
			}
		} catch (IOException ex) {
		} catch (Exception e) {
			System.out.println("eeeeeee" + e);
		}
		// The result is the status code as decimal text, for example "200" on success or "404" for
		// a not-found reply.
		return String.valueOf(statusCode);
	}

	/**
	 * Needs data to have been set by a prior connectWebService call on this instance; otherwise
	 * the first setter call finds data null.
	 */
	private void parseJSONNews(String string, Context registrationActivity)
			throws JSONException {

		System.out.println("Inside Parse JSON....");

		JSONParserPost jsonParser = new JSONParserPost();

		JSONObject jsonObject = jsonParser.getJSONObjectFromUrlData(string);

		
		// Only these six fields are set, so author, profile picture, image extension and related
		// news keep the values from earlier calls.
		data.setNewsIddetails(jsonObject.getString("news_id"));
		data.setNewsDatedetails(jsonObject.getString("date"));
		data.setDescriptiondetails(jsonObject.getString("description"));
		data.setTitledetails(jsonObject.getString("title"));
		data.setPdfLinkdetails(jsonObject.getString("pdfLink"));
		data.setImageUrldetails(jsonObject.getString("image"));

		System.out.println(jsonObject.getString("news_id") + " news_id");
		System.out.println(jsonObject.getString("description") + " description");
		System.out.println(jsonObject.getString("title") + " title");
		System.out.println(jsonObject.getString("image") + " image");

	}

}
