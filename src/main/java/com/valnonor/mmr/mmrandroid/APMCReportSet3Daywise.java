/*
 * Shows a paged, scrollable list of daily APMC set 3 report rows for one market, fetched from a
 * web service. onCreate reads the commodity, state, place and date from MMRUtils and the apmc_id
 * from the launching intent, then attaches an adapter whose onScrollNext callback starts an
 * AsyncTask for the next page. Each successful response sets the two header date labels,
 * preparelist appends its rows to apmc_set3_D_array, and the adapter gets those rows and is told
 * whether more pages exist. onResume requests the first page once, and getInfiniteScrollListView
 * builds each row view from apmc_set3_D_array by position.
 */
package com.valnonor.mmr.mmrandroid;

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

/*
* This is the class to display the list of APMC report Set3 Daily
* * */
public class APMCReportSet3Daywise extends AppCompatActivity  {

	Mmr_Login loginclass;
	private CharSequence mTitle, mDrawerTitle, mDrawerSubTitle, mSubTitle;
	private InfiniteScrollListView apmc_set3_D_listview;
	MMR_VR_Apmcset3weekly vr_apmc_set3_D;
	AlertDialogManager alert;
	/**
	 * Every row received so far, across all pages; preparelist appends to it and
	 * getInfiniteScrollListView reads it by list position.
	 */
	ArrayList<ViewReportSingleSet2> apmc_set3_D_array;
	String commodity_id, state_id, place_id, date, apmc_id;
	int i = 0;
	int j = 1;
	/**
	 * Page counter sent to the server; it is incremented before each request, so the first request
	 * asks for page 1.
	 */
	int page = 0;
	/**
	 * Guards onResume so that only the first resume triggers the initial page load.
	 */
	boolean flag = true;
	private AsyncTask<Void, Void, String> fetchAsyncTask;
	ViewReportSingleSet2 apmc_set3_D;
	/**
	 * Stays SCROLL_TO_BOTTOM in this class, so each new page is appended below the existing rows.
	 */
	private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
	private InfiniteListSingleSet2Adapter apmc_set3_D_listadapter;
	String bag_count_no;
	TextView text_this_week_date,text_last_week_date, apmc_set1_commodity_name,  txtView_noData;
	private String diff_value;
	private Double doub_diff;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apmc_report_set3_daily);
		// The active login supplies the contact name shown in the subtitle.
		loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();

		mTitle = mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle = getSubTitle();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>APMC Report- SET 3 Daily</font>"));
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+MMRUtils.getGreeting() + loginclass.get_contact_name() + "</font>"));
		apmc_set3_D_array = new ArrayList<ViewReportSingleSet2>();

		// Without extras apmc_id stays null, and org.json's put with a null value drops the key,
		// so the request then carries no "id".
		if (getIntent().getExtras() != null) {
			apmc_id = getIntent().getExtras().getString("apmc_id");
		}

		apmc_set1_commodity_name = (TextView) findViewById(R.id.apmc_set1_commodity_name);
		apmc_set1_commodity_name.setText("COMMODITY: "+MMRUtils.getcommoditname(getApplicationContext()));

		vr_apmc_set3_D = new MMR_VR_Apmcset3weekly();
		// These four values are read once here and sent unchanged with every page request.
		commodity_id = MMRUtils.getcommoditId(getApplicationContext());
		state_id = MMRUtils.getstateid(getApplicationContext());
		place_id = MMRUtils.getplaceid(getApplicationContext());
		date = MMRUtils.getdate(getApplicationContext());

		text_this_week_date = (TextView)findViewById(R.id.text_this_week);
		text_last_week_date = (TextView)findViewById(R.id.text_last_week);

		txtView_noData = (TextView) findViewById(R.id.txtView_noData);
