/*
 * Shows Set 1 of the tender report, sub-commodity wise rank wise rates, for one agent or for a
 * list of agents, chosen by the "type" extra. onCreate builds a coloured header from the stored
 * agent name, place and date, sets the action bar and starts Commoditypinnedlistview once. That
 * task builds a JSON request with the action, "set1", a bag count and a page number, posts it to
 * pushclient.php and, on code "200", parses the "response" object into MMR_VR_Single_Set1 and
 * binds it to the pinned-header list through a new Set1TenderReportAdapter. The bag_count flag and
 * page counter live on the activity, so they carry over between task runs.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.adapter.Set1TenderReportAdapter;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Commissionagent;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet1;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class SingleViewReportSet1 extends AppCompatActivity {
	MMR_VR_Commissionagent comm_agent;
	String type;
	/**
	 * Starts null and is replaced by each successful parse; its bag count becomes the bag_count of
	 * any later request.
	 */
	MMR_VR_Single_Set1 vr_singleset1;
	ViewReportSingleSet1 singleset1;
	ArrayList<ViewReportSingleSet1> singleset1_array;
	Set1TenderReportAdapter adapter;
	// View Tender Report Single
	// VAriable
	private AsyncTask<Void, Void, String> fetchAsyncTask;
	int i = 0;
	int j = 1;
	boolean flag = true;
	/**
	 * True until the first request is built; that request sends a bag count of "0".
	 */
	boolean bag_count = true;
	/**
	 * Incremented before each AllAgent or SingleAgent request, so the first one asks for page 1.
	 */
	int page = 0;
	String agent_id, bag_count_no;
	ArrayList<String> agent_id_list = new ArrayList<String>();
	// AlertDialogmanager
	AlertDialogManager alert;
	// Mmr_Login class
	Mmr_Login loginclass;
	// ProgressDialog
	ProgressDialog pd;
	Context mcontext;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private CharSequence mDrawerSubTitle;
	private CharSequence mSubTitle;
	TextView text_agent;

	RelativeLayout rl_total;
	TextView txtView_noData;

	PinnedHeaderListView listView;
	boolean flag_LIST = false;
	TextView vr_set1_commodity_name;
	private InfiniteScrollListView singleset1listview;
	private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_report_set1);

		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();
		// DRAWER TITLE SETTINGS
		mTitle = mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle = getSubTitle();
		singleset1_array = new ArrayList<ViewReportSingleSet1>();
		// Without new these call the private methods of the same name at the bottom, which return
		// null, so both fields start null.
		vr_singleset1 = MMR_VR_Single_Set1();
		comm_agent = MMR_VR_Commissionagent();
		alert = new AlertDialogManager();
		// ********** Text View Initialisation ********
		txtView_noData = (TextView) findViewById(R.id.txtView_noData);
		text_agent = (TextView) findViewById(R.id.text_agent);
		vr_set1_commodity_name = (TextView) findViewById(R.id.vr_set1_commodity_name);
		// First header line: agent name and place upper-cased plus the converted date, then two
		// line breaks; for agent "abc" at "xyz" it reads "ABC XYZ <date>" followed by a blank
		// line.
		Spannable trader_name = new SpannableString(MMRUtils.getagentname(
				getApplicationContext()).toUpperCase()
				+ " "
				+ MMRUtils.getplacename(getApplicationContext()).toUpperCase()
				+ " "
				+ MMRUtils.convertdate(MMRUtils.getdate(getApplicationContext()))
				+ "\n\n");
		// The span runs from 0 to the full length, exclusive at both ends, so text added after it
		// does not take this colour.
		trader_name.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.trader_name_orange)), 0, trader_name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vr_set1_commodity_name.setText(trader_name);
		Spannable commodity_name = new SpannableString(
				"SUB COMMODITY WISE RANK WISE RATES");
		commodity_name.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.spinner_text)), 0, commodity_name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Appending a second Spannable keeps both spans, so the heading line keeps a colour
		// separate from the trader line.
		vr_set1_commodity_name.append(commodity_name);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(
						getResources().getColor(R.color.color_actionbar_blue)));
		// Without extras, agent_id, type and agent_id_list keep their defaults: null, null and the
		// empty list.
		if (getIntent().getExtras() != null) {
			// Single Agent Id
			agent_id = getIntent().getExtras().getString("agent_id");
			// For AllAgent PostionId
			agent_id_list = getIntent().getExtras().getStringArrayList(
					"agent_id_list");

			// Type of ViewReport
			// All Agent tender Report
			// Single Agent tender Report
			type = getIntent().getExtras().getString("type");

		}

		// type is used without a null check here and in the task, so this line needs a "type"
		// extra; SingleAgent hides the agent label.
		if (type.equals("SingleAgent")) {
			text_agent.setVisibility(View.GONE);
		}

		listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);

		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>"
						+ "View Report- SET 1" + "</font>"));
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>"
						+ MMRUtils.getGreeting()
						+ loginclass.get_contact_name() + "</font>"));
		// Started after listView is looked up, since the task's result handler binds the adapter
		// to it.
		new Commoditypinnedlistview().execute();

	}

	/**
	 * Dismissing a dialog that is still showing before the activity goes away avoids a leaked
	 * window.
	 */
	@Override
	protected void onDestroy() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + "" + mTitle + "</font>"));
	}

	public void setSubtitle(CharSequence title) {
		mSubTitle = title;
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
	}

	/***
	 * BACKGROUND THREAD FOR FETCHING THE TENDER REPORT
	 * 
	 */
	class Commoditypinnedlistview extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Kept in the pd field so both onPostExecute and onDestroy can dismiss it.
			pd = new ProgressDialog(SingleViewReportSet1.this);

			pd.setTitle("View Report");
			pd.setMessage("Fetching Data");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			JSONObject jsonObject = new JSONObject();
			try {

				// bag count
				if (bag_count) {
					bag_count_no = "0";
					bag_count = false;
				} else {
					bag_count_no = vr_singleset1.get_bag_count().toString();
				}

				// Each id becomes its own object, so ids "7" and "9" give
				// "id":[{"id":"7"},{"id":"9"}] alongside the action, set, bag count and page.
				if (type.equals("AllAgent")) {
					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < agent_id_list.size(); i++) {
						JSONObject jsonobject = new JSONObject();
						jsonobject.put("id", agent_id_list.get(i).toString());
						jsonarray.put(jsonobject);
					}
					jsonObject.put("id", jsonarray);
					page++;
					jsonObject.put("action", "allTenderReportSet");
					jsonObject.put("set", "set1");
					jsonObject.put("bag_count", bag_count_no);
					jsonObject.put("page", page);

				} else if (type.equals("SingleAgent")) {

					page++;
					jsonObject.put("action", "tenderReportSet");
					jsonObject.put("set", "set1");
					jsonObject.put("id", agent_id);
					jsonObject.put("bag_count", bag_count_no);
					jsonObject.put("page", page);
				}
				// Posted to BASE_URL plus /webservice/pushclient.php; any exception leaves result
				// null, which onPostExecute reports as no report.
				result = MMRUtils.getWebServiceTaskfornotification(
						MMRConstant.BASE_URL + "/webservice/pushclient.php",
						jsonObject);
			} catch (Exception e) {
				// The exception message can be null, so it is logged through String.valueOf; the
				// task then returns a null result.
				Log.i("QMR", String.valueOf(e.getMessage()));
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			String code;
			if (result != null) {
				try {
					JSONObject response = new JSONObject(result);

					// optString gives an empty string when code is missing, so such a reply falls
					// to the no-report alert rather than throwing.
					code = response.optString("code");
					if (!TextUtils.isEmpty(result)) {
						if (code.equals("200")) {
							String res = response.optString("response");
							// The response field holds the report as a JSON string that is parsed
							// a second time; an empty string leaves the list as it was and shows
							// no alert.
							if (!res.equals("")) {
								JSONObject jo_response = new JSONObject(res);
								vr_singleset1 = new MMR_VR_Single_Set1(
										jo_response);

								// Each successful fetch builds a new adapter and sets it on
								// listView, replacing the previous one rather than adding rows.
								adapter = new Set1TenderReportAdapter(
										getApplicationContext(),
										vr_singleset1, type,
										listView);
								listView.setAdapter(adapter);

								adapter.notifyDataSetChanged();

							}
						} else {
							alert.showAlertDialog(SingleViewReportSet1.this,
									"Tender Report",
									"No Latest TenderReport.");
						}

					} else {
						alert.showAlertDialog(SingleViewReportSet1.this,
								"Tender Report", "No Latest TenderReport.");
					}
				} catch (Exception e) {
					// A parse failure is only printed, with no alert; the dialog is still
					// dismissed below.
					e.printStackTrace();
				}
			} else {
				alert.showAlertDialog(SingleViewReportSet1.this,
						"Tender Report", "No Latest TenderReport.");
			}
			// Runs after every branch, so the dialog closes whether the fetch succeeded, failed or
			// threw.
			pd.dismiss();

		}

	}

	/**
	 * Perfrom Action corrosponding to the item selected
	 **/

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow pops the fragment back stack and finishes this screen; anything else
		// falls to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			getFragmentManager().popBackStack();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private CharSequence getSubTitle() {
		return null;
	}

	private MMR_VR_Single_Set1 MMR_VR_Single_Set1() {
		return null;
	}

	private MMR_VR_Commissionagent MMR_VR_Commissionagent() {
		return null;
	}

}
