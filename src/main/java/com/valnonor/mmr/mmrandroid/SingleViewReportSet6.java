/*
 * Shows a paged list of commodities and their bag counts for one agent or for a set of agents,
 * fetched from a web service. onResume asks the adapter for the first page through onScrollNext,
 * and the list asks for later pages the same way when it is scrolled to the bottom. Each request
 * runs in its own AsyncTask and posts a JSON body holding a page number and the bag count from the
 * previous response. The reply is parsed into vr_singleset6, copied row by row into
 * singleset6_array by preparelist, and handed to the adapter. The row builder reads both of these
 * and adds a total footer once fpage comes back as "false".
 */
package com.valnonor.mmr.mmrandroid;

import android.app.FragmentManager;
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
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set6;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet6;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleViewReportSet6 extends AppCompatActivity {

	/**
	 * Holds the latest parsed page. doInBackground reads its bag count for the next request, and
	 * the row builder reads its fpage and total, so it is null until the first reply is parsed.
	 */
	MMR_VR_Single_Set6 vr_singleset6;

	/**
	 * Scratch row reused by preparelist; each loop pass assigns a new object before adding it to
	 * singleset6_array.
	 */
	ViewReportSingleSet2 singleset6;

	private CharSequence mTitle, mDrawerTitle;

	private CharSequence mSubTitle, mDrawerSubTitle;

	TextView vr_set6_commodity_name, txtView_noData;

	/**
	 * Backing rows for the row builder; preparelist only appends to it, and nothing clears it
	 * between pages.
	 */
	ArrayList<ViewReportSingleSet2> singleset6_array;

	/**
	 * bag_count_no is sent with every request: "0" on the first one, then the bag count echoed
	 * from the previous response.
	 */
	String agent_id, bag_count_no;

	private InfiniteScrollListView singleset6listview;

	private InfiniteListSingleSet2Adapter singleset6listadapter;

	/**
	 * page is incremented before each request body is built, so the first request sends page 1.
	 */
	int i = 0, j = 1, page = 0;

	Mmr_Login loginclass;

	/**
	 * flag gates the initial load in onResume; bag_count stays true only until the first request
	 * body is built.
	 */
	boolean flag = true, bag_count = true;

	/**
	 * With SCROLL_TO_BOTTOM, onPostExecute always takes the addEntriesToBottom branch.
	 */
	private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;

	private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;

	String type;

	/**
	 * Replaced by the intent extra when extras exist, and getStringArrayList returns null if that
	 * key is absent; only the AllAgent request reads it.
	 */
	ArrayList<String> agent_id_list = new ArrayList<String>();

	private AsyncTask<Void, Void, String> fetchAsyncTask;

	AlertDialogManager alert;

	/**
	 * Set once the total footer is added, so addFooterView runs at most once even though the last
	 * row can be rebuilt many times.
	 */
	boolean flag_LIST = false;

	/**
	 * Sets up the action bar, header text and list, and wires the adapter's page listener; no
	 * request is sent here, the first one comes from onResume.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.single_report_set6);

		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();

		mTitle = mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle = getSubTitle();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + "View Report- SET 6"
						+ "</font>"));
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>"
						+ MMRUtils.getGreeting()
						+ loginclass.get_contact_name() + "</font>"));

		singleset6_array = new ArrayList<ViewReportSingleSet2>();

		// Without extras, agent_id and type stay null; a null type makes type.equals throw inside
		// doInBackground, and the catch there leaves the response null.
		if (getIntent().getExtras() != null) {
			agent_id = getIntent().getExtras().getString("agent_id");
			agent_id_list = (ArrayList<String>) getIntent().getExtras()
					.getStringArrayList("agent_id_list");
			type = getIntent().getExtras().getString("type");
		}

		vr_set6_commodity_name = (TextView) findViewById(R.id.vr_set6_commodity_name);
		txtView_noData = (TextView) findViewById(R.id.txtView_noData);
		singleset6listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_singlereport_set6);
		singleset6listview.setLoadingMode(loadingMode);

		// Header text: agent name and place in upper case, then the converted date, then two
		// newlines so the subheading appended below starts on its own line.
		SpannableString tradername = new SpannableString(
				MMRUtils.getagentname(getApplicationContext()).toUpperCase()
						+ " "
						+ MMRUtils.getplacename(getApplicationContext())
								.toUpperCase()
						+ " "
						+ MMRUtils.convertdate(MMRUtils
								.getdate(getApplicationContext())) + "\n\n");
		tradername.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.trader_name_orange)), 0, tradername.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		vr_set6_commodity_name.setText(tradername);

		SpannableString itemspan = new SpannableString(
				"RANK WISE COMMODITY SORTED");
		itemspan.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.spinner_text)), 0, itemspan.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vr_set6_commodity_name.append(itemspan);

		singleset6listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout params on the loading view's root element in
		// the XML are not applied.
		singleset6listview.setLoadingView(inflater.inflate(
				R.layout.loading_view_demo, null));

		singleset6listadapter = new InfiniteListSingleSet2Adapter(
				new InfiniteListSingleSet2Adapter.NewPageListener() {

					@Override
					public void onScrollNext() {
						// A new AsyncTask is built for every page because an AsyncTask instance
						// can be executed only once.
						fetchAsyncTask = new AsyncTask<Void, Void, String>() {
							@Override
							protected void onPreExecute() {
								// allow load more
								singleset6listadapter.notifyHasMore();
								// ask not to load more (lock the get page),
								// until entries are added
								singleset6listadapter.lock();
							}

							@SuppressWarnings("deprecation")
							@Override
							protected String doInBackground(Void... param) {

								JSONObject request_customer_details = new JSONObject();
								String response = null;

								try {
									// bag_count is cleared here, so this branch runs once per
									// activity instance; later requests need vr_singleset6 from an
									// earlier reply.
									if (bag_count) {
										bag_count_no = "0";
										bag_count = false;
									} else {
										bag_count_no = vr_singleset6
												.get_bag_count().toString();
									}

									// AllAgent sends an array of {"id": ...} objects, one per
									// entry of agent_id_list, so ids a and b give
									// [{"id":"a"},{"id":"b"}]. SingleAgent sends agent_id as a
									// plain string. Any other type sends neither action nor id.
									if (type.equals("AllAgent")) {
										JSONArray id_array = new JSONArray();

										for (int i = 0; i < agent_id_list
												.size(); i++) {
											JSONObject id_object = new JSONObject();
											id_object.put("id", agent_id_list
													.get(i).toString());
											id_array.put(id_object);
										}
										request_customer_details.put("id", id_array);

										page++;
										request_customer_details.put("action",
												"allTenderReportSet");
										request_customer_details.put("set",
												"set6");
										request_customer_details.put(
												"bag_count", bag_count_no);
										request_customer_details
												.put("page", page);
									} else if (type.equals("SingleAgent")) {
										page++;
										request_customer_details.put("action",
												"tenderReportSet");
										request_customer_details.put("set",
												"set6");
										request_customer_details.put("id", agent_id);
										request_customer_details.put(
												"bag_count", bag_count_no);
										request_customer_details
												.put("page", page);
									}

									// Both branches post to the same endpoint; any exception here
									// or while building the JSON is only logged, and the method
									// returns null.
									response = MMRUtils
											.getWebServiceTaskfornotification(
													MMRConstant.BASE_URL
															+ "/webservice/pushclient.php",
													request_customer_details);
								} catch (Exception e) {
									Log.i("QMR", String.valueOf(e.getMessage()));
								}

								return response;
							}

							@Override
							protected void onPostExecute(String response) {

								// Rows are added only when the reply is non-null, its code is
								// "200" and its "response" field is a non-empty JSON object
								// string. A parse failure is printed and leaves the list
								// unchanged.
								if (response != null) {

									try {
										JSONObject jsonObject = new JSONObject(
												response);

										String code = jsonObject
												.optString("code");

										if (!TextUtils.isEmpty(response)) {
											if (code.equals("200")) {

												String formatJson = jsonObject
														.optString("response");

												if (!formatJson.equals("")) {

													JSONObject jobjforlist = new JSONObject(
															formatJson);
													vr_singleset6 = new MMR_VR_Single_Set6(
															jobjforlist);
													// preparelist appends this page's rows to
													// singleset6_array, and the whole accumulated array
													// is then passed to addEntriesToBottom.
													preparelist();
													if (loadingMode == InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
														// ignore
													} else {
														singleset6listadapter
																.addEntriesToBottom(singleset6_array);
													}

													// An fpage of "false" or "" ends paging; any other
													// value lets the next scroll to the bottom request
													// another page.
													if (vr_singleset6
															.get_fpage()
															.equals("false")
															|| vr_singleset6.get_fpage().equals("")) {
														singleset6listadapter
																.notifyEndOfList();
														txtView_noData
																.setVisibility(View.INVISIBLE);
													} else {
														singleset6listadapter
																.notifyHasMore();
														txtView_noData
																.setVisibility(View.GONE);
													}

													// singleset6_array accumulates across pages, so this
													// is true only when no page so far has produced a
													// row.
													if (singleset6_array
															.size() == 0) {
														alert.showAlertDialog(
																SingleViewReportSet6.this,
																"Tender Report",
																"No Latest TenderReport.");
													}

												}
											} else {
												alert.showAlertDialog(
														SingleViewReportSet6.this,
														"Tender Report",
														"No Latest TenderReport.");
											}
										} else {
											alert.showAlertDialog(
													SingleViewReportSet6.this,
													"Tender Report",
													"No Latest TenderReport.");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									alert.showAlertDialog(
											SingleViewReportSet6.this,
											"Tender Report",
											"No Latest TenderReport.");
								}
							}

							// Runs instead of onPostExecute when the task is cancelled.
							protected void onCancelled() {
								// no more entries
								singleset6listadapter.notifyEndOfList();
							}
						};
						fetchAsyncTask.execute();
					}

					@Override
					public View getInfiniteScrollListView(int pos,
							View convertView, ViewGroup parent) {
						View v;
						// A fresh row view is inflated for every position; convertView is never
						// reused.
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						v = inflater.inflate(R.layout.single_view_report_set6_row, null);

						System.out.println("LOTCODE"
								+ singleset6_array.get(pos).get_bags()
										.toString());
						System.out.println("TRADER NAME"
								+ singleset6_array.get(pos).get_commodity()
										.toString());

						RelativeLayout rl_product_list = (RelativeLayout) v
								.findViewById(R.id.rl_vr_set6);
						TextView text_commodity = (TextView) v
								.findViewById(R.id.text_commodity);
						TextView text_bags = (TextView) v
								.findViewById(R.id.text_Bags);

						text_bags.setText(singleset6_array.get(pos).get_bags()
								.toString());
						text_commodity.setText(singleset6_array.get(pos)
								.get_commodity().toString());

						// The footer is added only while the last row is being built and fpage is
						// exactly "false". An empty fpage also ends paging in onPostExecute, but
						// it adds no footer here.
						if (pos == singleset6_array.size() - 1
								&& vr_singleset6.get_fpage().equals("false")
								&& !flag_LIST) {
							flag_LIST = true;
							View footerview = getLayoutInflater().inflate(
									R.layout.row_footer_set4, null);
							TextView textView = (TextView) footerview
									.findViewById(R.id.text_total_value);
							RelativeLayout rl_set_total = (RelativeLayout) footerview
									.findViewById(R.id.rl_set_total);

							textView.setText(vr_singleset6.get_bag_count()
									.toString());
							singleset6listview.addFooterView(footerview);
							// The footer continues the row striping: with 4 rows (positions 0 to
							// 3) it sits at position 4, which is even, so it gets R.color.odd like
							// rows 0 and 2.
							if (singleset6_array.size() % 2 == 0) {
								rl_set_total.setBackgroundColor(getResources()
										.getColor(R.color.odd));
							} else {
								rl_set_total.setBackgroundColor(getResources()
										.getColor(R.color.even));
							}
						}

						// Even positions get R.color.odd and odd positions get R.color.even, so
						// the first row has the odd colour.
						if (pos % 2 == 0) {
							rl_product_list.setBackgroundColor(v.getResources().getColor(R.color.odd));
						} else {
							rl_product_list.setBackgroundColor(v.getResources().getColor(R.color.even));
						}

						return v;

					}
				});
		singleset6listview.setAdapter(singleset6listadapter);
	}

	/**
	 * Turns each entry of the parsed page into a ViewReportSingleSet2 by casting it to
	 * MMR_VR_Subrate_SingleSet6 and copying its bag and commodity as strings. Entries are only
	 * appended, so rows from earlier pages stay in the array.
	 */
	private void preparelist() {

		for (int i = 0; i < vr_singleset6.getVr_single_set6().size(); i++) {

			singleset6 = new ViewReportSingleSet2();
			if (((MMR_VR_Subrate_SingleSet6) vr_singleset6.getVr_single_set6().get(i)).get_commodity()
					.toString() != null) {

				singleset6.set_bags(((MMR_VR_Subrate_SingleSet6) vr_singleset6.getVr_single_set6().get(i))
						.get_bag().toString());
				singleset6.set_commodity(((MMR_VR_Subrate_SingleSet6) vr_singleset6.getVr_single_set6()
						.get(i)).get_commodity().toString());

				singleset6_array.add(singleset6);
			}
		}
	}

	public void onResume() {
		super.onResume();

		// flag is cleared here, so only the first resume after onCreate requests a page; later
		// pages come from scrolling.
		if (flag) {
			flag = false;
			singleset6listadapter.onScrollNext();
		}
	}

	/**
	 * Returns null, so mSubTitle and mDrawerSubTitle start as null.
	 */
	private CharSequence getSubTitle() {
		return null;
	}

	/**
	 * Shows any new activity title in the action bar, wrapped in the same coloured font tag used
	 * in onCreate.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
	}

	/**
	 * Uses the same font wrapping for the subtitle; a null subtitle is concatenated into the
	 * literal text "null".
	 */
	public void setSubtitle(CharSequence subtitle) {
		mSubTitle = subtitle;
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
	}

	/**
	 * Home pops the fragment back stack and finishes the activity; other items fall through to the
	 * default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; goto parent activity.
			FragmentManager fm1 = getFragmentManager();
			fm1.popBackStack();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
