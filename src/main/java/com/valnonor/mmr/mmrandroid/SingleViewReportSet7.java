/*
 * Shows a paged list of commodities and their bag counts for one agent or for a list of agents,
 * loading each page from a web service as the user scrolls. onCreate sets up the action bar, the
 * header text and the infinite-scroll list, and gives the list an adapter whose NewPageListener
 * fetches pages and draws rows. Each fetch posts a JSON request carrying the page number and the
 * bag count from the previous response. The reply is parsed into vr_singleset7, and preparelist
 * copies its items into singleset7_array, which the row renderer reads by position. onResume
 * starts the first fetch, and scrolling triggers later ones.
 */
package com.valnonor.mmr.mmrandroid;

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
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set7;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet7;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleViewReportSet7 extends AppCompatActivity {

	private CharSequence mDrawerTitle,mDrawerSubTitle;
	private CharSequence mTitle,mSubTitle;
	/**
	 * Rows from every page parsed so far; preparelist only appends, so rows are indexed by their
	 * list position across pages.
	 */
	ArrayList<ViewReportSingleSet2> singleset7_array;
	ViewReportSingleSet2 singleset7;
	private InfiniteListSingleSet2Adapter singleset7listadapter;
	private InfiniteScrollListView singleset7listview;
	/**
	 * Most recent parsed response, replaced on each page; its bag count feeds the next request and
	 * the footer total, and its fpage value decides whether more pages follow.
	 */
	MMR_VR_Single_Set7 vr_singleset7;
	String bag_count_no;
	/**
	 * True until the first request is built, so only that request sends "0" as the bag count.
	 */
	boolean bag_count=true;
	int i=0;
	/**
	 * page is incremented just before each request is built, so the first request sends page 1.
	 */
	int j=1, page=0;
	boolean flag=true;
	TextView vr_set7_commodity_name,txtView_noData;
	String agent_id,type;
	AlertDialogManager alert;
	Mmr_Login loginclass;
	RelativeLayout rl_total;

	/**
	 * onPostExecute only hands rows to the adapter when this mode is not SCROLL_TO_TOP.
	 */
	private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;

	private AsyncTask<Void, Void, String> fetchAsyncTask;

	/**
	 * Used only when type is "AllAgent"; each entry becomes one id object in the request.
	 */
	ArrayList<String> agent_id_list=new ArrayList<String>();
	/**
	 * Set once the total footer has been added, so later redraws of the last row do not add it
	 * again.
	 */
	boolean flag_LIST=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_report_set6);

		// The active login supplies the contact name shown after the greeting in the subtitle.
		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();

		mTitle = mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle = getSubTitle();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>View Report- SET 7</font>"));
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+ MMRUtils.getGreeting()+loginclass.get_contact_name()+"</font>"));

		singleset7_array=new ArrayList<ViewReportSingleSet2>();

		// type picks the request shape: "SingleAgent" sends agent_id and "AllAgent" sends
		// agent_id_list.
		if(getIntent().getExtras()!=null){
			agent_id=getIntent().getExtras().getString("agent_id");
			agent_id_list=getIntent().getExtras().getStringArrayList("agent_id_list");
			type=getIntent().getExtras().getString("type");
		}

		vr_set7_commodity_name=(TextView)this.findViewById(R.id.vr_set6_commodity_name);
		// The header shows agent name and place in upper case and the converted date, all in
		// orange, followed by a blank line and then the sort note in a second color.
		Spannable spannable = new SpannableString(MMRUtils.getagentname(getApplicationContext()).toUpperCase() + " "+ MMRUtils.getplacename(getApplicationContext()).toUpperCase() + " "+ MMRUtils.convertdate(MMRUtils.getdate(getApplicationContext()))+"\n\n");
		spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trader_name_orange)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vr_set7_commodity_name.setText(spannable);
		Spannable spannable2 = new SpannableString("ALPHABETIC WISE COMMODITY SORTED");
		spannable2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.spinner_text)), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vr_set7_commodity_name.append(spannable2);
		txtView_noData = (TextView)findViewById(R.id.txtView_noData);

		singleset7listview = (InfiniteScrollListView) this.findViewById(R.id.infinite_mmrtender_singlereport_set6);
		singleset7listview.setLoadingMode(loadingMode);
		singleset7listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
			}
		});

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This view is handed to the list as its loading view for page fetches.
		final View dummyfooterview = inflater.inflate(R.layout.loading_view_demo, null);
		singleset7listview.setLoadingView(dummyfooterview);

		singleset7listadapter = new InfiniteListSingleSet2Adapter(
				new InfiniteListSingleSet2Adapter.NewPageListener() {
					@Override
					public void onScrollNext() {
						//perform your network IO here
						fetchAsyncTask = new AsyncTask<Void, Void, String>() {

							@Override
							protected void onPreExecute() {
								// Before the request starts, the adapter is told more rows may
								// come and is locked.
								singleset7listadapter.notifyHasMore();
								singleset7listadapter.lock();
							}

							@Override
							protected String doInBackground(Void... params) {

								String response = null;

								JSONArray jsonarray;

								JSONObject j = new JSONObject();
								try {

									// the first request starts the running bag total at zero
									if(bag_count){
										bag_count_no="0";
										bag_count=false;
									}else{
										// Later requests send the bag count returned by the
										// previous page, so the server can carry the running total
										// forward.
										bag_count_no=vr_singleset7.get_bag_count().toString();
									}


									// For two agents "3" and "8" this builds
									// {"id":[{"id":"3"},{"id":"8"}],"action":"allTenderReportSet","set":"set7","bag_count":...,"page":...}.
									if(type.equals("AllAgent")){

										jsonarray=new JSONArray();
										for(int l=0;l<agent_id_list.size();l++){
											JSONObject j1 = new JSONObject();
											j1.put("id",agent_id_list.get(l).toString());
											jsonarray.put(j1);
										}

										j.put("id", jsonarray);
										page++;
										j.put("action", "allTenderReportSet");
										j.put("set", "set7");
										j.put("bag_count",bag_count_no);
										j.put("page", page);

									}else if(type.equals("SingleAgent")) {

										page++;
										j.put("action", "tenderReportSet");
										j.put("set", "set7");
										j.put("id", agent_id);
										j.put("bag_count", bag_count_no);
										j.put("page", page);
									}

									String urlString = MMRConstant.BASE_URL
											+ "/webservice/pushclient.php";

									// Any exception while building or sending the request is
									// logged under the "QMR" tag, and null is returned.
									response = MMRUtils.getWebServiceTaskfornotification(urlString, j);

								} catch (Exception e) {
									Log.i("QMR", String.valueOf(e.getMessage()));
								}
								return response;
							}

							@Override
							protected void onPostExecute(String jsonStr) {
								if (jsonStr != null) {

									try {
										JSONObject jsonObject = new JSONObject(jsonStr);
										String code = jsonObject.optString("code");

										if (!TextUtils.isEmpty(jsonStr)) {

											// Only code "200" with a non-empty "response" string
											// is parsed. Any other code shows the alert, and an
											// empty response under 200 changes nothing.
											if (code.equals("200")) {

												String response = jsonObject.optString("response");
												if (!response.equals("")) {
													JSONObject jsonobj = new JSONObject(response);

													// Replacing vr_singleset7 here also changes the bag
													// count the next request will send.
													vr_singleset7 = new MMR_VR_Single_Set7(jsonobj);

													preparelist();

													if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
														// addEntriesToBottom receives singleset7_array,
														// which holds the rows of every page parsed so far,
														// not only this page.
														singleset7listadapter.addEntriesToBottom(singleset7_array);
													}
													// An fpage of "false" or "" marks the last page and
													// ends loading; any other value keeps the list
													// asking for more.
													if (vr_singleset7.get_fpage().equals("false") || vr_singleset7.get_fpage().equals("")) {
														singleset7listadapter.notifyEndOfList();
														txtView_noData.setVisibility(View.INVISIBLE);
													} else {
														singleset7listadapter.notifyHasMore();
														txtView_noData.setVisibility(View.GONE);
													}

													// The alert shows when no page so far has produced a
													// row.
													if (singleset7_array.size() == 0) {
														alert.showAlertDialog(SingleViewReportSet7.this, "Tender Report", "No Latest TenderReport.");
													}
												}
											} else {
												alert.showAlertDialog(SingleViewReportSet7.this, "Tender Report", "No Latest TenderReport.");
											}
										} else {
											alert.showAlertDialog(SingleViewReportSet7.this, "Tender Report", "No Latest TenderReport.");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									alert.showAlertDialog(SingleViewReportSet7.this, "Tender Report", "No Latest TenderReport.");
								}


							}

							@Override
							protected void onCancelled() {
								// A cancelled fetch ends the list, so no further pages are
								// requested.
								singleset7listadapter.notifyEndOfList();
							}
						};
						fetchAsyncTask.execute();
					}

					@Override
					public View getInfiniteScrollListView(int position, View convertView, ViewGroup parent) {

						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

						View retval = inflater.inflate(R.layout.single_view_report_set6_row, null);

						System.out.println("LOTCODE"+singleset7_array.get(position).get_bags().toString());
						System.out.println("TRADER NAME"+singleset7_array.get(position).get_commodity().toString());
						RelativeLayout rl_vr_single_set6 = (RelativeLayout)retval.findViewById(R.id.rl_vr_set6);
						TextView commodity = (TextView)retval.findViewById(R.id.text_commodity);
						TextView bags = (TextView)retval.findViewById(R.id.text_Bags);

						bags.setText(singleset7_array.get(position).get_bags().toString());
						commodity.setText(singleset7_array.get(position).get_commodity().toString());

						// on the last row of the last page, add the total footer once
						if (position == singleset7_array.size()-1 && vr_singleset7.get_fpage().equals("false") && !flag_LIST) {
							flag_LIST=true;
							LayoutInflater li = getLayoutInflater();
							View footerview = li.inflate(R.layout.row_footer_set4, null);
							TextView total = (TextView)footerview.findViewById(R.id.text_total_value);
							RelativeLayout rel = (RelativeLayout)footerview.findViewById(R.id.rl_set_total);

							// The footer total is the bag count from the most recent response,
							// which is the last page here.
							total.setText(vr_singleset7.get_bag_count().toString());
							singleset7listview.addFooterView(footerview);
							// The footer continues the row striping: with 3 rows at positions 0 to
							// 2 the footer takes position 3, so it gets the "even" color.
							if(singleset7_array.size() % 2==0){
								rel.setBackgroundColor(getResources().getColor(R.color.odd));
							}else{
								rel.setBackgroundColor(getResources().getColor(R.color.even));
							}
						}
						// Even positions use the "odd" color and odd positions use the "even"
						// color.
						if(position % 2==0){
							rl_vr_single_set6.setBackgroundColor(retval.getResources().getColor(R.color.odd));
						}else{
							rl_vr_single_set6.setBackgroundColor(retval.getResources().getColor(R.color.even));
						}
						return retval;
					}
				});


		singleset7listview.setAdapter(singleset7listadapter);


	}

	/**
	 * Each item of the parsed response is cast to MMR_VR_Subrate_SingleSet7, and its bag and
	 * commodity strings are copied into a new ViewReportSingleSet2 that is appended to
	 * singleset7_array.
	 */
	private void preparelist() {

		for (int i = 0; i < vr_singleset7.getVr_single_set7().size(); i++) {
			singleset7 = new ViewReportSingleSet2();
			if (((MMR_VR_Subrate_SingleSet7) vr_singleset7.getVr_single_set7().get(i)).get_commodity().toString() != null) {
				singleset7.set_bags(((MMR_VR_Subrate_SingleSet7) vr_singleset7.getVr_single_set7().get(i)).get_bag().toString());
				singleset7.set_commodity(((MMR_VR_Subrate_SingleSet7) vr_singleset7.getVr_single_set7().get(i)).get_commodity().toString());
				singleset7_array.add(singleset7);


			}
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// flag is cleared here, so only the first resume after onCreate requests a page; later
		// pages come from scrolling.
		if(flag){
			flag = false;
			singleset7listadapter.onScrollNext();
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		// Titles set through this method get the same dark blue font as the one set in onCreate.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>"+mTitle+"</font>"));
	}

	public void setSubtitle(CharSequence title) {
		mSubTitle = title;
		// Subtitles are wrapped in the same font markup as titles.
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+mSubTitle+"</font>"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The home button pops the fragment back stack and then finishes the activity, returning
		// to the previous screen.
		if (id == android.R.id.home) {
			this.getFragmentManager().popBackStack();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Always returns null, so mSubTitle and mDrawerSubTitle start as null.
	 */
	private CharSequence getSubTitle() {
		return null;
	}

}
