/*
 * Shows the full text of one news item picked from a related-news list. onCreate reads the "id"
 * and "guestcommodity" extras, styles the action bar with either the guest or the regular login's
 * contact name, wires the PDF link and then starts LoadUser. LoadUser blocks the screen with a
 * progress dialog, posts a "news_detail" request for that id through NewsDetailsWebservice and
 * turns a "200" reply into "success". On success its onPostExecute fills the title, date,
 * description web view, PDF link and image from the MmrData application object, which the PDF
 * click handler also reads when tapped.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.Webservice.NewsDetailsWebservice;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class is the option for Related Search news Selection for the Related news
 * 
 */
public class RelatedNewsDetailActivity extends AppCompatActivity {
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	String commodityname;
	TextView NEWS_NAME;
	ImageView newsimg;
	TextView news_date;
	RelativeLayout rl_image;
	TextView news_pdf;
	WebView mWebView;
	private CharSequence mDrawerSubTitle;
	private CharSequence mSubTitle;
	AlertDialogManager alert;
	public String response;
	Context mcontext;
	NewsDetailsWebservice ws;
	/**
	 * The application object cast to MmrData; set in initialise and read both by onPostExecute and
	 * by the PDF click handler.
	 */
	MmrData data;
	ProgressDialog pd;
	String id, status;
	String type;
	TextView Title;
	TextView Description;
	private String[] mEdSSTitles;
	private ActionBarDrawerToggle mDrawerToggle;
	String img_int, Popular_News;
	Mmr_Login loginclass;
	Mmr_GuestLogin guest_loginclass;
	String url, guestcommodity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.related_news_detail);
		// mcontext must be assigned before initialise, which casts it to Activity to reach the
		// application object.
		mcontext = this;
		Intent activity_intent = getIntent();

		// initialise runs before the click listener and the fetch are set up, since both rely on
		// data, ws, Title and mWebView being assigned there.
		initialise();
		news_pdf = (TextView) findViewById(R.id.news_pdf);

		// Without extras, id and guestcommodity stay null, and the action bar block below is
		// skipped.
		if (getIntent().getExtras() != null) {
			guestcommodity = getIntent().getStringExtra("guestcommodity");
			id = getIntent().getStringExtra("id");

		}
		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();
		guest_loginclass = MMRSingletonClass
				.getInstance(getApplicationContext()).getGuestactiveLogin();
		// DRAWER TITLE SETTINGS
		mTitle = mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle = getSubTitle();
		// The action bar is styled only when the guestcommodity extra exists; the value
		// "guestcommodity" greets the guest login's contact name, any other value greets the
		// regular login's.
		if (guestcommodity != null) {
			if (guestcommodity.equals("guestcommodity")) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(
								R.color.color_actionbar_blue)));
				Popular_News = "Popular News";
				getSupportActionBar().setTitle(
						Html.fromHtml("<font color='#0b4278'>" + Popular_News
								+ "</font>"));
				getSupportActionBar().setSubtitle(
						Html.fromHtml("<font color='#0b4278'>"
								+ MMRUtils.getGreeting()
								+ guest_loginclass.get_contact_name()
								+ "</font>"));

			} else {
				// ACTION BAR SETTINGS
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(
								R.color.color_actionbar_blue)));
				Popular_News = "Popular News";
				getSupportActionBar().setTitle(
						Html.fromHtml("<font color='#0b4278'>" + Popular_News
								+ "</font>"));
				getSupportActionBar().setSubtitle(
						Html.fromHtml("<font color='#0b4278'>"
								+ MMRUtils.getGreeting()
								+ loginclass.get_contact_name() + "</font>"));

			}
		}
		// Read from the intent captured at the start; the header shows it plus " News", so
		// "Pepper" gives "Pepper News" and a missing extra gives "null News".
		commodityname = activity_intent.getStringExtra("commodity_name");
		System.out.println("id" + id);
		NEWS_NAME = (TextView) findViewById(R.id.cashew_rate);
		NEWS_NAME.setText(commodityname + " News");
		ProgressBar img_progress = (ProgressBar) findViewById(R.id.img_progress);
		newsimg = (ImageView) findViewById(R.id.news_img);
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		news_date = (TextView) findViewById(R.id.news_date);
		ImageView share = (ImageView) findViewById(R.id.share);

		// The link is read from data when tapped, not when the listener is set, so it uses
		// whatever data holds at that moment.
		news_pdf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				url = data.getPdfLinkdetails().toString();
				Uri pdfUri = Uri.parse(url);
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW, pdfUri);

				pdfIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// If no installed app can open the link, startActivity throws
				// ActivityNotFoundException and a short toast is shown instead.
				try {
					startActivity(pdfIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mcontext.getApplicationContext(),
							"No Application Available to View PDF",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		new LoadUser().execute();

	}

	/**
	 * Keeps mTitle in step and shows it inside the same font colour tag used for the action bar
	 * title in onCreate.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + "" + mTitle + "</font>"));
	}

	/**
	 * Same pattern for the subtitle; not an Activity override, so it runs only when called
	 * directly.
	 */
	public void setSubtitle(CharSequence title) {
		mSubTitle = title;
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
	}

	/**
	 * Collects the shared application data, the title view and the description web view and
	 * creates the webservice client; the web view gets a default font size of 16 and a transparent
	 * background so the layout behind it shows through.
	 */
	private void initialise() {
		data = (MmrData) ((Activity) mcontext).getApplication();
		alert = new AlertDialogManager();
		Title = (TextView) findViewById(R.id.txt_titledetails);
		mWebView = (WebView) findViewById(R.id.txt_description);
		mWebView.getSettings().setDefaultFontSize(16);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		ws = new NewsDetailsWebservice();
	}

	/**
	 * Perfrom Action corrosponding to the item selected
	 **/

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow pops the fragment back stack and closes the activity; other items go to
		// the default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			getFragmentManager().popBackStack();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Always returns null, so mSubTitle and mDrawerSubTitle start as null.
	 */
	private CharSequence getSubTitle() {
		return null;
	}

	/***
	 * BACKGROUND THREAD FOR FETCHING THE NEWS DETAIL
	 * 
	 */
	class LoadUser extends AsyncTask<Void, Void, String> {

		/**
		 * Runs on the UI thread before the request: a non-cancelable indeterminate dialog that
		 * onPostExecute dismisses.
		 */
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RelatedNewsDetailActivity.this);
			pd.setTitle("News Detail");
			pd.setMessage("Fetching News Detail");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg) {
			try {
				// Request body is {"action":"news_detail","newsid":id}, posted to BASE_URL plus
				// GUESTLOGIN_URL.
				JSONObject person = new JSONObject();
				person.put("action", "news_detail");
				person.put("newsid", id);
				response = ws.connectWebService(MMRConstant.BASE_URL
						+ MMRConstant.GUESTLOGIN_URL, person,
						RelatedNewsDetailActivity.this);
				// Only the exact reply "200" counts as success; if an encoding or JSON exception
				// is caught, status keeps the value it already had, null on the first run.
				if (response.equals("200")) {
					status = "success";
				} else {
					status = "failure";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return status;
		}

		/**
		 * Dismisses the dialog first so it closes on both outcomes; file_url is the status
		 * returned by doInBackground.
		 */
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			pd.dismiss();

			// The fields shown below are read from the shared MmrData application object, so they
			// are shown only when the request succeeded.
			if (!"success".equals(file_url)) {
				return;
			}
			url = data.getPdfLinkdetails().toString();
			// A date of exactly one space hides the date view; INVISIBLE keeps its space in the
			// layout.
			if (data.getNewsDatedetails().toString().equals(" ")) {
				news_date.setVisibility(View.INVISIBLE);
			} else {
				news_date.setText(data.getNewsDatedetails().toString());
			}

			// An empty link removes the PDF link from the layout with GONE; any other value makes
			// it visible.
			if (url.equals("")) {
				news_pdf.setVisibility(View.GONE);
			} else {
				news_pdf.setVisibility(View.VISIBLE);
			}
			// The title is skipped when it is empty or the literal text "null", leaving the view's
			// existing text.
			if ((!data.getTitledetails().toString().equals("null"))
					&& (!data.getTitledetails().toString().isEmpty())) {
				Title.setText(Html.fromHtml(data.getTitledetails().toString()));
			}
			if ((!data.getDescriptiondetails().toString().equals("null"))
					&& (!data.getDescriptiondetails().toString().isEmpty())) {
				// Html.fromHtml turns the stored HTML into styled text, and concatenating it keeps
				// only its plain characters, which are then wrapped in a justified paragraph page.
				String desc = "<html><body><p align=\"justify\">"
						+ Html.fromHtml(data.getDescriptiondetails()
								.toString()) + "</p> " + "</body></html>";
				mWebView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8",
						null);
			}

			// An empty image URL hides the whole image container; otherwise the singleton's shared
			// image loader displays the URL into newsimg.
			if (data.getImageUrldetails().toString().equals("")) {
				rl_image.setVisibility(View.GONE);
			} else {
				MMRSingletonClass.getInstance(getApplicationContext());
				MMRSingletonClass.getmImageLoader().displayImage(
						data.getImageUrldetails().toString(), newsimg);
			}
		}
	}

}