//		Inflate the InfiniteScrollListView
		apmc_set3_D_listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_apmcreport_set3_D);
		apmc_set3_D_listview.setLoadingMode(loadingMode);
		apmc_set3_D_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


			}

		});

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View loadingView = inflater.inflate(R.layout.loading_view_demo, null);
		apmc_set3_D_listview.setLoadingView(loadingView);

		// The listener's onScrollNext loads one page, and getInfiniteScrollListView renders a
		// single row from apmc_set3_D_array.
		apmc_set3_D_listadapter = new InfiniteListSingleSet2Adapter(new InfiniteListSingleSet2Adapter.NewPageListener(){
			@Override
			public void onScrollNext() {

				fetchAsyncTask = new AsyncTask<Void, Void, String>() {
					@Override
					protected void onPreExecute(){

						// Runs on the UI thread before the background request: the adapter is
						// marked as having more data, then locked.
						apmc_set3_D_listadapter.notifyHasMore();
						apmc_set3_D_listadapter.lock();
					}

					@Override
					protected String doInBackground(Void... params){
						JSONObject jsonobj_1 = new JSONObject();
						String response_1;
						try{
							// page is changed on the background thread, so each run of this task
							// advances it by one whether or not the request then succeeds.
							page = page + 1;
							jsonobj_1.put("action","apmcReportSet3Daily");
							jsonobj_1.put("set","set3");
							jsonobj_1.put("id",apmc_id);
							jsonobj_1.put("page",page);
							jsonobj_1.put("commodityId",commodity_id);
							jsonobj_1.put("stateId",state_id);
							jsonobj_1.put("placeId",place_id);
							jsonobj_1.put("date",date);
							response_1 = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL+"/webservice/pushclient.php",jsonobj_1);
						}
						catch (Exception e){
							Log.i("QMR", String.valueOf(e.getMessage()));
							response_1 = null;
						}
						return response_1;
					}
					protected void onPostExecute(String response_1){

						if(response_1!= null){
							try{

								// The body holds a "code" field and a "response" field, and
								// "response" is itself a JSON string that is parsed a second time
								// below.
								JSONObject jsonobj11 = new JSONObject(response_1);
								String response_code = "";
								response_code =jsonobj11.optString("code");

								if(!TextUtils.isEmpty(response_1)){

									if(response_code.equals("200")){
										String response_msg="";
										response_msg =jsonobj11.optString("response");

										if(!response_msg.equals("")){

											JSONObject jsonobj2 = new JSONObject(response_msg);

											// Replaces the previous page's report object, so the
											// header dates and the focus listener always use the
											// latest response.
											vr_apmc_set3_D = new MMR_VR_Apmcset3weekly(jsonobj2);

											text_this_week_date.setText(vr_apmc_set3_D.get_currentDate());
											text_last_week_date.setText(vr_apmc_set3_D.get_lastweek_Date());

											preparelist();

											if(loadingMode!= InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
												apmc_set3_D_listadapter.addEntriesToBottom(apmc_set3_D_array);
											}
											// A "false" or empty fpage ends paging; any other
											// value, such as "true", keeps the list asking for
											// more.
											if(vr_apmc_set3_D.get_fpage().equals("false")||vr_apmc_set3_D.get_fpage().equals("")){
												apmc_set3_D_listadapter.notifyEndOfList();
												txtView_noData.setVisibility(View.INVISIBLE);
											}
											else{
												apmc_set3_D_listadapter.notifyHasMore();
												txtView_noData.setVisibility(View.GONE);
											}
											// Checks the whole accumulated list, so the alert
											// appears only when no page so far has produced any
											// rows.
											if(apmc_set3_D_array.size()==0){
												alert.showAlertDialog(APMCReportSet3Daywise.this, "Tender Report",
														"No Latest ApmcReport.");
											}
										}
									}
									else{
										alert.showAlertDialog(APMCReportSet3Daywise.this, "Tender Report",
												"No Latest ApmcReport.");
									}
								}
								else{
									alert.showAlertDialog(APMCReportSet3Daywise.this, "Tender Report",
											"No Latest ApmcReport.");

								}
							}
							catch (Exception e){
								e.printStackTrace();
							}
						}
						else{
							alert.showAlertDialog(APMCReportSet3Daywise.this, "Tender Report",
									"No Latest ApmcReport.");
						}
					}
					@Override
					protected void onCancelled() {
						apmc_set3_D_listadapter.notifyEndOfList();
					}
				}.execute();

				// Registered again on every page load; when the this-week label loses focus, both
				// header labels are reset from the latest report.
				text_this_week_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(!hasFocus){
							text_this_week_date= (TextView)findViewById(R.id.text_this_week);
							text_last_week_date = (TextView)findViewById(R.id.text_last_week);
							text_this_week_date.setText(vr_apmc_set3_D.get_currentDate());
							text_last_week_date.setText(vr_apmc_set3_D.get_lastweek_Date());

						}
					}
				});
			}

			@Override
			public View getInfiniteScrollListView(int pos, View convertView, ViewGroup parent) {
				// A new row view is inflated for every position; convertView is not reused.
				LayoutInflater inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

				View rowView = inflater.inflate(R.layout.apmc_report_set3_daily_row, null);

				final RelativeLayout rl_apmcreport_row_layout;
				rl_apmcreport_row_layout = (RelativeLayout) rowView.findViewById(R.id.rl_Aapmc_report_set3_D);

				final TextView text_market, text_variety, text_this_week, text_last_week, text_difference;
				text_market = (TextView) rowView.findViewById(R.id.text_market);
				text_variety = (TextView) rowView.findViewById(R.id.text_variety);
				text_this_week = (TextView) rowView.findViewById(R.id.text_this_week);
				text_last_week = (TextView) rowView.findViewById(R.id.text_last_week);
				text_difference = (TextView) rowView.findViewById(R.id.text_difference);


				text_this_week.setText(apmc_set3_D_array.get(pos).get_currentDays().toString());
				text_last_week.setText(apmc_set3_D_array.get(pos).get_previousDays().toString());
				text_variety.setText(apmc_set3_D_array.get(pos).get_vareity().toString());
				text_market.setText(apmc_set3_D_array.get(pos).get_market().toString());
				// An empty difference leaves the difference view untouched.
				if (!(apmc_set3_D_array.get(pos).get_difference().toString().equals(""))) {
					// "NR", in any case, is shown as is in the neutral row colour.
					if (apmc_set3_D_array.get(pos).get_difference().toString().equalsIgnoreCase("NR")) {
						text_difference.setTextColor(rowView.getResources().getColor(R.color.infinite_list_row));
						text_difference.setText(apmc_set3_D_array.get(pos).get_difference().toString());
					}
					if (!(apmc_set3_D_array.get(pos).get_difference().toString().equalsIgnoreCase("NR"))) {
						// Any value containing "-" is shown in red with its first character
						// removed, so "-12.5" is displayed as "12.5".
						if (apmc_set3_D_array.get(pos).get_difference().toString().contains("-")) {
							text_difference.setTextColor(rowView.getResources().getColor(R.color.red));
							diff_value = apmc_set3_D_array.get(pos).get_difference().toString();
							diff_value = diff_value.substring(1);
							text_difference.setText(diff_value);
							text_difference.setTextColor(rowView.getResources().getColor(R.color.red));
						} else {

							diff_value = apmc_set3_D_array.get(pos).get_difference().toString();
							// Double.parseDouble throws NumberFormatException for any text that is
							// not a number.
							doub_diff = Double.parseDouble(diff_value);

							// A positive value is shown in green and zero or less in the neutral
							// colour, both in Double form, so "3" becomes "3.0" and "0" becomes
							// "0.0".
							if (doub_diff > 0) {
								text_difference.setTextColor(rowView.getResources().getColor(R.color.green1));
								text_difference.setText(String.valueOf(doub_diff));
							} else {
								text_difference.setTextColor(rowView.getResources().getColor(R.color.infinite_list_row));
								text_difference.setText(String.valueOf(doub_diff));
							}
						}
					}
				}


				// Positions are zero-based, so the first row and every other row after it take
				// R.color.odd.
				if(pos%2==0) {
					rl_apmcreport_row_layout.setBackgroundColor(rowView.getResources().getColor(R.color.odd));
				}
				else {
					rl_apmcreport_row_layout.setBackgroundColor(rowView.getResources().getColor(R.color.even));

				}
				return rowView;
			}

		});
		// No page is requested here; the first load happens in onResume.
		apmc_set3_D_listview.setAdapter(apmc_set3_D_listadapter);
	}

	/**
	 * Converts each MMR_VR_Subrate_Apmcset3weekly entry of the current response into a
	 * ViewReportSingleSet2 holding market, variety, current and previous values and difference as
	 * strings, and appends it to apmc_set3_D_array without clearing the rows already there.
	 */
	private void preparelist() {

		for (int i = 0; i < vr_apmc_set3_D.getVr_apmc_set3w().size(); i++) {
			apmc_set3_D = new ViewReportSingleSet2();
			if (((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_D.getVr_apmc_set3w().get(i)).get_vareity().toString() != null) {

				apmc_set3_D.set_market(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_D.getVr_apmc_set3w().get(i)).get_market().toString());
				apmc_set3_D.set_vareity(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_D.getVr_apmc_set3w().get(i)).get_vareity().toString());
				apmc_set3_D.set_currentDays(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_D.getVr_apmc_set3w().get(i)).get_currentDays().toString());
				apmc_set3_D.set_previousDays(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_D.getVr_apmc_set3w().get(i)).get_previousDays().toString());
				apmc_set3_D.set_difference(((MMR_VR_Subrate_Apmcset3weekly) vr_apmc_set3_D.getVr_apmc_set3w().get(i)).get_difference().toString());
				apmc_set3_D_array.add(apmc_set3_D);
			}
		}
	}

	/**
	 * onCreate has finished before the first onResume, so the adapter exists when onScrollNext is
	 * called here.
	 */
	@Override
	public void onResume(){

		super.onResume();
		if(flag){
			flag = false;
			apmc_set3_D_listadapter.onScrollNext();
		}
	}

	/**
	 * Wraps the title in the same HTML font colour used for the title set in onCreate.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>"+mTitle+"</font>"));
	}

	/**
	 * Applies the same font colour wrapping to the subtitle.
	 */
	public void setSubtitle(CharSequence subtitle) {
		mSubTitle = subtitle;
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+mSubTitle+"</font>"));
	}



	/**
	 * The home button pops the fragment back stack and then closes this activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:

				getFragmentManager().popBackStack();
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
