/*
 * Shows one APMC's set 2 report as a paged list that loads more rows as the user scrolls. On the
 * first resume the activity asks the adapter for a page; the adapter's listener runs an AsyncTask
 * that posts the APMC id and a growing page number to the push-client web service. A successful
 * response is parsed into an MMR_VR_Apmcset2, whose entries preparelist turns into rows in
 * apmc_set2_array. The adapter then receives those rows, and the response's fpage value decides
 * whether more pages are requested. getInfiniteScrollListView draws each row from apmc_set2_array
 * by position, so that list and the adapter's entries must stay in step.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ca.welnotra.widget.InfiniteScrollListView;
import ca.welnotra.widget.InfiniteScrollListView.LoadingMode;
import ca.welnotra.widget.InfiniteScrollListView.StopPosition;

import com.valnonor.mmr.mmrandroid.adapter.InfiniteListSingleSet2Adapter;
import com.valnonor.mmr.mmrandroid.adapter.InfiniteListSingleSet2Adapter.NewPageListener;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Apmcset2;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_Apmcset1;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class APMCReportSet2 extends AppCompatActivity {

	/**
	 * Rows built from every page received so far; the row view builder reads it by list position.
	 */
	ArrayList<ViewReportSingleSet2> apmc_set2_array;
	ViewReportSingleSet2 apmc_set2;
	MMR_VR_Apmcset2 vr_apmc_set2;
	String apmc_id, bag_count_no;
	Mmr_Login loginclass;
	boolean bag_count = true;
	int i = 0;
	int j = 1;
	/**
	 * Last page number requested; it is raised before each request, so the first request sends
	 * page 1.
	 */
	int page = 0;
	/**
	 * Guards onResume so only the first resume asks for a page; later resumes rely on scrolling.
	 */
	boolean flag = true;
	TextView apmc_set2_commodity_name, apmc_report_unit, txtView_noData;
	AlertDialogManager alert;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private CharSequence mDrawerSubTitle;
	private CharSequence mSubTitle;

	/**
	 * Scroll-to-bottom mode, so new pages are appended at the bottom; the load result checks this
	 * before adding entries.
	 */
	private LoadingMode loadingMode = LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteListSingleSet2Adapter apmc_set2listadapter;
	private StopPosition stopPosition = StopPosition.REMAIN_UNCHANGED;
	private InfiniteScrollListView apmc_set2listview;
	/**
	 * Holds the most recent page request; it is replaced on each onScrollNext.
	 */
	private AsyncTask<Void, Void, String> fetchAsyncTask;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.apmc_report_set2);

		// The title fields are stored here but the action bar text is then set directly, so they
		// only matter to setTitle and setSubtitle.
		mTitle = mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle = getSubTitle();

		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + "" + "APMC Report- "
						+ "" + "SET 2" + "</font>"));
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>"
						+ MMRUtils.getGreeting() + ""
						+ loginclass.get_contact_name() + "</font>"));

		apmc_set2_array = new ArrayList<ViewReportSingleSet2>();

		// The APMC id is only read when extras exist; otherwise it stays null and is sent as such
		// in the request.
		if (getIntent().getExtras() != null) {
			apmc_id = getIntent().getExtras().getString("apmc_id");
		}

		apmc_report_unit = (TextView) findViewById(R.id.apmc_report_unit);
		apmc_set2_commodity_name = (TextView) findViewById(R.id.apmc_set1_commodity_name);
		apmc_set2_commodity_name.setText("COMMODITY: "
				+ MMRUtils.getcommoditname(getApplicationContext()));
		txtView_noData = (TextView) findViewById(R.id.txtView_noData);

		apmc_set2listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_apmcreport_set2);

		apmc_set2listview.setLoadingMode(loadingMode);

		apmc_set2listview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
			}
		});
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Shown by the list while a page is loading.
		apmc_set2listview.setLoadingView(inflater.inflate(
				R.layout.loading_view_demo, null));

		// The listener passed here both fetches the next page (onScrollNext) and builds each row
		// view (getInfiniteScrollListView).
		apmc_set2listadapter = new InfiniteListSingleSet2Adapter(
				new NewPageListener() {

					public void onScrollNext() {

						fetchAsyncTask = new AsyncTask<Void, Void, String>() {

							protected void onPreExecute() {
								// Runs on the main thread before the request: marks that more data
								// is coming and locks the adapter during the load.
								apmc_set2listadapter.notifyHasMore();

								apmc_set2listadapter.lock();
							}

							protected String doInBackground(Void... v) {

								String result = null;

								JSONObject json = new JSONObject();

								try {

									// Incremented in the background before the JSON is built, so
									// each call sends the next page.
									++page;

									json.put("action", "apmcReportSet");
									json.put("set", "set2");
									json.put("id", apmc_id);
									json.put("page", page);

									result = MMRUtils
											.getWebServiceTaskfornotification(
													MMRConstant.BASE_URL
															+ "/webservice/pushclient.php",
													json);

								} catch (Exception e) {
									Log.i("QMR", String.valueOf(e.getMessage()));
									result = null;
								}

								return result;

							}

							@Override
							protected void onPostExecute(String result) {
								if (result != null) {
									JSONObject jsonResponse;

									try {
										jsonResponse = new JSONObject(
												result);
										String code = jsonResponse
												.optString("code");
										String data = result;

										if (!TextUtils.isEmpty(data)) {
											// Only code "200" is treated as success; any other
											// code shows the no-report dialog.
											if (code.equals("200")) {
												String webResponse = jsonResponse
														.optString("response");

												// The response field is itself a JSON string holding
												// the unit name, the fpage flag and the entry list.
												if (!(webResponse
														.equals(""))) {
													JSONObject job2 = new JSONObject(
															webResponse);

													vr_apmc_set2 = new MMR_VR_Apmcset2(
															job2);
													apmc_report_unit
															.setText("Unit: "
																	+ vr_apmc_set2
																			.get_unitname()
																			.toString());

													// Converts this page's entries into rows in
													// apmc_set2_array before the adapter is given them.
													preparelist();

													// With SCROLL_TO_TOP no entries are added here.
													if (loadingMode != LoadingMode.SCROLL_TO_TOP)

														apmc_set2listadapter
																.addEntriesToBottom(apmc_set2_array);

													// an fpage of "false" or empty marks the last page
													if (vr_apmc_set2
															.get_fpage()
															.equals(
																	"false")
															|| vr_apmc_set2
																	.get_fpage()
																	.equals(
																			"")) {

														apmc_set2listadapter
																.notifyEndOfList();
														txtView_noData
																.setVisibility(View.INVISIBLE);
													} else{
														apmc_set2listadapter.notifyHasMore();
														txtView_noData.setVisibility(View.GONE);
													}

													// A successful response with no rows still gets the
													// no-report dialog, after the end-of-list check.
													if (apmc_set2_array.size() == 0) {

														alert.showAlertDialog(
																APMCReportSet2.this,
																"Tender Report",
																"No Latest ApmcReport.");
														
													}

												}

											} else {

												alert.showAlertDialog(
														APMCReportSet2.this,
														"Tender Report",
														"No Latest ApmcReport.");
											}
										} else {

											alert.showAlertDialog(
													APMCReportSet2.this,
													"Tender Report",
													"No Latest ApmcReport.");
										}

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {

									alert.showAlertDialog(
											APMCReportSet2.this,
											"Tender Report",
											"No Latest ApmcReport.");
								}
							}

							@Override
							protected void onCancelled() {

								apmc_set2listadapter.notifyEndOfList();
							}
						};

						// The request runs off the main thread; parsing and list updates happen in
						// onPostExecute on the main thread.
						fetchAsyncTask.execute();

						// On losing focus the unit label is re-read from the last parsed report,
						// so it keeps showing the current unit.
						apmc_report_unit
								.setOnFocusChangeListener(new OnFocusChangeListener() {

									public void onFocusChange(View v,
											boolean hasFocus) {
										if (hasFocus == false) {
											apmc_report_unit = (TextView) findViewById(R.id.apmc_report_unit);
											apmc_report_unit.setText("Unit: "
													+ vr_apmc_set2
															.get_unitname()
															.toString());
										}
									}
								});

					}

					public View getInfiniteScrollListView(int position,
							View convertView, ViewGroup parent) {

						LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
						View v = mInflater.inflate(
								R.layout.apmc_report_set2_row, null);

						RelativeLayout rl_rel_rowlayout = (RelativeLayout) v
								.findViewById(R.id.rl_Aapmc_report_set1);
						TextView text_variety = (TextView) v
								.findViewById(R.id.text_variety);
						TextView text_market = (TextView) v
								.findViewById(R.id.text_market);
						TextView text_grade = (TextView) v
								.findViewById(R.id.text_grade);
						TextView text_arrivals = (TextView) v
								.findViewById(R.id.text_arrivals);

						text_market.setText(apmc_set2_array.get(position)
								.get_market().toString());
						text_grade.setText(apmc_set2_array.get(position)
								.get_grade().toString());
						text_variety.setText(apmc_set2_array.get(position)
								.get_vareity().toString());

						text_arrivals.setText(apmc_set2_array.get(position)
								.get_arrivals().toString());

						// Rows alternate colours by position: position 0, 2, 4 get R.color.odd and
						// 1, 3, 5 get R.color.even.
						if (position % 2 == 0) {
							rl_rel_rowlayout
									.setBackgroundColor(v.getResources()
											.getColor(R.color.odd));
						} else {
							rl_rel_rowlayout
									.setBackgroundColor(v.getResources()
											.getColor(R.color.even));
						}

						return v;

					}
				});
		apmc_set2listview.setAdapter(apmc_set2listadapter);

	}

	/**
	 * Copies market, arrivals, grade and variety from each entry of the parsed report into a new
	 * display row and appends it to apmc_set2_array.
	 */
	private void preparelist() {

		for (int i = 0; i < vr_apmc_set2.getVr_apmc_set1().size(); i++) {
			apmc_set2 = new ViewReportSingleSet2();

			if (((MMR_VR_Subrate_Apmcset1) vr_apmc_set2.getVr_apmc_set1().get(i)).get_arrivals().toString() != null) {

				apmc_set2.set_market(((MMR_VR_Subrate_Apmcset1) vr_apmc_set2.getVr_apmc_set1().get(i))
						.get_market().toString());
				apmc_set2.set_arrivals(((MMR_VR_Subrate_Apmcset1) vr_apmc_set2.getVr_apmc_set1().get(i))
						.get_arrivals().toString());
				apmc_set2.set_grade(((MMR_VR_Subrate_Apmcset1) vr_apmc_set2.getVr_apmc_set1().get(i))
						.get_grade().toString());
				apmc_set2.set_vareity(((MMR_VR_Subrate_Apmcset1) vr_apmc_set2.getVr_apmc_set1().get(i))
						.get_vareity().toString());

				// Rows are appended, not replaced, so apmc_set2_array grows with each page loaded.
				apmc_set2_array.add(apmc_set2);

			}

		}

	}

	/**
	 * The first resume triggers the first page; the flag is cleared first so a later resume does
	 * not request again.
	 */
	public void onResume() {
		super.onResume();
		if (flag == true) {
			flag = false;
			apmc_set2listadapter.onScrollNext();
		}

	}

	/**
	 * Wraps the new title in the same blue font markup used in onCreate.
	 */
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
	}

	public void setSubtitle(CharSequence subTitle) {
		mSubTitle = subTitle;
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
	}

	/**
	 * The home (up) button pops the fragment back stack and closes the activity; other items go to
	 * the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			getFragmentManager().popBackStack();
			APMCReportSet2.this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Always returns null, so mSubTitle starts as null.
	 */
	private CharSequence getSubTitle() {

		return null;
	}
}
