/*
 * Shows a paged list of report rows for the id passed in the intent, loading pages from a web
 * service as the user scrolls. onCreate sets up the action bar and the list, and gives the adapter
 * a callback whose onScrollNext starts an AsyncTask, and onResume starts the first one. Each task
 * raises the shared page counter and posts a JSON request off the main thread. Back on the main
 * thread it parses the reply into vr_apmc_set1, appends its rows to apmc_set1_array through
 * preparelist, and hands that array to the adapter. Row views are built by reading apmc_set1_array
 * at the list position, and the reply's fpage value decides whether the adapter expects more
 * pages.
 */
package com.valnonor.mmr.mmrandroid;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.adapter.InfiniteListSingleSet2Adapter;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Apmcset1;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class APMCReportSet1 extends AppCompatActivity {
	/**
	 * apmc_id is read from the "apmc_id" intent extra and stays null when the intent has no
	 * extras.
	 */
	String apmc_id, bag_count_no;
	Mmr_Login loginclass;
	ViewReportSingleSet2 apmc_set1;
	/**
	 * Holds rows from every page fetched so far; preparelist appends to it and the row callback
	 * indexes it by list position.
	 */
	ArrayList<ViewReportSingleSet2> apmc_set1_array;
	/**
	 * Holds the latest parsed reply, replaced on each successful page and also read by the unit
	 * focus listener.
	 */
	MMR_VR_Apmcset1 vr_apmc_set1;
	private CharSequence mTitle, mDrawerTitle, mSubTitle, mDrawerSubTitle;
	AlertDialogManager alert;
	TextView apmc_set1_commodity_name, txtView_noData, apmc_report_unit;
	private InfiniteScrollListView apmc_set1listview;
	private InfiniteListSingleSet2Adapter apmc_set1listadapter;
	private AsyncTask<Void, Void, String> fetchAsyncTask;
	boolean bag_count = true;
	int i = 0;
	int j = 1;
	/**
	 * Raised in doInBackground before each request, so the first request sends page 1 and the
	 * second sends page 2, even if an earlier request failed.
	 */
	int page = 0;
	boolean flag = true;
	/**
	 * With SCROLL_TO_BOTTOM, onPostExecute appends new rows, because its check only skips
	 * appending under SCROLL_TO_TOP.
	 */
	private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any of the findViewById calls below, or they find nothing.
		setContentView(R.layout.apmc_report_set1);
		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();
		// getSubTitle is the private method below and returns null, so both subtitle fields start
		// as null.
		mTitle = mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle = getSubTitle();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + "APMC Report- SET 1"
						+ "</font>"));
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting()
						+ loginclass.get_contact_name() + "</font>"));

		if (getIntent().getExtras() != null) {
			apmc_id = getIntent().getExtras().getString("apmc_id");
		}
		apmc_set1_array = new ArrayList<ViewReportSingleSet2>();
		apmc_set1_commodity_name = (TextView) findViewById(R.id.apmc_set1_commodity_name);
		apmc_report_unit = (TextView) findViewById(R.id.apmc_report_unit);
		apmc_set1_commodity_name.setText("COMMODITY: "
				+ MMRUtils.getcommoditname(getApplicationContext()));
		txtView_noData = (TextView) findViewById(R.id.txtView_noData);

		apmc_set1listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_apmcreport_set1);
		apmc_set1listview.setLoadingMode(loadingMode);
		apmc_set1listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
					}
				});
		// The inflated loading view is what the list shows while a page request is in flight.
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		apmc_set1listview
				.setLoadingView(inflater.inflate(R.layout.loading_view_demo,
						null));

		apmc_set1listadapter = new InfiniteListSingleSet2Adapter(
				new InfiniteListSingleSet2Adapter.NewPageListener() {
					@Override
					public void onScrollNext() {
						fetchAsyncTask = new AsyncTask<Void, Void, String>() {

							@Override
							protected void onPreExecute() {
								// Runs on the main thread before doInBackground, so the adapter is
								// marked as having more and locked before the network call starts.
								apmc_set1listadapter.notifyHasMore();
								apmc_set1listadapter.lock();
							}

							@Override
							protected String doInBackground(Void... params) {


								String response = null;
								try {

									JSONObject jsonMmrvr = new JSONObject();

									// The counter is changed on the background thread, and the new
									// value goes into this request's "page" key.
									page = page + 1;
									jsonMmrvr.put("action", "apmcReportSet");
									jsonMmrvr.put("set", "set1");
									jsonMmrvr.put("id", apmc_id);
									jsonMmrvr.put("page", page);
									// Any exception while building or sending the request is
									// logged, and null is returned, which onPostExecute handles
									// like a failed request.
									response = MMRUtils.getWebServiceTaskfornotification(
											MMRConstant.BASE_URL
													+ "/webservice/pushclient.php",
											jsonMmrvr);
								} catch (Exception e) {
									Log.i("QMR", String.valueOf(e.getMessage()));
								}
								return response;
							}

							@Override
							protected void onPostExecute(String result) {
								// Outcomes: a null result shows the alert, a code other than "200"
								// shows the alert, "200" with an empty response does nothing, and
								// anything else is parsed into rows.
								if (result != null){
									try {
										JSONObject obj = new JSONObject(result);
										String strCode = obj.optString("code");
										if (!TextUtils.isEmpty(result)) {
											if (strCode.equals("200")) {
												String jsonres = obj.optString("response");
												if (!jsonres.equals("")) {
													JSONObject jsonobjres = new JSONObject(jsonres);
													vr_apmc_set1 = new MMR_VR_Apmcset1(jsonobjres);
													apmc_report_unit.setText("Unit: "+ vr_apmc_set1.get_unitname().toString());
													// This page's rows are appended to apmc_set1_array
													// before the array is passed to the adapter.
													preparelist();
													if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
														apmc_set1listadapter.addEntriesToBottom(apmc_set1_array);
													}
													// Any fpage other than "false" or empty keeps
													// paging. For example, "2" calls notifyHasMore and
													// hides the no-data text, while "false" calls
													// notifyEndOfList and makes that text INVISIBLE.
													if (!vr_apmc_set1.get_fpage().equals("false") && !vr_apmc_set1.get_fpage().equals("")) {
														apmc_set1listadapter.notifyHasMore();
														txtView_noData.setVisibility(View.GONE);
													} else {
														apmc_set1listadapter.notifyEndOfList();
														txtView_noData.setVisibility(View.INVISIBLE);
													}
													// The size counts rows from all pages so far, so the
													// alert appears only while no page has produced a
													// row.
													if (apmc_set1_array.size() == 0) {
														alert.showAlertDialog(APMCReportSet1.this,
																"Tender Report",
																"No Latest ApmcReport.");
													}
												}
											} else {

												alert.showAlertDialog(APMCReportSet1.this,
														"Tender Report",
														"No Latest ApmcReport.");
											}
										} else {

											alert.showAlertDialog(APMCReportSet1.this,
													"Tender Report",
													"No Latest ApmcReport.");
										}


									} catch (Exception e) {
										// Parse errors are printed and show no alert.
										e.printStackTrace();
									}
								}
								else {

									alert.showAlertDialog(APMCReportSet1.this,
											"Tender Report",
											"No Latest ApmcReport.");
								}

							}

							@Override
							protected void onCancelled() {
								// A cancelled task tells the adapter the list has ended, so the
								// loading state does not remain.
								apmc_set1listadapter.notifyEndOfList();
							}
						};
						fetchAsyncTask.execute();
						// A new focus listener is set on every onScrollNext, replacing the last
						// one; when focus is lost, it rewrites the unit from the latest
						// vr_apmc_set1.
						apmc_report_unit
								.setOnFocusChangeListener(new View.OnFocusChangeListener() {

									@Override
									public void onFocusChange(View v,
															  boolean hasFocus) {
										if (!hasFocus) {
											apmc_report_unit = (TextView) findViewById(R.id.apmc_report_unit);
											apmc_report_unit.setText("Unit: "
													+ vr_apmc_set1.get_unitname()
													.toString());
										}
									}
								});
					}



					@Override
					public View getInfiniteScrollListView(final int position,
														  View convertView, final ViewGroup parent) {
						// A new row view is inflated for every position, and convertView is not
						// reused.
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View v = inflater.inflate(R.layout.apmc_report_set1_row,
								null);
						RelativeLayout rlrowlayout = (RelativeLayout) v
								.findViewById(R.id.rl_Aapmc_report_set1);
						TextView textvariety = (TextView) v
								.findViewById(R.id.text_variety);
						TextView textmarket = (TextView) v
								.findViewById(R.id.text_market);
						TextView textgrade = (TextView) v
								.findViewById(R.id.text_grade);
						TextView textmmin = (TextView) v.findViewById(R.id.text_Min);
						TextView textmmax = (TextView) v.findViewById(R.id.text_Max);
						TextView textmodal = (TextView) v
								.findViewById(R.id.text_modal);
						textmarket.setText(apmc_set1_array.get(position)
								.get_market().toString());
						textgrade.setText(apmc_set1_array.get(position)
								.get_grade().toString());
						textmmin.setText(apmc_set1_array.get(position)
								.get_min_price().toString());
						textvariety.setText(apmc_set1_array.get(position)
								.get_vareity().toString());
						textmmax.setText(apmc_set1_array.get(position)
								.get_max_price().toString());
						textmodal.setText(apmc_set1_array.get(position)
								.get_modal_price().toString());

						// Even positions (0, 2, 4, ...) get R.color.odd and odd positions get
						// R.color.even, which alternates the row backgrounds.
						if (position % 2 == 0) {
							rlrowlayout.setBackgroundColor(v.getResources()
									.getColor(R.color.odd));
						} else {
							rlrowlayout.setBackgroundColor(v.getResources()
									.getColor(R.color.even));
						}
						return v;
					}

				});
		apmc_set1listview.setAdapter(apmc_set1listadapter);
	}

	/**
	 * Copies market, arrivals, grade, the three prices and variety from each row of the parsed
	 * reply into a new ViewReportSingleSet2, and appends it to apmc_set1_array without clearing
	 * earlier pages.
	 */
	private void preparelist() {
		for (int i = 0; i < vr_apmc_set1.getVr_apmc_set1().size(); i++) {
			apmc_set1 = new ViewReportSingleSet2();

			// Only rows passing this arrivals check are copied, so the array can end up shorter
			// than the server's row list.
			if (vr_apmc_set1.getVr_apmc_set1().get(i).get_arrivals().toString() != null) {

				apmc_set1.set_market(vr_apmc_set1.getVr_apmc_set1().get(i)
						.get_market().toString());

				apmc_set1.set_arrivals(vr_apmc_set1.getVr_apmc_set1().get(i)
						.get_arrivals().toString());


				apmc_set1.set_grade(vr_apmc_set1.getVr_apmc_set1().get(i)
						.get_grade().toString());
				apmc_set1.set_min_price(vr_apmc_set1.getVr_apmc_set1().get(i)
						.get_min_price().toString());
				apmc_set1.set_max_price(vr_apmc_set1.getVr_apmc_set1().get(i)
						.get_max_price().toString());
				apmc_set1.set_modal_price(vr_apmc_set1.getVr_apmc_set1().get(i)
						.get_modal_price().toString());

				apmc_set1.set_vareity(vr_apmc_set1.getVr_apmc_set1().get(i)
						.get_vareity().toString());
				apmc_set1_array.add(apmc_set1);

			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// flag is cleared here, so only the first resume after onCreate requests a page; later
		// pages come from scrolling.
		if (flag) {
			flag = false;
			// Starts the first page request; afterwards the list's scrolling drives further pages.
			apmc_set1listadapter.onScrollNext();
		}
	}


	@Override
	public void setTitle(CharSequence title) {
		// The stored title is shown wrapped in a font tag and passed through Html.fromHtml, so the
		// action bar shows it coloured.
		this.mTitle = title;

		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + this.mTitle
						+ "</font>"));
	}

	/**
	 * Does for the subtitle what setTitle does for the title, and is called directly, not as an
	 * override.
	 */
	public void setSubtitle(CharSequence subtitle) {
		this.mSubTitle = subtitle;
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + this.mSubTitle
						+ "</font>"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The Up button pops the fragment back stack and finishes the activity, then returns
			// true so super does not also handle the item.
			case android.R.id.home:
				getFragmentManager().popBackStack();
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Always returns null; onCreate uses it to set the initial subtitle fields.
	 */
	private CharSequence getSubTitle() {
		return null;
	}

}
