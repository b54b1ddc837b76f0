/*
 * Shows the commodity rates of one report group in a pinned-header list, loaded from a web service
 * by three AsyncTask classes. onCreateView reads its settings and starts a CommodityRates load for
 * "sw" or "cw". When that load succeeds it sets the heading and starts either Commodity_Ascending
 * (all=1, MoreCommodityRatesAdapter) if mReportSettingId is empty, or Commodity_Spinner (all=0,
 * TestSectionedAdapter) if it is not. The date picker, the two view buttons and search text from
 * the host activity through passDataToFragment start these tasks again, using the shared fields
 * com_2, searchflag, spinnerflag, rs_name and passvalue and the shared progress dialog pd. Any
 * response that carries otp_status "2" logs the user out and finishes the activity.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valnonor.mmr.mmrandroid.EventListener;
import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.LoginWebservice;
import com.valnonor.mmr.mmrandroid.adapter.MoreCommodityRatesAdapter;
import com.valnonor.mmr.mmrandroid.adapter.TestSectionedAdapter;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_AllCommodity;
import com.valnonor.mmr.mmrandroid.model.MMR_AllSubRateClass;
import com.valnonor.mmr.mmrandroid.model.MMR_Commodity;
import com.valnonor.mmr.mmrandroid.model.MMR_SubRateClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Implements the location and call callbacks of both list adapters, so whichever adapter is in use
 * can pass the same fragment for both listener roles.
 */
