/*
 * Shows a paged, ranked list of traders with their bag counts, loaded from a web service either
 * for one agent or for a list of agents, with a total footer after the last page. onCreate reads
 * the intent extras, styles the action bar and header, and builds an infinite-scroll adapter whose
 * onScrollNext runs one background request per page. onResume starts the first page once, and
 * later pages come from scrolling. Each response replaces vr_singleset4, preparelist flattens it
 * into singleset4_array, and the row callback renders that list by index. The page counter, the
 * bag-count flag and the footer flag carry state across requests.
 */
package com.valnonor.mmr.mmrandroid;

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
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set4;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet4;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleViewReportSet4 extends AppCompatActivity {
	private InfiniteScrollListView singleset4listview;
	private CharSequence mTitle, mDrawerTitle;
	private CharSequence mSubTitle, mDrawerSubTitle;
	/**
	 * agent_id and type come from the intent, and type picks the request shape; bag_count_no is
	 * the bag total sent with each request.
	 */
	String agent_id, bag_count_no, type;
	ArrayList<String> agent_id_list = new ArrayList<String>();
	/**
	 * page is incremented just before each request is built, so the first request sends page 1.
	 */
	int i = 0, j = 1, page = 0;
	/**
	 * flag gates the one automatic load in onResume, bag_count stays true until the first request
	 * is built, and flag_LIST records that the footer was added.
	 */
	boolean flag = true, bag_count = true,flag_LIST = false;

	AlertDialogManager alert;
	ViewReportSingleSet2 singleset4;
	ArrayList<ViewReportSingleSet2> singleset4_array;
	/**
	 * Latest parsed response; its bag count feeds the next request and the footer, and its fpage
	 * value decides whether paging continues.
	 */
	MMR_VR_Single_Set4 vr_singleset4;
	private InfiniteListSingleSet2Adapter singleset4listadapter;

	/**
	 * loadingMode is set only here, so responses are always appended at the bottom.
	 */
	private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
	RelativeLayout rl_total;
	Mmr_Login loginclass;
	TextView txtView_noData,vr_set4_commodity_name;
	private AsyncTask<Void, Void, String> fetchAsyncTask;

	/**
	 * Covers the single-argument Html.fromHtml and Resources.getColor(int) calls used below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_report_set4);
		loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();

		mTitle = mDrawerTitle = this.getTitle();
		mSubTitle = mDrawerSubTitle = this.getSubTitle();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='" + "#0b4278" + "'>" + "View Report- SET 4" + "</font>"));

		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='" + "#0b4278" + "'>"
						+ MMRUtils.getGreeting()
						+ loginclass.get_contact_name() + "</font>"));

		singleset4_array = new ArrayList<ViewReportSingleSet2>();
		if (getIntent().getExtras() != null) {
			agent_id = getIntent().getExtras().getString("agent_id");
			// Bundle.getStringArrayList returns null when the key is absent, replacing the initial
			// empty list.
			agent_id_list = getIntent().getExtras().getStringArrayList("agent_id_list");
			type = getIntent().getExtras().getString("type");
		}
		vr_set4_commodity_name = (TextView) findViewById(R.id.vr_set4_commodity_name);

		// Header is the upper-cased agent name, the upper-cased place and the converted date, then
		// two newlines, all coloured orange from index 0 to the full length.
		Spannable wordtoSpan = new SpannableString(MMRUtils.getagentname(getApplicationContext()).toUpperCase() + " " + MMRUtils.getplacename(getApplicationContext()).toUpperCase()+ " " + MMRUtils.convertdate(MMRUtils.getdate(getApplicationContext()))+"\n\n");
		wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trader_name_orange)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vr_set4_commodity_name.setText(wordtoSpan);

		Spannable wordtoSpan2 = new SpannableString("RANK WISE BAGS TRADER SORTED");
		wordtoSpan2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.spinner_text)), 0, wordtoSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The caption is added after the header in its own colour, so the two pieces show in
		// different colours.
		vr_set4_commodity_name.append(wordtoSpan2);

		txtView_noData = (TextView) findViewById(R.id.txtView_noData);
		singleset4listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_singlereport_set4);
		singleset4listview.setLoadingMode(loadingMode);
		// Clicks on rows are accepted but do nothing.
		singleset4listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

			}
		});

		// Set the loading view, which will be shown when loading
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		singleset4listview.setLoadingView(inflater.inflate(
				R.layout.loading_view_demo, null));

		// Create an adapter
		singleset4listadapter = new InfiniteListSingleSet2Adapter(new InfiniteListSingleSet2Adapter.NewPageListener() {
			@Override
			public void onScrollNext() {
				// A new AsyncTask is built on every call because an AsyncTask instance can be
				// executed only once.
				fetchAsyncTask = new AsyncTask<Void, Void, String>() {
					@Override
					protected void onPreExecute() {
						// Runs on the UI thread before doInBackground: the adapter is told more
						// data is expected and then locked.
						singleset4listadapter.notifyHasMore();
						singleset4listadapter.lock();
					}
					@Override
					protected String doInBackground(Void... Void) {
						JSONObject jsonObject = new JSONObject();
						String result = null;
						try {
							// The first request starts with a bag count of zero
							if (bag_count) {
								bag_count_no = "0";
								bag_count = false;
							} else {
								// Later requests send the bag count carried by the previous
								// response held in vr_singleset4.
								bag_count_no = vr_singleset4.get_bag_count().toString();
							}

							// AllAgent sends "id" as an array with one object per list entry, e.g.
							// ["a","b"] gives [{"id":"a"},{"id":"b"}]; SingleAgent sends agent_id
							// as a plain string; any other type sends an empty object and leaves
							// page unchanged.
							if (type.equals("AllAgent")) {
								JSONArray jsonArray = new JSONArray();
								for (int j = 0; j < agent_id_list.size(); j++) {
									JSONObject jo = new JSONObject();
									jo.put("id",agent_id_list.get(j).toString());
									jsonArray.put(jo);
								}

								jsonObject.put("id",jsonArray);
								page++;
								jsonObject.put("action", "allTenderReportSet");
								jsonObject.put("set", "set4");
								jsonObject.put("bag_count", bag_count_no);
								jsonObject.put("page", page);

							} else if (type.equals("SingleAgent")) {
								page++;
								jsonObject.put("action", "tenderReportSet");
								jsonObject.put("set", "set4");
								jsonObject.put("id", agent_id);
								jsonObject.put("bag_count", bag_count_no);
								jsonObject.put("page", page);
							}
							// Any exception while building or sending the request is logged with
							// its message, and result then stays null.
							result = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php", jsonObject);
								} catch (Exception e) {
							Log.i("QMR", String.valueOf(e.getMessage()));
						}
						return result;
					}

					@Override
					protected void onPostExecute(String result) {
						// Runs on the UI thread: a null result shows the alert, code "200" with a
						// non-empty response is parsed, an empty response does nothing, and any
						// other code shows the alert.
						if (result != null) {
							String code;
							try {
								JSONObject json = new JSONObject(result);
								code = json.optString("code");
								if(! TextUtils.isEmpty(result))
								{
									if (code.equals("200"))
									{
										String responseString = json.optString("response");
										if (responseString.equals("")) {
										} else {
											JSONObject jsonObject = new JSONObject(responseString);
											// vr_singleset4 is replaced for each page, while
											// preparelist appends to singleset4_array, which still
											// holds the rows of earlier pages.
											vr_singleset4 = new MMR_VR_Single_Set4(jsonObject);
											preparelist();

											if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
												singleset4listadapter.addEntriesToBottom(singleset4_array);
											}
											// An fpage of "false" or "" marks the last page; any
											// other value keeps paging. The no-data view is hidden
											// without freeing its space on the last page, and
											// collapsed otherwise.
											if (vr_singleset4.get_fpage().equals("false") || vr_singleset4.get_fpage().equals("")) {
												// have reached the end of the list, no more pages
												singleset4listadapter.notifyEndOfList();
												txtView_noData.setVisibility(View.INVISIBLE);
											} else {
												singleset4listadapter.notifyHasMore();
												txtView_noData.setVisibility(View.GONE);
											}
											if (singleset4_array.size() == 0) {
												alert.showAlertDialog(SingleViewReportSet4.this,"Tender Report", "No Latest TenderReport.");
											}
										}
									}
									else
									{
										alert.showAlertDialog(SingleViewReportSet4.this, "Tender Report", "No Latest TenderReport.");
									}
								}else
								{
									alert.showAlertDialog(SingleViewReportSet4.this,
											"Tender Report", "No Latest TenderReport.");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							alert.showAlertDialog(SingleViewReportSet4.this,
									"Tender Report", "No Latest TenderReport.");
						}

					}

					@Override
					protected void onCancelled() {
						// If the task is cancelled, the list is marked as ended instead of
						// updated.
						singleset4listadapter.notifyEndOfList();
					}
				};
				fetchAsyncTask.execute();
			}

			@Override
			public View getInfiniteScrollListView(int index, View view,
												  ViewGroup parent) {

				// A fresh row is inflated on each call and the passed view is ignored; index must
				// be below the size of singleset4_array.
				LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				view = inflater1.inflate(R.layout.single_view_report_set4_row, null);
				System.out.println("LOTCODE" + singleset4_array.get(index).get_bags().toString());
				System.out.println("TRADER NAME" + singleset4_array.get(index).get_trader_name().toString());

				RelativeLayout rl_vr_single4 = (RelativeLayout) view.findViewById(R.id.rl_vr_set4);
				TextView txtLotCode = (TextView) view.findViewById(R.id.text_trader1);
				TextView text_Bags = (TextView) view.findViewById(R.id.text_Bags);
				text_Bags.setText(singleset4_array.get(index).get_bags().toString());
				txtLotCode.setText(singleset4_array.get(index).get_trader_name().toString());
				// Add the total footer once, after the last row of the last page
				if ((index == singleset4_array.size() - 1) && (vr_singleset4.get_fpage().equals("false"))&&(!flag_LIST)) {
					flag_LIST = true;
					LayoutInflater inflater = getLayoutInflater();
					View view2 = inflater.inflate(R.layout.row_footer_set4, null);

					TextView text_total_value = (TextView) view2.findViewById(R.id.text_total_value);
					RelativeLayout rl_setfooter = (RelativeLayout) view2.findViewById(R.id.rl_set_total);
					text_total_value.setText(vr_singleset4.get_bag_count().toString());
					singleset4listview.addFooterView(view2);
					// The footer continues the stripe: with 4 rows, the last row (index 3) uses
					// the even colour, so the footer gets the odd colour.
					if (singleset4_array.size() % 2 == 0) {
						rl_setfooter.setBackgroundColor(getResources().getColor(R.color.odd));
					} else {
						rl_setfooter.setBackgroundColor(getResources().getColor(R.color.even));
					}

				}
				// Even indexes use R.color.odd and odd indexes use R.color.even, so index 0 gets
				// the odd colour.
				if (index % 2 == 0) {
					rl_vr_single4.setBackgroundColor(view.getResources().getColor(R.color.odd));
				} else {
					rl_vr_single4.setBackgroundColor(view.getResources().getColor(R.color.even));
				}
				return view;
			}
		});

		singleset4listview.setAdapter(singleset4listadapter);
	}
	/**
	 * Copies each response entry's bag and trader name as strings into a new row object and
	 * appends it to singleset4_array; each entry is cast to MMR_VR_Subrate_SingleSet4, so an entry
	 * of another type throws ClassCastException.
	 */
	private void preparelist() {
		for (int i = 0; i < vr_singleset4.getVr_single_set4().size(); i++) {
			singleset4 = new ViewReportSingleSet2();
			if (((MMR_VR_Subrate_SingleSet4) vr_singleset4.getVr_single_set4().get(i)).get_trader_name().toString() != null) {
				singleset4.set_bags(((MMR_VR_Subrate_SingleSet4) vr_singleset4.getVr_single_set4().get(i)).get_bag().toString());
				singleset4.set_trader_name(((MMR_VR_Subrate_SingleSet4) vr_singleset4.getVr_single_set4().get(i)).get_trader_name().toString());
				singleset4_array.add(singleset4);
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
			// Starts the first page request through the adapter.
			singleset4listadapter.onScrollNext();
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// The new title is stored in mTitle and shown in the same blue font tag as the initial
		// title.
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='" + "#0b4278" + "'>" + mTitle
						+ "</font>"));
	}

	/**
	 * Returns null, so mSubTitle and mDrawerSubTitle start out null.
	 */
	private CharSequence getSubTitle() {
		return null;
	}

	public void setSubtitle(CharSequence title) {
		// Stores the subtitle and wraps it in the same blue font tag before showing it.
		mSubTitle = title;
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='" + "#0b4278" + "'>" + mSubTitle
						+ "</font>"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home pops the fragment back stack, finishes the activity and consumes the event; other
		// items go to the superclass.
		if (item.getItemId() == android.R.id.home) {
			getFragmentManager().popBackStack();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
