/*
 * Shows a paged weekly report of market arrivals for one market and commodity. The first resume
 * calls the adapter's onScrollNext. That starts an AsyncTask which posts a JSON request with the
 * page number and the saved filters to the web service. On success it parses the reply into
 * vr_apmc_set3_w, rewrites the this-week and last-week header texts, and appends the rows to
 * apmc_set3_w_array through preparelist. getInfiniteScrollListView then renders each row from that
 * array by position, and the reply's fpage value decides whether the list signals more pages or
 * its end.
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
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Apmcset3weekly;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_Apmcset3weekly;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class  APMCReportSet3Weekwise extends AppCompatActivity{

	ViewReportSingleSet2 apmc_set3_W;
	/**
	 * Backing rows for the list; getInfiniteScrollListView reads it by position, so it must hold
	 * an entry for every position the adapter shows.
	 */
	ArrayList<ViewReportSingleSet2> apmc_set3_w_array;
	/**
	 * Created empty in onCreate so the header focus listener has an object to read before any
	 * reply arrives; each successful reply replaces it.
	 */
	MMR_VR_Apmcset3weekly vr_apmc_set3_w;
	/**
	 * The filter values are read once in onCreate and sent with every page request; apmc_id stays
	 * null when the intent carries no extras.
	 */
	String bag_count_no, apmc_id, commodity_id, state_id, place_id, date;
	boolean bag_count = true;
	int i = 0;
	int j = 1;
	/**
	 * Incremented before each request is built, so the first request sends page 1, the second page
	 * 2, and so on.
	 */
	int page = 0;
	boolean flag=true;
    TextView apmc_set1_commodity_name;
    TextView txtView_noData;
	private String diff_value;
	private Double doub_diff;
	TextView text_this_week_date, text_last_week_date;
	AlertDialogManager alert;
	Mmr_Login loginclass;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private CharSequence mSubTitle, mDrawerSubTitle;
	private InfiniteListSingleSet2Adapter apmc_set3_W_listadapter;
	private InfiniteScrollListView apmc_set3_W_listview;
	/**
	 * Replaced by a new task on every onScrollNext call; only the latest task is referenced here.
	 */
	private AsyncTask<Void, Void, String> fetchAsyncTask;
	/**
	 * Compared in onPostExecute: entries are appended to the bottom only while the mode is not
	 * SCROLL_TO_TOP.
	 */
	private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apmc_report_set3_weekly);

		// The active login supplies the contact name used in the subtitle greeting below.
		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();

		mTitle = mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle = getSubTitle();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.color_actionbar_blue)));

		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>APMC Report- SET 3 Weekly</font>"));

		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting()
						+ loginclass.get_contact_name() + "</font>"));

		apmc_set3_w_array = new ArrayList<ViewReportSingleSet2>();
		if (getIntent().getExtras() != null) {
			Bundle buddle = getIntent().getExtras();
			apmc_id = buddle.getString("apmc_id");

		}

		apmc_set1_commodity_name = (TextView) findViewById(R.id.apmc_set1_commodity_name);

		apmc_set1_commodity_name.setText("COMMODITY: "
				+ MMRUtils.getcommoditname(getApplicationContext()));

		vr_apmc_set3_w = new MMR_VR_Apmcset3weekly();
		// Commodity, state, place and date are the current selections held by MMRUtils, read with
		// the application context.
		commodity_id = MMRUtils.getcommoditId(getApplicationContext());
		state_id = MMRUtils.getstateid(getApplicationContext());
		place_id = MMRUtils.getplaceid(getApplicationContext());
		date = MMRUtils.getdate(getApplicationContext());

		text_this_week_date = (TextView) findViewById(R.id.text_this_week);
		text_last_week_date = (TextView) findViewById(R.id.text_last_week);

		txtView_noData=(TextView)findViewById(R.id.txtView_noData);
		
		apmc_set3_W_listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_apmcreport_set3_w);
		apmc_set3_W_listview.setLoadingMode(loadingMode);

		
		apmc_set3_W_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}

		});

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This view is handed to the list to display while a page is being fetched.
		apmc_set3_W_listview.setLoadingView(inflater.inflate(
				R.layout.loading_view_demo, null));

	
		// The listener serves two roles: onScrollNext fetches the next page, and
		// getInfiniteScrollListView builds each row view.
		apmc_set3_W_listadapter = new InfiniteListSingleSet2Adapter(
				new InfiniteListSingleSet2Adapter.NewPageListener() {
			
					@Override
					public void onScrollNext() {

						fetchAsyncTask = new AsyncTask<Void, Void, String>() {

							@Override
							protected void onPreExecute() {
								// Runs on the UI thread before doInBackground, so the adapter
								// state is set before the network call starts.
								apmc_set3_W_listadapter.notifyHasMore();
								apmc_set3_W_listadapter.lock();

							}
						
							@Override
							protected String doInBackground(
									Void... params) {
								JSONObject jsonObj = new JSONObject();
								String response = null;
								try {

									// The counter is advanced even if the request later fails, so
									// the next attempt asks for the following page number.
									++page;

									jsonObj.put("action",
											"apmcReportSet3Weekly");
									jsonObj.put("set",
											"set3");
									jsonObj.put("id",
											apmc_id);
									jsonObj.put("page", page);
									jsonObj.put("commodityId",
											commodity_id);
									jsonObj.put("stateId", state_id);
									jsonObj.put("placeId", place_id);
									jsonObj.put("date", date);

									// Any exception while building or sending the request is
									// logged, and null is returned; onPostExecute treats that null
									// as "no data" and shows the dialog.
									response = MMRUtils
											.getWebServiceTaskfornotification(
													MMRConstant.BASE_URL
															+ "/webservice/pushclient.php",
													jsonObj);

								} catch (Exception e) {
									Log.i("QMR", String.valueOf(e.getMessage()));
								}

								return response;

							}

							@Override
							protected void onPostExecute(String result) {

								// A null result, an empty result or a code other than "200" all
								// lead to the same dialog. An empty "response" field shows
								// nothing, and a parse failure only prints the stack trace.
								if (result != null) {
									try {
										JSONObject jsonObj_res = new JSONObject(
												result);
										String res_code = jsonObj_res
												.optString("code");

										if (!TextUtils.isEmpty(result)) {

											if (res_code.equals("200")) {
												String res_data = jsonObj_res
														.optString("response");
												if (!res_data.equals("")) {
													JSONObject response = new JSONObject(
															res_data);

													// The whole page reply is parsed into a fresh model,
													// which also feeds the header texts and preparelist.
													vr_apmc_set3_w = new MMR_VR_Apmcset3weekly(
															response);

													
														// Each header shows its label followed by the from
														// and to dates on separate lines.
														text_this_week_date.setText("This Week Arrivals\n"+
																vr_apmc_set3_w
																.get_firstweek_from_date()+ "\n"
																+ vr_apmc_set3_w
																.get_firstweek_to_date());

														text_last_week_date.setText("Last Week Arrivals\n"+ vr_apmc_set3_w
														.get_lastweek_from_date()+ "\n"
														+ vr_apmc_set3_w
														.get_lastweek_to_date());

														// Rows are appended to apmc_set3_w_array before the
														// array is handed to the adapter, so the new page is
														// included.
														preparelist();

														if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
															
															apmc_set3_W_listadapter
																	.addEntriesToBottom(apmc_set3_w_array);

														}

														// Any fpage value other than "false" or empty means
														// more pages remain. For example, "true" keeps
														// loading enabled, while "false" ends the list and
														// sets the no-data text to INVISIBLE.
														if (!vr_apmc_set3_w.get_fpage().equals("false")
																&& !vr_apmc_set3_w.get_fpage().equals("")) {
															apmc_set3_W_listadapter.notifyHasMore();
															txtView_noData.setVisibility(View.GONE);
														} else {

															apmc_set3_W_listadapter.notifyEndOfList();
															txtView_noData.setVisibility(View.INVISIBLE);
														}

														// The size is checked after appending, so the dialog
														// appears only when no rows have been collected at
														// all.
														if (apmc_set3_w_array.size() == 0) {
															alert.showAlertDialog(APMCReportSet3Weekwise.this,
																	"Tender Report","No Latest ApmcReport.");
														}
												} 
												
												} else {
												alert.showAlertDialog(
														APMCReportSet3Weekwise.this,
														"Tender Report",
														"No Latest ApmcReport.");
											}
										} else {
											alert.showAlertDialog(
													APMCReportSet3Weekwise.this,
													"Tender Report",
													"No Latest ApmcReport.");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									alert.showAlertDialog(
											APMCReportSet3Weekwise.this,
											"Tender Report",
											"No Latest ApmcReport.");
								}
								
							}
							
							@Override
							protected void onCancelled() {
								// A cancelled fetch ends the list, so no further pages are
								// requested through it.
								apmc_set3_W_listadapter
										.notifyEndOfList();
							}
						};
						fetchAsyncTask.execute();
						// Re-registered on every page request. When the header loses focus, it
						// looks the views up again and rewrites both headers from the current
						// model.
						text_this_week_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				            public void onFocusChange(View v, boolean hasFocus) {
				            	if (hasFocus==false)
				            	{
				            		text_this_week_date=(TextView)findViewById(R.id.text_this_week);
				            		text_last_week_date=(TextView)findViewById(R.id.text_last_week);
				            	
				            	text_this_week_date.setText("This Week Arrivals\n"+vr_apmc_set3_w.get_firstweek_from_date()+"\n"+vr_apmc_set3_w.get_firstweek_to_date());
				            	text_last_week_date.setText("Last Week Arrivals\n"+vr_apmc_set3_w.get_lastweek_from_date()+"\n"+vr_apmc_set3_w.get_lastweek_to_date());
				            	
				            	}
				            }
						});
					}
			

					
					
					@Override
					public View getInfiniteScrollListView(
							int position,
							View convertView,
							ViewGroup parent) {

						// A new row is inflated on every call, and the passed convertView is
						// ignored, so each row is built from the array fresh.
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = inflater.inflate(R.layout.apmc_report_set3_weekly_row, null);

						RelativeLayout rl_apmc_6_w = (RelativeLayout)convertView.findViewById(R.id.rl_Aapmc_report_set3_W);
						TextView text_market = (TextView) convertView.findViewById(R.id.text_market);
						TextView text_variety = (TextView) convertView.findViewById(R.id.text_variety);
						TextView text_this_week = (TextView) convertView.findViewById(R.id.text_this_week);
						TextView text_last_week = (TextView) convertView.findViewById(R.id.text_last_week);
						TextView text_difference = (TextView) convertView.findViewById(R.id.text_difference);

						text_this_week.setText(apmc_set3_w_array.get(position).get_firstSevenDaysData().toString());

						text_last_week.setText(apmc_set3_w_array.get(position).get_lastSevenDaysData().toString());

						text_variety.setText(apmc_set3_w_array.get(position).get_vareity().toString());

						text_market.setText(apmc_set3_w_array.get(position).get_market().toString());

						// An empty difference leaves the text unset. "NR" in any case is shown in
						// the row colour, and text containing "-" goes through the red branch.
						// Anything else is parsed as a number: "3" shows 3.0 in green, while "0"
						// shows 0.0 in the row colour.
						if (!apmc_set3_w_array.get(position).get_difference().toString().equals("")) 
						{
							if (apmc_set3_w_array.get(position).get_difference().toString().equalsIgnoreCase("NR"))
							{
								text_difference.setTextColor(convertView.getResources().getColor(R.color.infinite_list_row));
								text_difference.setText(apmc_set3_w_array.
										get(position)
										.get_difference().toString());
								
							}
							
							if (!apmc_set3_w_array.get(position).get_difference().toString().equalsIgnoreCase("NR"))
							{
								if (apmc_set3_w_array.get(position).get_difference().toString().contains("-")) 
								{
									// Negative difference: shown in red without its leading sign
									text_difference.setTextColor(convertView.getResources().getColor(R.color.red));
									String minus_value = apmc_set3_w_array.get(position).get_difference().toString();
									// Drops the first character, so "-12.5" is shown as "12.5";
									// this assumes the minus sign is the first character.
									diff_value = minus_value.substring(1);
									text_difference.setText(diff_value);
									text_difference.setTextColor(convertView.getResources().getColor(R.color.red));
								}

								else 
								{
									String num_value_double = apmc_set3_w_array.get(position).get_difference().toString();
									// A non-numeric value here throws NumberFormatException,
									// because only "NR" and text with "-" are filtered out
									// earlier.
									doub_diff = Double.parseDouble(num_value_double);
									if (doub_diff > 0.0) {
										text_difference.setTextColor(convertView.getResources().getColor(R.color.green1));
										text_difference.setText(String.valueOf(doub_diff));
									}

									else 
									{
										text_difference.setTextColor(convertView.getResources().getColor(R.color.infinite_list_row));
										text_difference
												.setText(String.valueOf(doub_diff));
									}

								}
							}
							

						}

						// Alternates row backgrounds: position 0 gets R.color.odd, position 1 gets
						// R.color.even, and so on.
						if (position % 2 == 0) {
			                   rl_apmc_6_w.setBackgroundColor(convertView.getResources()
			                       .getColor(R.color.odd));
			                } else {
			                  rl_apmc_6_w.setBackgroundColor(convertView.getResources()
			                 .getColor(R.color.even));
							}
						return convertView;
					  }
				
				
	  });
		apmc_set3_W_listview.setAdapter(apmc_set3_W_listadapter);

	}

	/**
	 * Copies each sub-row of the latest reply into a ViewReportSingleSet2, converting market,
	 * variety, both week totals and the difference to strings. Each element is cast to
	 * MMR_VR_Subrate_Apmcset3weekly.
	 */
	private void preparelist() 
	{

		for (int i = 0; i < vr_apmc_set3_w.getVr_apmc_set3w()
				.size(); i++) 
		{

			apmc_set3_W = new ViewReportSingleSet2();

			String tot_commodity_string = ((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_w
					.getVr_apmc_set3w().get(i))
					.get_vareity().toString();
			if (tot_commodity_string != null) 
			{
				apmc_set3_W.set_market(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_w.getVr_apmc_set3w().get(i)).get_market().toString());
				apmc_set3_W.set_vareity(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_w
						.getVr_apmc_set3w().get(i))
						.get_vareity().toString());

				apmc_set3_W.set_firstSevenDaysData(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_w
					.getVr_apmc_set3w().get(i))
					.get_firstSevenDaysData().toString());


				apmc_set3_W.set_lastSevenDaysData(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_w
						.getVr_apmc_set3w().get(i))
						.get_lastSevenDaysData().toString());

				apmc_set3_W.set_difference(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_w
					.getVr_apmc_set3w().get(i))
					.get_difference().toString());

               
				// Rows are added to the array without clearing it first, so entries from earlier
				// pages remain ahead of the new ones.
				apmc_set3_w_array.add(apmc_set3_W);

			}

		}

	}


	@Override
	public void onResume(){
	   super.onResume();
		// flag is cleared here, so only the first resume after onCreate requests a page; later
		// pages come from scrolling.
		if (flag==true) {
			flag = false;
			apmc_set3_W_listadapter.onScrollNext();
		}
		
	}
	
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
	}

	/**
	 * Keeps the subtitle in mSubTitle and shows it with the same colour markup as the title.
	 */
	public void setSubtitle(CharSequence title) {
		mSubTitle = title;
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The Up button pops the fragment back stack and then closes this activity; other
			// items fall through to the superclass.
			getFragmentManager().popBackStack();
			finish();
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns null, so mSubTitle and mDrawerSubTitle start as null until setSubtitle is called.
	 */
	private CharSequence getSubTitle() {
		return null;
	}

}