public class Commodity_RatesFragment extends Fragment implements EventListener.FragmentCommunicator, MoreCommodityRatesAdapter.locationListener, MoreCommodityRatesAdapter.callListener,
		TestSectionedAdapter.locationListener, TestSectionedAdapter.callListener {
	Mmr_Login login;
	/**
	 * Shared progress dialog used by all three tasks. It is set to null by the "No Matching
	 * Commodity" OK handlers and by onDestroy. Commodity_Ascending and CommodityRates check for
	 * null before they show it.
	 */
	ProgressDialog pd;
	/**
	 * Title and message that Commodity_Ascending puts on the progress dialog. Button clicks and
	 * passDataToFragment set them. Commodity_Ascending changes them to the search wording after it
	 * uses them.
	 */
	String preexecute_title = "Commodity Rates", preexecute_subtitle = "Fetching Commodity Rates";
	/**
	 * Holds the chosen entry date as dd-MM-yyyy. Every task converts this text to yyyy-MM-dd and
	 * sends it as selectedEntryDate.
	 */
	private TextView mDate;
	AlertDialogManager alert;

	/**
	 * Search key sent as searchKey by Commodity_Spinner and Commodity_Ascending. It starts as
	 * "invalid", which is also the fixed key that CommodityRates sends, and passDataToFragment
	 * replaces it.
	 */
	String passvalue = "invalid";
	LoginWebservice ws;
	MmrData data;
	MMR_Commodity spin_commodity;
	ArrayList<Newdata> senddata;
	public EventListener.ActionbarsearchClose ActionbarsearchClose;
	public EventListener.ActionbarsearchClose1 ActionbarsearchClose1;
	Newdata wsdata;
	LinearLayout ln_buttons, tender_report, supplierwise, commoditywise;
	MoreCommodityRatesAdapter adapter;
	TestSectionedAdapter spin_adapter;
	RelativeLayout rl_name;
	TextView rl_commodity, unit_msu;
	Context mcontext;
	PinnedHeaderListView listView;
	MMR_AllCommodity commodity;
	String type;
	String commodityname;
	View rootView;
	/**
	 * com_2 is 1 for the supplier-wise view ("sw") and 0 for the commodity-wise view ("cw"), and
	 * it is also passed to both adapters. searchflag becomes 1 once passDataToFragment has run.
	 * spinnerflag is set from rs_name by CommodityRates, and rs_name is also sent to
	 * Commodity_Spinner as the list position.
	 */
	int no_valuesup = 0, rs_name = 0, com_2 = 1, searchflag = 0, spinnerflag = 0, ratetype = 0;

	/**
	 * Becomes false after a supplier-wise click and true after a commodity-wise click.
	 */
	boolean flag = false;
	String graphStatus;
	/**
	 * displaytype is "sw", "cw" or "both" and chooses the first fetch. An empty mReportSettingId
	 * selects the Commodity_Ascending path, and any other value selects the Commodity_Spinner
	 * path. It is also sent as rsdId.
	 */
	String displaytype,mReportSettingId;
	/**
	 * Button that scrolls the list back to the top. The scroll listener shows it once the list has
	 * moved away from the first row.
	 */
	private ImageView mScrollUp;


	public Commodity_RatesFragment() {
		// Required empty public constructor
	}

	/**
	 * Returns a fragment with no arguments, so its settings come only from the host activity's
	 * intent extras.
	 */
	public static Commodity_RatesFragment newsInstance() {
		Commodity_RatesFragment fragment = new Commodity_RatesFragment();
		return fragment;
	}

	/**
	 * Registers this fragment as the host's fragmentCommunicator so search text reaches
	 * passDataToFragment. The casts require the activity to be an AllCommodityFragments that also
	 * implements both ActionbarsearchClose interfaces; otherwise they throw ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mcontext = getActivity();
		((AllCommodityFragments)mcontext).fragmentCommunicator = Commodity_RatesFragment.this;
		ActionbarsearchClose = (EventListener.ActionbarsearchClose) mcontext;
		ActionbarsearchClose1 = (EventListener.ActionbarsearchClose1) mcontext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.commodity_rates, container, false);
		mcontext = getActivity();
		login = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getActiveLogin();
		alert = new AlertDialogManager();
		// Intent extras are read first and fragment arguments second, so arguments win when both
		// exist. A key missing from the arguments replaces the extra's value with null, because
		// Bundle.getString returns null for an absent key.
		if (getActivity().getIntent().getExtras()!=null)
		{
			type=getActivity().getIntent().getExtras().getString("type");
			commodityname=getActivity().getIntent().getExtras().getString("commodityname");

			displaytype=getActivity().getIntent().getExtras().getString("display_type");
			graphStatus=getActivity().getIntent().getExtras().getString("graph_status");
			mReportSettingId=getActivity().getIntent().getExtras().getString("report_setting_id");

		}
		if (getArguments() != null) {
			type = getArguments().getString("type");
			commodityname = getArguments().getString("commodityname");

			displaytype=getArguments().getString("display_type");
			graphStatus=getArguments().getString("graph_status");
			mReportSettingId=getArguments().getString("report_setting_id");

		}


		// A new progress dialog is made on each view creation. This replaces one that earlier
		// tasks may have set to null.
		pd = new ProgressDialog(mcontext);
		listView = (PinnedHeaderListView) rootView.findViewById(R.id.pinnedListView);
		rl_commodity = (TextView) rootView.findViewById(R.id.commodity_rate);
		rl_name = (RelativeLayout) rootView.findViewById(R.id.rl_name);
		ws = new LoginWebservice();
		data = (MmrData) (((Activity) mcontext).getApplication());
		supplierwise = (LinearLayout) rootView.findViewById(R.id.ln_supplierwise);
		commoditywise = (LinearLayout) rootView.findViewById(R.id.ln_commoditywise);
		tender_report = (LinearLayout) rootView.findViewById(R.id.ln_tenderreport);
		ln_buttons = (LinearLayout) rootView.findViewById(R.id.ln_buttons);
		unit_msu=(TextView)rootView.findViewById(R.id.unit_msu);
		mScrollUp=(ImageView)rootView.findViewById(R.id.scroll_up);
		TextView select_date = (TextView) rootView.findViewById(R.id.com_calendar);
		mDate = (TextView) rootView.findViewById(R.id.date);
		// The picker's starting date is captured once, when the view is created. So the picker
		// always opens on that day, not on the last date chosen.
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		select_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear,
												  int dayOfMonth) {
								// Pads the day and month to two digits. For example, day 5 and
								// zero-based month 0 become "05" and "01", which gives the
								// dd-MM-yyyy text that the tasks parse back.
								String strDay = "";
								String strMonth = "";
								strDay = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
								// DatePicker reports months from 0, so one is added before
								// formatting.
								monthOfYear = monthOfYear + 1;
								strMonth = monthOfYear < 10 ? "0" + String.valueOf(monthOfYear) : String.valueOf(monthOfYear);
								String selecteddate = strDay + "-" + strMonth
										+ "-" + year;
								mDate.setVisibility(View.VISIBLE);
								mDate.setText(selecteddate);
								// Empties the list that is already shown before the new date's
								// data is fetched. Nothing is cleared if that list and its adapter
								// have not been loaded yet.
								Clearcommodityrates();
								// Same three-way choice as the first load. A new date reloads from
								// CommodityRates, which chains to the detail task again.
								if(displaytype.equals("sw"))
								{

									commoditywise.setVisibility(View.GONE);
									com_2 = 1;
									new CommodityRates().execute("sw");
								}
								else if(displaytype.equals("cw"))
								{

									supplierwise.setVisibility(View.GONE);
									com_2 = 0;
									new CommodityRates().execute("cw");
								}
								else if(displaytype.equals("both"))
								{
									new CommodityRates().execute("sw");
								}
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.show();

			}
		});

		// First load. "sw" hides the commodity-wise button and "cw" hides the supplier-wise one.
		// "both" keeps both buttons and starts in the supplier-wise view because com_2 starts at
		// 1. Any other value starts no fetch.
		if(displaytype.equals("sw"))
		{

			commoditywise.setVisibility(View.GONE);
			com_2 = 1;
			new CommodityRates().execute("sw");
		}
		else if(displaytype.equals("cw"))
		{
			supplierwise.setVisibility(View.GONE);
			com_2 = 0;
			new CommodityRates().execute("cw");
		}
		else if(displaytype.equals("both"))
		{
			new CommodityRates().execute("sw");
		}

		// Opens ViewReportFragment in R.id.new_frame with the same type and commodity name. The
		// back-stack entry lets Back return to this list.
		tender_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Fragment myFragment = new ViewReportFragment();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				Bundle args = new Bundle();
				args.putString("type", type);
				args.putString("commodityname", commodityname);
				myFragment.setArguments(args);
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.new_frame, myFragment);
				ft.addToBackStack("qmrfragment");
				ft.commit();

			}
		});



		// com_2 is set to 1 before the checks, so only the com_2 == 1 branches can run here. For
		// example, with no report setting id and no search this runs Commodity_Ascending("sw",
		// "A", passvalue). With a report setting id and no search it runs Commodity_Spinner with
		// rs_name as the position.
		supplierwise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				preexecute_title = "Commodity Rates";
				preexecute_subtitle = "Fetching Commodity Rates";
				ratetype = 1;
				com_2=1;
				// An empty report setting id means the plain report, which loads through
				// Commodity_Ascending unless a search is active with spinnerflag set.
				if (mReportSettingId.equals("")) {

					if (com_2 == 1) {
						if (searchflag == 1) {
							if (spinnerflag == 1) {
								new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));
							} else {
								new Commodity_Ascending().execute("sw", "A", passvalue);
							}

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);

						} else {

							new Commodity_Ascending().execute("sw", "A", passvalue);

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
						}

					} else {
						if (searchflag == 1) {
							if (spinnerflag == 1) {
								new Commodity_Spinner().execute("cw", "A", passvalue, String.valueOf(rs_name));
							} else {
								new Commodity_Ascending().execute("cw", "0", passvalue);
							}

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
						} else {

							new Commodity_Ascending().execute("cw", "0", passvalue);

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);

						}

					}
				}
				else{

					if (com_2 == 1) {
						if (searchflag == 1) {
							if (spinnerflag == 1) {
								new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));
							} else {
								new Commodity_Ascending().execute("sw", "A", passvalue);
								supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
								commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							}


						} else {


							new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
						}

					} else {
						if (searchflag == 1) {
							if (spinnerflag == 1) {
								new Commodity_Spinner().execute("cw", "0", passvalue, String.valueOf(rs_name));
							} else {
								new Commodity_Ascending().execute("cw", "0", passvalue);
							}

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
						} else {


							new Commodity_Spinner().execute("cw", "0", passvalue, String.valueOf(rs_name));

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);

						}

					}



				}


				// Whatever branch ran, the supplier-wise button ends with the active background
				// and the commodity-wise button with the hover background.
				supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
				commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
				flag = false;
			}
		});


		// Mirrors the supplier-wise handler with com_2 set to 0, so only the "cw" branches can
		// run. Those send "0" instead of "A" as both sort values.
		commoditywise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				preexecute_title = "Commodity Rates";
				preexecute_subtitle = "Fetching Commodity Rates";
				ratetype = 0;
				com_2=0;
				if (mReportSettingId.equals("")) {

					if (com_2 == 1) {
						if (searchflag == 1) {
							if (spinnerflag == 1) {
								new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));
							} else {
								new Commodity_Ascending().execute("sw", "A", passvalue);
							}

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);

						} else {

							new Commodity_Ascending().execute("sw", "A", passvalue);

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
						}

					} else {
						if (searchflag == 1) {
							if (spinnerflag == 1) {
								new Commodity_Spinner().execute("cw", "0", passvalue, String.valueOf(rs_name));
							} else {
								new Commodity_Ascending().execute("cw", "0", passvalue);
							}

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
						} else {

							new Commodity_Ascending().execute("cw", "0", passvalue);

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);

						}

					}

				}
				else{

					if (com_2 == 1) {
						if (searchflag == 1) {
							if (spinnerflag == 1) {
								new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));
							} else {
								new Commodity_Ascending().execute("sw", "A", passvalue);
							}

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);

						} else {

							new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
						}

					} else {
						if (searchflag == 1) {
							if (spinnerflag == 1) {
								new Commodity_Spinner().execute("cw", "0", passvalue, String.valueOf(rs_name));
							} else {
								new Commodity_Ascending().execute("cw", "0", passvalue);
							}

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
						} else {

							new Commodity_Spinner().execute("cw", "0", passvalue, String.valueOf(rs_name));

							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);

						}

					}

				}

				// Whatever branch ran, the commodity-wise button ends highlighted.
				supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
				commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
				flag = true;
			}
		});

		mScrollUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listView.smoothScrollToPosition(0);
			}
		});
		// i is the first visible row. The button is hidden only when row 0 sits exactly at the
		// top. For example, i = 0 with top = -12 leaves the button as it is, and any i > 0 shows
		// it.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
				if(i == 0){
					View view1 = listView.getChildAt(0);
					int top = (view1 == null) ? 0 : view1.getTop();
					if (top == 0) {
						mScrollUp.setVisibility(View.GONE);
					}
				} else {
					mScrollUp.setVisibility(View.VISIBLE);
				}
			}
		});

		return rootView;
	}

	/**
	 * Stores the activity's search text as the search key, and stores the title and subtitle for
	 * the progress dialog. It then reruns the current view's query: Commodity_Spinner if
	 * spinnerflag is 1, otherwise Commodity_Ascending. Because searchflag is set to 1 first, the
	 * searchflag checks below always take their first branch.
	 */
	@Override
	public void passDataToFragment(final String text, final String title, final String subtitle, final int position) {
		preexecute_title = title;
		preexecute_subtitle = subtitle;
		passvalue = text;
		searchflag = 1;
		Log.i("MainActivity", "sendDataToActivity: " + passvalue);
		if (com_2 == 1) {
			if (searchflag == 1) {
				if (spinnerflag == 1) {
					new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));
				} else {
					new Commodity_Ascending().execute("sw", "A", passvalue);
				}
			} else {
				new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));
			}
		} else {
			if (searchflag == 1) {
				if (spinnerflag == 1) {
					new Commodity_Spinner().execute("cw", "0", passvalue, String.valueOf(rs_name));
				} else {
					new Commodity_Ascending().execute("cw", "0", passvalue);
				}
			} else {
				new Commodity_Spinner().execute("cw", "0", passvalue, String.valueOf(rs_name));
			}

		}

	}



	/**
	 * Takes the display mode, the sort value, the search key and a position string. It requests
	 * all=0, parses the result into MMR_Commodity and shows it through TestSectionedAdapter at
	 * that position.
	 */
	class Commodity_Spinner extends AsyncTask<String, Void, String> {
		private int posi;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses fixed wording rather than preexecute_title and preexecute_subtitle.
			pd.setTitle("Commodity Rates");
			pd.setMessage("Fetching Commodity Rates");
			pd.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String responce = null;
			try {
				// The position is parsed before the request. A non-numeric value throws, the catch
				// logs it, the response stays null and onPostExecute only dismisses the dialog.
				posi = Integer.parseInt(arg0[3]);
				// The same sort argument fills both rateSort and unitSort. The date text is
				// converted to yyyy-MM-dd for the server.
				responce = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+MMRConstant.COMMODITY_URL + "&rsg_id=" + type + "&userid=" + MMRUtils.getUserId(getActivity()) +  "&display=" + arg0[0] + "&rateSort=" + arg0[1] + "&unitSort=" + arg0[1] + "&all=0&searchKey=" + MMRUtils.appendSpace(arg0[2]) +"&selectedEntryDate="+ MMRUtils.formatDateFromOnetoAnother(mDate.getText().toString(), "dd-MM-yyyy", "yyyy-MM-dd")+"&rsdId="+mReportSettingId+"&deviceid="+MMRUtils.getDeviceId(getActivity()), null);

			} catch (Exception e) {
				Log.i("mic", String.valueOf(e.getMessage()));
			}
			return responce;

		}

		@Override
		protected void onPostExecute(String result) {
			try {

				// A null response, from a failed request or an exception, shows nothing and only
				// closes the dialog at the end.
				if (result != null) {



					JSONObject jsonRootObject = new JSONObject(result);
					// The status is compared as the string "200". Any other code shows a "Network
					// Error" toast.
					String code=jsonRootObject.optString("code");

					if (!TextUtils.isEmpty(result)) {

						if (code.equals("200")) {





							// The payload is a JSON text nested under "response". optString gives
							// "" when it is absent, which leads to the "Rates Not Available"
							// branch.
							String response=jsonRootObject.optString("response");
								if (!response.equals("")) {
									JSONObject jsonObject=new JSONObject(response);
									// otp_status "2" logs the user out. It shows the server
									// message, clears notifications, sets the logout status,
									// clears the active login, resets the saved position to 0 and
									// finishes the activity. Other otp_status values change
									// nothing.
									if(jsonObject.has("otp_status")) {

										if (jsonObject.optString("otp_status").equals("2")) {

											Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
											MMRUtils.clearAllNotification(getActivity());
											MMRUtils.setLogoutSattus(getActivity());

											MMRSingletonClass.getInstance(getActivity()).setActiveLogin(null);
											MMRUtils.setPosition(getActivity(), 0);
											getActivity().finish();
										}
									}
									else
									{

										spin_commodity = new MMR_Commodity(jsonObject);
										// A model status code of "404" means no match. The dialog
										// cannot be cancelled, and its OK button rebuilds this
										// fragment from the current settings.
										if (spin_commodity.get_status_code().equals("404")) {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													mcontext);
											builder.setMessage("No Matching Commodity.")
													.setCancelable(false)
													.setPositiveButton("OK",
															new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	if (pd != null) {
																		pd.dismiss();
																		// pd is set to null so later tasks skip the progress
																		// dialog. A fresh fragment then replaces this one;
																		// it is built from type, commodityname, display_type,
																		// graph_status and report_setting_id.
																		pd = null;
																		Fragment myFragment = new Commodity_RatesFragment();
																		Bundle args = new Bundle();
																		args.putString("type", type);
																		args.putString("commodityname", commodityname);
																		args.putString("display_type", displaytype);
																		args.putString("graph_status", graphStatus);
																		args.putString("report_setting_id", mReportSettingId);
																		myFragment.setArguments(args);
																		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.new_frame, myFragment).commit();

																	}
																}
															});
											AlertDialog alert = builder.create();
											alert.show();
										} else {
											// A new sectioned adapter receives the parsed model,
											// the position and the view mode, with this fragment
											// as both listeners.
											spin_adapter = new TestSectionedAdapter(mcontext, spin_commodity, posi, com_2, Commodity_RatesFragment.this,Commodity_RatesFragment.this);
											listView.setVisibility(View.VISIBLE);
											listView.setAdapter(spin_adapter);
											spin_adapter.notifyDataSetChanged();
										}

									}




								} else {
									// Empties any loaded list and hides it before the alert.
									Clearcommodityrates();
									listView.setVisibility(View.GONE);
									alert.showAlertDialog(mcontext, "Commodity", "Rates Not Available.");
								}



						} else {
							MMRUtils.toastDisplay(mcontext, "Network Error");
						}
					} else {
						MMRUtils.toastDisplay(mcontext, "Network Error");
					}
				}

			} catch (Exception e) {
				// A parse error or a missing field hides the list. The nested catch keeps a second
				// failure from escaping onPostExecute.
				try
				{
					e.printStackTrace();
					listView.setVisibility(View.GONE);
				}
				catch(Exception e1)
				{e1.printStackTrace();}
			}
			// Runs after every outcome, including the logout path, so the dialog never stays open.
			if(pd!=null)
			pd.dismiss();
		}

	}

	/**
	 * Loads the full listing with all=1 for the given display mode, sort and search key. The
	 * result is parsed into MMR_AllCommodity and shown through MoreCommodityRatesAdapter.
	 */
	class Commodity_Ascending extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the dialog only if it exists and is not already open. The title fields are
			// then switched to the search wording, which applies to the next run unless a caller
			// sets them first.
			if (pd != null)
			{
				if(!pd.isShowing()) {
					pd.setTitle(preexecute_title);
					pd.setMessage(preexecute_subtitle);
					preexecute_title = "Search Results";
					preexecute_subtitle = "Fetching Results";
					pd.show();
				}

			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			String responce = null;
			try {

				// Differs from the other two requests in sending all=1.
				responce = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+MMRConstant.COMMODITY_URL + "&rsg_id=" + type + "&userid=" + MMRUtils.getUserId(getActivity()) +  "&display=" + arg0[0] + "&rateSort=" + arg0[1] + "&unitSort=" + arg0[1] + "&all=1&searchKey=" + MMRUtils.appendSpace(arg0[2]) +"&selectedEntryDate="+ MMRUtils.formatDateFromOnetoAnother(mDate.getText().toString(), "dd-MM-yyyy", "yyyy-MM-dd")+"&rsdId="+mReportSettingId+"&deviceid="+MMRUtils.getDeviceId(getActivity()), null);




			} catch (Exception e) {
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonRootObject = null;

				if (result != null) {

					jsonRootObject = new JSONObject(result);
					String code=jsonRootObject.optString("code");

					if (!TextUtils.isEmpty(result)) {
						if (code.equals("200")) {


							String response=jsonRootObject.optString("response");



							if (!response.equals("")) {
								JSONObject jsonObject=new JSONObject(response);
								if(jsonObject.has("otp_status")) {

									if (jsonObject.optString("otp_status").equals("2")) {

										Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
										MMRUtils.clearAllNotification(getActivity());
										MMRUtils.setLogoutSattus(getActivity());

										MMRSingletonClass.getInstance(getActivity()).setActiveLogin(null);
										MMRUtils.setPosition(getActivity(), 0);
										getActivity().finish();
									}
								}
								else
								{
									commodity = new MMR_AllCommodity(jsonObject);

									// A null esname on the first sub-rate entry counts as no
									// match. An empty sub-rate list throws from get(0) instead,
									// and the outer catch then hides the list and shows "Rates Not
									// Available".
									if (((MMR_AllSubRateClass) commodity.get_listOfSubRate().get(0)).get_esname() == null) {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												mcontext);
										builder.setMessage("No Matching Commodity.")
												.setCancelable(false)
												.setPositiveButton("OK",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																// pd is checked first, so OK does nothing if the
																// dialog was already cleared, for example by
																// onDestroy.
																if (pd != null) {
																	pd.dismiss();
																	pd = null;
																	Fragment myFragment = new Commodity_RatesFragment();
																	Bundle args = new Bundle();
																	args.putString("type", type);
																	args.putString("commodityname", commodityname);
																	args.putString("display_type", displaytype);
																	args.putString("graph_status", graphStatus);
																	args.putString("report_setting_id", mReportSettingId);
																	myFragment.setArguments(args);
																	getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.new_frame, myFragment).commit();

																}
															}
														});
										AlertDialog alert = builder.create();
										alert.show();
									} else {
										// A new adapter replaces the old one on each run, so
										// Clearcommodityrates always works on the latest model and
										// adapter.
										adapter = null;
										adapter = new MoreCommodityRatesAdapter(mcontext, commodity, com_2, Commodity_RatesFragment.this,Commodity_RatesFragment.this);
										listView.setVisibility(View.VISIBLE);
										listView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									}

								}





							} else {
								// Empties the current list before reporting that no rates exist.
								Clearcommodityrates();
								alert.showAlertDialog(mcontext, "Commodity", "Rates Not Available.");
							}


						} else {
							MMRUtils.toastDisplay(mcontext, "Network Error");
						}
					} else {
						MMRUtils.toastDisplay(mcontext, "Network Error");
					}
				}

			} catch (Exception e) {

				// Any parse error hides the list and shows the same "Rates Not Available" alert.
				try
				{
					e.printStackTrace();
					listView.setVisibility(View.GONE);
					alert.showAlertDialog(mcontext, "Commodity", "Rates Not Available.");

				}
				catch(Exception e1)
				{e1.printStackTrace();}
			}
			if (pd != null) {
				pd.dismiss();
			}
		}

	}

	/**
	 * First load for a display mode, with fixed sorting "A", all=0 and the search key "invalid".
	 * It sets the heading and spinnerflag, then starts the matching detail task.
	 */
	class CommodityRates extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null) {
				pd.setTitle("Commodity Rates");
				pd.setMessage("Fetching Commodity Rates");
				pd.show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			String responce = null;
			try {

				responce = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+MMRConstant.COMMODITY_URL + "&rsg_id=" + type + "&userid=" + MMRUtils.getUserId(getActivity()) + "&display=" + arg0[0] + "&rateSort=A&unitSort=A&all=0&searchKey=invalid&selectedEntryDate=" + MMRUtils.formatDateFromOnetoAnother(mDate.getText().toString(), "dd-MM-yyyy", "yyyy-MM-dd")+"&rsdId="+mReportSettingId+"&deviceid="+MMRUtils.getDeviceId(getActivity()), null);
			} catch (Exception e) {
				Log.i("mic", String.valueOf(e.getMessage()));
			}
			return responce;

		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before parsing, so a chained Commodity_Ascending, which shows the dialog
			// only when it is not open, can show it again.
			if (pd != null) {
				pd.dismiss();
			}
			try {


				JSONObject jsonRootObject = null;

				if (result != null) {

					jsonRootObject = new JSONObject(result);
					String code=jsonRootObject.optString("code");

					if (!TextUtils.isEmpty(result)) {
						if (code.equals("200")) {
							String response=jsonRootObject.optString("response");
							if (!response.equals("")) {

								JSONObject jsonObject=new JSONObject(response);
								if(jsonObject.has("otp_status")) {

									if (jsonObject.optString("otp_status").equals("2")) {

										Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
										MMRUtils.clearAllNotification(getActivity());
										MMRUtils.setLogoutSattus(getActivity());

										MMRSingletonClass.getInstance(getActivity()).setActiveLogin(null);
										MMRUtils.setPosition(getActivity(), 0);
										getActivity().finish();
									}
								}
								else
								{

									spin_commodity = new MMR_Commodity(jsonObject);
									// "404" sets no_valuesup and shows an alert that cannot be
									// cancelled. OK hides the list and calls the host's
									// ActionbarsearchCloseListner1.
									if (spin_commodity.get_status_code().equals("404")) {
										no_valuesup = 1;
										AlertDialog.Builder builder = new AlertDialog.Builder(
												mcontext);
										builder.setMessage("Rates Not Available.")
												.setCancelable(false)
												.setPositiveButton("OK",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																listView.setVisibility(View.GONE);
																ActionbarsearchClose1.ActionbarsearchCloseListner1();

															}
														});
										AlertDialog alert = builder.create();
										alert.show();
										if (pd != null) {
											pd.dismiss();
										}
									} else {

										// The heading becomes the commodity name followed by "
										// RATES".
										rl_commodity.setText(spin_commodity.get_Commodity() + " RATES");
										// spinnerflag is 1 only for a positive rs_name, which
										// sends later searches to Commodity_Spinner.
										if (rs_name > 0)
											spinnerflag = 1;
										else
											spinnerflag = 0;
										// Tells the host, through ActionbarsearchCloseListner,
										// that rates were found.
										ActionbarsearchClose.ActionbarsearchCloseListner();

										// An empty report setting id chains Commodity_Ascending
										// with the search key "invalid" and resets the dialog
										// wording. Otherwise it chains Commodity_Spinner with the
										// current passvalue and rs_name. com_2 chooses "sw" or
										// "cw" and which button is highlighted.
										if (mReportSettingId.equals("")) {
											preexecute_title = "Commodity Rates";
											preexecute_subtitle = "Fetching Commodity Rates";
											if (com_2 == 1) {
												new Commodity_Ascending().execute("sw", "A", "invalid");
												supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
												commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
											} else {
												new Commodity_Ascending().execute("cw", "0", "invalid");
												supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
												commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
											}


										} else {

											if (com_2 == 1) {
												new Commodity_Spinner().execute("sw", "A", passvalue, String.valueOf(rs_name));
												supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
												commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
											} else {
												new Commodity_Spinner().execute("cw", "0", passvalue, String.valueOf(rs_name));
												supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
												commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
											}

										}
									}
								}


							} else {
								// An empty payload hides the list and alerts.
								listView.setVisibility(View.GONE);
								alert.showAlertDialog(mcontext, "Commodity", "Rates Not Available.");

							}

						} else {
							// A non-200 code only shows a toast, and the list keeps its previous
							// state.
							MMRUtils.toastDisplay(getActivity(), "Network Error");
						}
					}
				}

			} catch (Exception e) {
				// Errors hide the list and alert. If that also fails, the nested catch makes sure
				// the dialog is closed.
				try
				{
					e.printStackTrace();
					listView.setVisibility(View.GONE);
					alert.showAlertDialog(mcontext, "Commodity", "Rates Not Available.");}
				catch(Exception e1)
				{
					e1.printStackTrace();
					if(pd!=null){
						pd.dismiss();
					}
				}

			}

		}
	}
	/**
	 * Clears whichever list was loaded last, chosen by mReportSettingId. Nothing is cleared if the
	 * matching model or adapter does not exist yet.
	 */
	private void Clearcommodityrates(){

		//for normal Commmodity report start

		if(mReportSettingId.equals("")){
			// Plain report: the sub-rate list of the current MMR_AllCommodity is emptied in place
			// and its adapter is told to redraw.
			if (commodity != null && adapter != null) {
				commodity.get_listOfSubRate().clear();
				adapter.notifyDataSetChanged();
			}
		}
		else if (spin_commodity != null && spin_adapter != null) {

			((MMR_SubRateClass) spin_commodity.get_listOfSubRate().get(0)).get_ITEM().clear();

			// Report setting path: only the item list of the first sub-rate entry was emptied, and
			// the sectioned adapter is told to redraw.
			spin_adapter.notifyDataSetChanged();

		}

	}

	// Unused stub; always returns null.
	private TextView findViewById(int i) {
		return null;
	}

	/**
	 * Location taps from either adapter are received here, and the body is empty.
	 */
	@Override
	public void onLocation(String text) {

	}

	/**
	 * Asks for confirmation before dialling. "Call" opens the dialer with the number through
	 * ACTION_DIAL, so the user still places the call. A device with no dialer raises
	 * ActivityNotFoundException, which shows a toast. "Cancel" only closes the dialog.
	 */
	@Override
	public void onCall(String text) {

		final String phoneNo = text;
			AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
			builder.setTitle("Dial");
			builder.setCancelable(false)
					.setPositiveButton("Call",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									try {
										Intent callIntent = new Intent(Intent.ACTION_DIAL);
										callIntent.setData(Uri.parse("tel:" + phoneNo));
										startActivity(callIntent);
									} catch (ActivityNotFoundException exception) {
										Toast.makeText(getActivity(), "Your device doesn't support phone call", Toast.LENGTH_LONG).show();
									}
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
	}

	/**
	 * Closes the dialog and clears the reference so it does not outlive the fragment. Later task
	 * callbacks and OK handlers that check pd for null then skip it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

}
