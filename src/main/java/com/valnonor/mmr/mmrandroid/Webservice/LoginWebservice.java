/*
 * Talks to a client web service over HTTP to change a password, log a user in and fetch commodity
 * rates, passing parsed JSON values into the MmrData application object. Each request method casts
 * the given Context to an Activity to reach that object, builds a DefaultHttpClient with a
 * 10-second connect timeout, stores the HTTP status in the static statusCode and returns it. The
 * two parse methods read the body into json1, parse it into jObj, clear the matching MmrData lists
 * and then pass each array element's values to the setters in array order. Because these fields
 * are static, every instance and call shares them.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//LoginWebservice.java
public class LoginWebservice extends Activity
{
	// General Declaration
	Context mContext;
	String strParser;
	String phone;
	String pwd;
	SharedPreferences sharedpreferences;
	public static final String PREFS_NAME = "AOP_PREFS";
	public static final String PREFS_KEY = "USERID";
	public static final String PREFS_USERNAME = "USERNAME";
	public static final String PREFS_FIRSTNAME = "FIRSTNAME";
	public static final String PREFS_STUDYMATERIAL = "StudyMaterial";
	public static final String PREFS_NEWS = "News";

	public static final String PREFS_EVENTS = "Events";
	public static final String PREFS_PASSWORD = "PASSWORD";
	public static final String PREFS_STATISTICS = "Statistics";
	public static final String PREFS_MARKET_INFO = "MARKETINFO";
	public static final String PREFS_DIRECTORY = "Directory";
	public static final String PREFS_REMINDERS = "Reminders";
	public static final String PREFS_LEGALAREA = "LegalArea";
	public static final String PREFS_BLOGNAME = "BLOGNAME";

	public static final String user_id = "userid";
	public static final String ACTION = "action";
	public static final String EMAIL = "email";
	public static final String PASSWORD = "password";
	/**
	 * Hold parsed response arrays; parseJSONLoginDirect assigns menu, stack, latest_news and
	 * group_name, and being static they keep those arrays across instances until the next login
	 * parse.
	 */
	public static JSONArray latest_news = null;
	public static JSONArray no_sub = null;
	public static JSONArray menu = null;
	public static JSONArray sub_rate = null;
	public static JSONArray group_name = null;
	public static JSONArray non_stack = null;
	public static JSONArray stack = null;
	public static JSONArray rate = null;

	Boolean response = false;
	/**
	 * Stream and parsed object from the most recent parse call of either method, shared by both.
	 */
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";
	/**
	 * Written by every request method and returned by each; connectresetpassword sets it to 0 when
	 * an exception is thrown.
	 */
	public static int statusCode;

	/**
	 * Raw body text, with each line followed by a newline.
	 */
	static String json1 = "";

	MmrData data;
	AlertDialogManager alert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		alert = new AlertDialogManager();
		this.mContext =this;
	}

	/**
	 * Posts the new and old passwords as a JSON body and returns the HTTP status, or 0 on any
	 * exception during execution. The body is opened but not read, so the caller learns the
	 * outcome only from the status. Encoding and JSON-building errors are thrown before any
	 * request is sent.
	 */
	public int connectresetpassword(String oldpassword, String newpassword, String userid, Context context) throws UnsupportedEncodingException, JSONException {
		this.mContext =context;
		// The context must be an Activity; any other Context fails this cast before a request is
		// made.
		data = (MmrData) ((Activity) mContext).getApplication();
		DefaultHttpClient httpclient = new DefaultHttpClient();


		HttpParams httpParameters = httpclient.getParams();
		// 10000 ms is the connect timeout only; no read timeout is set here.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);

		// URL-encoding keeps characters such as '&' or spaces in userid from splitting the query;
		// for example "a b" becomes "a+b".
		String url = "http://www.reports-service.example/webservice/client.php?action=change_password&userid="+URLEncoder.encode(userid, "UTF-8");


		HttpPost httpPost = new HttpPost(url);

		httpPost.setHeader("Authorization", "Basic API_USER:API_PASSWORD");
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-type", "application/json");
		// The passwords go in the request body, not in the URL that logs and caches keep.
		httpPost.setEntity(new StringEntity(new JSONObject().put("password", newpassword).put("old_password", oldpassword).toString(), "UTF-8"));

		try {
			HttpResponse response1 = httpclient.execute(httpPost);
			statusCode = response1.getStatusLine().getStatusCode();

			if (statusCode == 200)
			{
				HttpEntity entity = response1.getEntity();
				if (entity != null) {
					entity.getContent();

				}
			}
		} catch (IOException e) {
			// Timeouts and other failures both return 0, so the caller cannot tell them apart from
			// the result.
			statusCode = 0;
			Log.e("Reset Error", "Error changing password " + e.toString());
		}  catch (Exception e1)
		{
			statusCode = 0;
			System.out.println("eeeeeee"+e1);
		}
		return  statusCode;

	}

	/**
	 * Sends action, email and password as GET query parameters and, on status 200, loads the
	 * subscription count, user and role ids, stack rows, latest news and commodity groups into
	 * MmrData. JSON errors propagate to the caller, while network errors are only printed and the
	 * current statusCode is returned.
	 */
	public int parseJSONLoginDirect(String action,String email,String password ,Context context ) throws JSONException {
		this.mContext = context;
		data = (MmrData) ((Activity) mContext).getApplication();
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpParams httpParameters = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);

		String url;
		try {
			// Only email and password are encoded; action is inserted as given, so it must already
			// be URL-safe.
			url = "http://192.168.1.75/webservice/client.php?action="+action+"&email="+URLEncoder.encode(email, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Rewrapped so the method declares only JSONException.
			throw new JSONException(e.toString());
		}

		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response1 = httpclient.execute(httpGet);
			statusCode = response1.getStatusLine().getStatusCode();
			if (statusCode == 200)
			{
				HttpEntity entity = response1.getEntity();
				if (entity != null) {
					entity.getContent();

					// the body is fetched again with a second request
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpGet httppost = new HttpGet(url);
					HttpResponse httpResponse = httpClient.execute(httppost);
					HttpEntity httpEntity = httpResponse.getEntity();
					is = httpEntity.getContent();
					try {
						// ISO-8859-1 maps every byte to one character, so decoding cannot fail on
						// byte content; the reader buffer is 8 characters.
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							System.out.println(line + " Line in Buffer");
							sb.append(line + "\n");
						}
						is.close();
						json1 = sb.toString();

					} catch (Exception e) {
						// A read failure is only logged, so parsing continues with whatever json1
						// already holds.
						Log.e("Buffer Error", "Error converting result " + e.toString());
					}


					// try parse the string to a JSON object
					try {
						jObj = new JSONObject(json1);
					} catch (Exception e) {
						Log.e("Buffer Error", "Error converting result " + e.toString());
						// A parse failure is rethrown and ends the method before any MmrData list
						// is cleared.
						throw new JSONException(e.toString());
					}


					// getInt throws JSONException if the key is missing or not numeric; it is not
					// caught here and reaches the caller.
					int no_subscription = jObj.getInt("no_subscription");
					data.setNumberofsubscription(no_subscription);

					// Cleared first so the lists reflect only this response; with two entries in
					// "details", each setter below is then called twice, in array order.
					data.getPk_user_id().clear();
					data.getfk_role_id().clear();

					menu = jObj.getJSONArray("details");
					int count = menu.length();
					if (count > 0) {
						for (int i = 0; i < menu.length(); i++) {
							JSONObject c = menu.getJSONObject(i);
							String fk_role_id = c.getString("fk_role_id");
							data.setfk_role_id(fk_role_id);
							String pk_user_id = c.getString("pk_user_id");
							data.setpk_user_id(pk_user_id);
						}
					}
					// Five string fields are read per stack entry; a missing key throws partway
					// through, leaving the lists holding only the entries set before it.
					data.getcname().clear();
					data.getavg().clear();
					data.getdate().clear();
					data.getratestatus().clear();
					data.getdiff().clear();


					stack = jObj.getJSONArray("stack");
					int length = stack.length();
					if (length > 0) {
						for (int i = 0; i < stack.length(); i++) {
							JSONObject c = stack.getJSONObject(i);
							String cname = c.getString("cname");
							data.setcname(cname);
							String avg = c.getString("avg");
							data.setavg(avg);
							String date = c.getString("date");
							data.setdate(date);
							String status = c.getString("ratestatus");
							data.setratestatus(status);
							String diff = c.getString("diff");
							data.setdiff(diff);


						}
					}

					// The news lists are cleared before the "latest_news" loop fills them.
					data.getnewsid().clear();
					data.getnewsyear().clear();
					data.getnewstime().clear();
					data.getnewstitle().clear();
					data.getnews_description().clear();
					data.getnews_image_name().clear();
					data.getnews_teaser().clear();

					latest_news = jObj.getJSONArray("latest_news");
					int newslength = latest_news.length();
					if (newslength > 0) {
						for (int i = 0; i < latest_news.length(); i++) {
							JSONObject c = latest_news.getJSONObject(i);
							String news_id = c.getString("news_id");
							data.setnewsid(news_id);
							String year = c.getString("year");
							data.setnewsyear(year);
							String time = c.getString("time");
							data.setnewstime(time);
							String title = c.getString("title");
							data.setnewstitle(title);
							String description = c.getString("description");
							data.setnews_description(description);
							String teaser = c.getString("teaser");
							data.setnews_teaser(teaser);

						}
					}
					data.getgroup_name().clear();
					data.getrsg_id().clear();

					// Inside the loop a local String named group_name hides this static array.
					group_name = jObj.getJSONArray("commodity");
					int grouplength = group_name.length();
					if (grouplength > 0) {
						for (int i = 0; i < group_name.length(); i++) {
							JSONObject c = group_name.getJSONObject(i);
							String group_name = c.getString("group_name");
							data.setgroup_name(group_name);
							String rsg_id = c.getString("rsg_id");
							data.setrsg_id(rsg_id);
						}
					}

				}

			}

		}

		catch (UnsupportedEncodingException e1) {
			// These handlers only print the trace; the method still returns statusCode.
			e1.printStackTrace();
		}

		catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return statusCode;

	}

	/**
	 * Fetches rates for the group and user fixed in the URL query, then stores the commodity name
	 * and the nested sub-rate and rate rows in MmrData. Network errors are printed and the current
	 * statusCode is returned.
	 */
	public int parseJSONCommodityRates(Context context) throws JSONException
	{
		this.mContext = context;
		data = (MmrData) ((Activity) mContext).getApplication();
		DefaultHttpClient httpclient = new DefaultHttpClient();

		HttpParams httpParameters = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		String url = "http://192.168.1.75/webservice/client.php?action=commodity_rates&rsg_id=2&userid=2";
		HttpGet httpPost = new HttpGet(url);

			try {
				HttpResponse response1 = httpclient.execute(httpPost);
				statusCode = response1.getStatusLine().getStatusCode();
				if (statusCode == 200)
				{
					HttpEntity entity = response1.getEntity();
					if (entity != null) {
						entity.getContent();
						// the body is fetched again with a second request
						DefaultHttpClient httpClient = new DefaultHttpClient();
						HttpGet httppost = new HttpGet(url);
						HttpResponse httpResponse = httpClient.execute(httppost);
						HttpEntity httpEntity = httpResponse.getEntity();
						is = httpEntity.getContent();
						try {
							BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
							StringBuilder sb = new StringBuilder();
							String line = null;
							while ((line = reader.readLine()) != null) {
								System.out.println(line + " Line in Buffer");
								sb.append(line + "\n");
							}
							is.close();
							json1 = sb.toString();

						} catch (Exception e) {
							Log.e("Buffer Error", "Error converting result " + e.toString());
						}


						// try parse the string to a JSON object
						try {
							// Unlike the login parse, a failure here is only logged, so the code
							// continues with whatever jObj already holds.
							jObj = new JSONObject(json1);
						} catch (Exception e) {
							Log.e("Buffer Error", "Error converting result " + e.toString());
						}

						// The commodity name is stored before the rate lists are cleared.
						String commodityname = jObj.getString("commodity_name");
						data.setCommodityname(commodityname);
						data.getrs_name().clear();
						data.getes_name().clear();
						data.getrs_item_name().clear();
						data.getentry_date().clear();
						data.getrate().clear();
						data.getdiffrate().clear();
						data.getdiffInPercentage().clear();

							// This local array hides the static field of the same name.
							JSONArray sub_rate = jObj.getJSONArray("sub_rates");
							int subrate_lengh = sub_rate.length();
							if (subrate_lengh > 0) {
								for (int i = 0; i < sub_rate.length(); i++) {
									JSONObject c = sub_rate.getJSONObject(i);
									String rs_name = c.getString("rs_name");
									data.setrs_name(rs_name);
									String es_name = c.getString("es_name");
									data.setes_name(es_name);


									// This is the same element as c, so each sub-rate adds one
									// rs_name and es_name while its "rate" array adds one row per
									// entry; for example, sub-rates with 3 and 1 rates give 2
									// names and 4 rate rows.
									JSONObject rate_obj= sub_rate.getJSONObject(i);
									if(rate_obj!=null)
									{
										JSONArray rate = rate_obj.getJSONArray("rate");
										if(rate!=null)
										{
											for (int j = 0; j < rate.length(); j++)
											{
												JSONObject rate_det = rate.getJSONObject(j);
												if(rate_det!=null) {
													String rs_item_name = rate_det.getString("rs_item_name");
													data.setrs_item_name(rs_item_name);
													String entry_date = rate_det.getString("entry_date");
													data.setentry_date(entry_date);
													String rate_val = rate_det.getString("rate");
													data.setrate(rate_val);
													String diffrate = rate_det.getString("diffRate");
													data.setdiffrate(diffrate);
													String difInpercentage = rate_det.getString("diffInPercentage");
													data.setdiffInPercentage(difInpercentage);
												}
											}
										}
									}

									}
								}
							}
						}


			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();


			}

		// Returns the status from the first request, which is set before the body is read.
		return  statusCode;
	}



}
