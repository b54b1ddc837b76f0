/*
 * Displays the rate list for one commodity group inside a list view whose section headers stay
 * pinned, and lets the user switch between supplier-wise ("sw") and commodity-wise ("cw") views.
 * onCreateView reads the group id, commodity name, display type and graph status, then starts
 * CommodityRates, which fills a spinner with "All" plus one entry per sub-rate. Each spinner
 * selection or button press then starts one of two tasks. Commodity_Ascending loads every rate
 * into a MoreCommodityRatesAdapter. Commodity_Spinner loads one chosen sub-rate into a
 * TestSectionedAdapter. The tasks share the progress dialog pd, the mode flag com_2 and the
 * selected position rs_name. Phone numbers tapped in either adapter come back through onCall,
 * which opens the dialer.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.valnonor.mmr.mmrandroid.Webservice.LoginWebservice;
import com.valnonor.mmr.mmrandroid.Webservice.SingleFilter;
import com.valnonor.mmr.mmrandroid.adapter.MoreCommodityRatesAdapter;
import com.valnonor.mmr.mmrandroid.adapter.TestSectionedAdapter;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.fragment.AllCommodityFragments;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_AllCommodity;
import com.valnonor.mmr.mmrandroid.model.MMR_Commodity;
import com.valnonor.mmr.mmrandroid.model.MMR_SubRateClass;
import com.valnonor.mmr.mmrandroid.model.MmrItem;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Implements the call and location callbacks of both list adapters, so whichever adapter is
 * installed can hand a tapped phone number back to onCall.
 */
public class SingleCommodity extends Fragment  implements MoreCommodityRatesAdapter.locationListener,MoreCommodityRatesAdapter.callListener,TestSectionedAdapter.locationListener,TestSectionedAdapter.callListener{

	/**
	 * Builds an instance with no arguments, so onCreateView falls back to the host activity's
	 * intent extras for "display_type" and the other values.
	 */
	public static SingleCommodity newsInstance() {
		SingleCommodity newsFragment = new SingleCommodity();
		return newsFragment;
	}

	Context mcontext;
	View rootView;
	AlertDialogManager alert;
	/**
	 * Progress dialog shared by all three tasks: CommodityRates and Commodity_Ascending each
	 * replace it with a new dialog, while Commodity_Spinner reuses and retitles whichever one is
	 * current.
	 */
	ProgressDialog pd;
	PinnedHeaderListView listView;
	ArrayList<MMR_SubRateClass> profile = new ArrayList<MMR_SubRateClass>();
	ArrayList<Newdata> ratedata;
	Newdata wsdata;
	Spinner My_spinner1, My_spinner2;
	Mmr_Login login;
	SearchView mSearchView;
	TestSectionedAdapter spin_adapter;
	MoreCommodityRatesAdapter adapter;
	LinearLayout related_news, tender_report, more_graphs, ln_buttons;
	LinearLayout supplierwise, commoditywise, comm_rates;
	/**
	 * rs_name holds the spinner position last selected, where 0 is "All". Position n maps to
	 * sub-rate index n - 1 in the requests.
	 */
	int rs_name = 0, tab_list = 0;

	boolean check = false;
	/**
	 * spin_commodity holds the result of the all=0 requests (CommodityRates, Commodity_Spinner);
	 * commodity holds the all=1 result of Commodity_Ascending.
	 */
	MMR_Commodity spin_commodity,supcommodity;
	MMR_AllCommodity commodity;
	MmrData data;

	TextView rl_commodity, comm_name, rate, rl_not_available;
	FrameLayout fl_commodity;
	RelativeLayout rl_name;
	TextView more_option;
	LoginWebservice ws;
	/**
	 * com_2 is 1 for supplier-wise and 0 for commodity-wise; it picks the "display" request value
	 * and which button is drawn as selected, and is passed to both adapters.
	 */
	int com_2 = 1, ratetype = 0;
	boolean flag = false;
	private FragmentTabHost mTabHost;
	public static TabHost tabs;
	String type, commodityname, displaytype, graphStatus;
	ArrayList<Newdata> senddata;

	private ImageView mScrollUp;

	private String state[] = { "Cupcake", "Donut", "Eclair", "Froyo", "Gingerbread",
			"HoneyComb", "IceCream Sandwich", "Jellybean", "kitkat" };

	/**
	 * Inflates the layout, resolves the four input values, wires the buttons and the scroll-up
	 * control, and starts the first load according to display_type.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.single_commodity, container, false);
		mcontext = getActivity();

		
		// The active login supplies the userid sent with every rate request below.
		login = MMRSingletonClass.getInstance(getActivity()
				.getApplicationContext()).getActiveLogin();

		alert = new AlertDialogManager();

	
			// Intent extras are read first and fragment arguments second, so when both exist the
			// arguments win; a fragment rebuilt from the "No Commodity Rates" dialog relies on
			// this.
			if (getActivity().getIntent().getExtras() != null) {
			
				type = getActivity().getIntent().getExtras().getString("type");
				commodityname = getActivity().getIntent().getExtras()
						.getString("commodityname");
				displaytype = getActivity().getIntent().getExtras()
						.getString("display_type");
				graphStatus = getActivity().getIntent().getExtras()
						.getString("graph_status");
			}
		if (getArguments() != null) {
			type = getArguments().getString("type");
			commodityname = getArguments().getString("commodityname");
			displaytype = getArguments().getString("display_type");
			graphStatus = getArguments().getString("graph_status");
		}
		pd = new ProgressDialog(mcontext);
		listView = (PinnedHeaderListView) rootView
				.findViewById(R.id.pinnedListView);
		rl_commodity = (TextView) rootView.findViewById(R.id.commodity_rate);
		more_option = (TextView) rootView.findViewById(R.id.more_option);
		
		rl_name = (RelativeLayout) rootView.findViewById(R.id.rl_name);
		
		ws = new LoginWebservice();
		// The hosting activity's Application object is cast to MmrData, so the app must declare
		// that class as its application.
		data = (MmrData) ((Activity) mcontext).getApplication();
		supplierwise = (LinearLayout) rootView
				.findViewById(R.id.ln_supplierwise);
		commoditywise = (LinearLayout) rootView
				.findViewById(R.id.ln_commoditywise);
		tender_report = (LinearLayout) rootView
				.findViewById(R.id.ln_tenderreport);
		ln_buttons = (LinearLayout) rootView.findViewById(R.id.ln_buttons);

		My_spinner1 = (Spinner) rootView.findViewById(R.id.spin_rsname);

		mScrollUp = (ImageView) rootView.findViewById(R.id.scroll_up);

		MainActivity.mProgressCount++;
		// "sw" hides the commodity-wise button and "cw" hides the supplier-wise one. "both" keeps
		// both buttons and starts in supplier-wise mode, since com_2 keeps its initial 1. Any
		// other value starts no load at all.
		if (displaytype.equals("sw")) {

			commoditywise.setVisibility(View.GONE);

			CommodityRates rates = new CommodityRates();
			rates.execute("sw");
			com_2 = 1;

		} else if (displaytype.equals("cw")) {
		
					supplierwise.setVisibility(View.GONE);

				
					CommodityRates rates = new CommodityRates();
					rates.execute("cw");
					com_2 = 0;

		} else if (displaytype.equals("both")) {
			
			CommodityRates rates = new CommodityRates();
			rates.execute("sw");

		}

		// Opens SingleFilter for the same group id and commodity name; the display type and graph
		// status are not passed.
		tender_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mcontext, SingleFilter.class);
				intent.putExtra("type", type);
				intent.putExtra("commodityname", commodityname);
				startActivity(intent);
			}
		});

		// Switches to supplier-wise mode and reloads with the spinner's current choice: position 0
		// fetches all rates, and any other position fetches only that sub-rate. Because com_2 is
		// set to 1 just before, the "sw" branches are the ones taken here.
		supplierwise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratetype = 1;
				com_2 = 1;
				// Spinner
				if (My_spinner1.getSelectedItemPosition() == 0) {

					// With "All" selected the whole list is requested again, using sort value "A"
					// for sw and "0" for cw.
					if (com_2 == 1) {

						Commodity_Ascending com_ascending = new Commodity_Ascending();
						com_ascending.execute("sw", "A", "invalid");

						supplierwise
								.setBackgroundResource(R.drawable.button_bg_blue);
						commoditywise
								.setBackgroundResource(R.drawable.button_bg_blue_hover);

					} else {
						Commodity_Ascending com_ascending = new Commodity_Ascending();
						com_ascending.execute("cw", "0", "invalid");

						supplierwise
								.setBackgroundResource(R.drawable.button_bg_blue_hover);
						commoditywise
								.setBackgroundResource(R.drawable.button_bg_blue);

					}

				} else {

					// With a single sub-rate selected, e.g. spinner position 3, the task receives
					// index "2", because position 0 of the spinner is "All".
					if (com_2 == 1) {


						Commodity_Spinner com_spinner = new Commodity_Spinner();
						com_spinner.execute("sw", "A", "invalid",
								String.valueOf(rs_name - 1));

						supplierwise
								.setBackgroundResource(R.drawable.button_bg_blue);
						commoditywise
								.setBackgroundResource(R.drawable.button_bg_blue_hover);

					} else {

						
						Commodity_Spinner com_spinner = new Commodity_Spinner();
						com_spinner.execute("cw", "0", "invalid",
								String.valueOf(rs_name - 1));

						supplierwise
								.setBackgroundResource(R.drawable.button_bg_blue_hover);
						commoditywise
								.setBackgroundResource(R.drawable.button_bg_blue);
					}

				}

				// These final calls run after either branch, so supplier-wise ends up drawn as the
				// selected button whatever the branch set.
				supplierwise
						.setBackgroundResource(R.drawable.button_bg_blue);
				commoditywise
						.setBackgroundResource(R.drawable.button_bg_blue_hover);

				// flag records the mode last chosen by a button: false after supplier-wise, true
				// after commodity-wise.
				flag = false;

			}
		});

		// Mirror of the supplier-wise handler: com_2 becomes 0, so the "cw" branches run with sort
		// value "0".
		commoditywise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratetype = 0;
				com_2 = 0;
				Integer.toString(ratetype);

				// Spinner
				if (My_spinner1.getSelectedItemPosition() == 0) {

					if (com_2 == 1) {

						
						Commodity_Ascending com_ascending = new Commodity_Ascending();
						com_ascending.execute("sw", "A", "invalid");

						supplierwise
								.setBackgroundResource(R.drawable.button_bg_blue);
						commoditywise
								.setBackgroundResource(R.drawable.button_bg_blue_hover);

					} else {
						
						Commodity_Ascending com_ascending = new Commodity_Ascending();
						com_ascending.execute("cw", "0", "invalid");

						supplierwise
								.setBackgroundResource(R.drawable.button_bg_blue_hover);
						commoditywise
								.setBackgroundResource(R.drawable.button_bg_blue);

					}

				} else {

					if (com_2 == 1) {

						Commodity_Spinner com_spinner = new Commodity_Spinner();
						com_spinner.execute("sw", "A", "invalid",
								String.valueOf(rs_name - 1));

						supplierwise
								.setBackgroundResource(R.drawable.button_bg_blue);
						commoditywise
								.setBackgroundResource(R.drawable.button_bg_blue_hover);

					} else {
						

						Commodity_Spinner com_spinner = new Commodity_Spinner();
						com_spinner.execute("cw", "0", "invalid",
								String.valueOf(rs_name - 1));

						supplierwise
								.setBackgroundResource(R.drawable.button_bg_blue_hover);
						commoditywise
								.setBackgroundResource(R.drawable.button_bg_blue);
					}

				}

				supplierwise
						.setBackgroundResource(R.drawable.button_bg_blue_hover);
				commoditywise
						.setBackgroundResource(R.drawable.button_bg_blue);

				// Set to true here, paired with the false set by the supplier-wise handler.
				flag = true;

			}
		});

		// Opens AllCommodityFragments with the same four values. A failure to start it is caught
		// and reported with a toast instead of crashing.
		more_option.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = null;
				try {

					i = new Intent(mcontext, AllCommodityFragments.class);
					i.putExtra("type", type);
					i.putExtra("commodityname", commodityname);
					i.putExtra("display_type", displaytype);
					i.putExtra("graph_status", graphStatus);
					// "" asks for every report setting, as the spinner's "All" does.
					i.putExtra("report_setting_id", "");
					startActivity(i);

				} catch (Exception e) {

					MMRUtils.toastDisplay(getActivity(), "No more data to post");
				}
			}
		});

		
		mScrollUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listView.smoothScrollToPosition(0);
			}
		});

		// Shows the scroll-up button once the list has moved. It hides again only when item 0 is
		// first and its top edge is exactly 0. For example, an item-0 top of -40 px (partly
		// scrolled) leaves the button in whatever state it already had.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// getChildAt(0) can be null while the list has no rows; top then counts as 0, so
				// the button hides.
				if (firstVisibleItem == 0) {
					View firstChild = listView.getChildAt(0);
					int top = (firstChild == null) ? 0 : firstChild.getTop();
					if (top == 0)
						mScrollUp.setVisibility(View.GONE);
				} else
					mScrollUp.setVisibility(View.VISIBLE);
			}
		});
		return rootView;

	}

	/**
	 * Called by either adapter with a phone number. It asks for confirmation before opening the
	 * dialer, and the dialog cannot be dismissed by tapping outside it or pressing back.
	 */
	@Override
	public void onCall(final String arg0) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		builder.setTitle("Dial");
		builder.setCancelable(false)
				.setPositiveButton("Call",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								try {
									// ACTION_DIAL only fills the number into the dialer, so no
									// call permission is needed. Devices without a dialer raise
									// ActivityNotFoundException, handled below.
									Intent intent = new Intent(
											Intent.ACTION_DIAL);
									intent.setData(Uri.parse("tel:" + arg0));
									startActivity(intent);

								} catch (ActivityNotFoundException ex) {
									Toast.makeText(
											getActivity(),
											"Your device doesn't support phone call",
											Toast.LENGTH_LONG).show();

								}
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	@Override
	public void onLocation(String arg0) {

	}

	/**
	 * Empties the all-rates list in place and refreshes its adapter. It needs commodity and
	 * adapter already set by a successful Commodity_Ascending load.
	 */
	private void Clearcommodityrates() {

		commodity.get_listOfSubRate().clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clears spin_commodity's rows and refreshes the adapters that exist.
	 */
	private void Clearspincommodityrates() {

		spin_commodity.get_listOfSubRate().clear();
		if (spin_adapter != null) spin_adapter.notifyDataSetChanged();
	}

	/**
	 * First load: fetches the commodity for the given display mode and fills the spinner. The list
	 * rows are then loaded by the spinner's selection callback, not by this task.
	 */
	class CommodityRates extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is created here, so the reference left in pd from onCreateView is
			// replaced before the first load.
			pd = new ProgressDialog(getActivity());
			pd.setTitle("Loading");
			pd.setMessage("Please wait");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String stream = null;

			try {

				// The request always uses rateSort=A, unitSort=A, all=0 and searchKey "invalid";
				// e.g. execute("sw") appends
				// "&display=sw&rateSort=A&unitSort=A&all=0&searchKey=invalid".
				stream = MMRUtils
						.getWebServiceTask(MMRConstant.BASE_URL
								+ MMRConstant.COMMODITY_URL + "&rsg_id="
								+ type + "&userid=" + login.get_userid()
								+ "&display=" + params[0]
								+ "&rateSort=A&unitSort=A&all=0&searchKey="
								+ "invalid", null);

			} catch (Exception ex) {
				// Failures are only logged under tag "mic", and the null result makes
				// onPostExecute skip all parsing.
				Log.i("mic", String.valueOf(ex.getMessage()));
			}
			return stream;
		}

		@Override
		protected void onPostExecute(String result) {

			// The dialog is dismissed before parsing, so any error path below runs with no
			// progress dialog showing.
			if (pd != null) {
				pd.dismiss();
			}
			if (result != null) {

				try {

					JSONObject jsonObj = new JSONObject(result);

					String code = jsonObj.optString("code");
					if (!TextUtils.isEmpty(result)) {
						// The JSON envelope carries "code" and a "response" string that holds a
						// second JSON document. Any code other than "200" produces a "Network
						// Error" toast.
						if (code.equals("200")) {
							String resp = jsonObj.optString("response");
							if (!resp.equals("")) {

								JSONObject rseponse_obj = new JSONObject(resp);
								spin_commodity = new MMR_Commodity(rseponse_obj);
								// A status_code of "404" inside the response means no rates. The
								// name row, list, header and buttons are then hidden, and only an
								// alert remains.
								if (spin_commodity.get_status_code().equals("404")) {
									rl_commodity.setText(spin_commodity
											.get_Commodity() + " RATES");
									Clearspincommodityrates();
									rl_name.setVisibility(View.GONE);
									listView.setVisibility(View.GONE);
									rl_commodity.setVisibility(View.GONE);
									ln_buttons.setVisibility(View.GONE);
									alert.showAlertDialog(
											mcontext,
											"Commodity",
											"Rates Not Available.");
								} else {

									spin_commodity = new MMR_Commodity(
											rseponse_obj);
									rl_commodity.setText(spin_commodity
											.get_Commodity() + " RATES");
									// The spinner list is "All" followed by each sub-rate's rsname
									// in server order, so spinner position i (i ≥ 1) corresponds
									// to get_listOfSubRate().get(i - 1).
									List<String> list = new ArrayList<String>();
									list.add("All");
									for (int i = 0; i < spin_commodity
											.get_listOfSubRate().size(); i++) {
										list.add(spin_commodity
												.get_listOfSubRate().get(i)
												.get_rsname());
									}
									ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
											mcontext,
											R.layout.simple_spinner_item, list);
									dataAdapter
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

									My_spinner1.setAdapter(dataAdapter);
									// A Spinner reports its initial selection through this
									// listener once it is laid out, so the first list load with
									// "All" at position 0 is triggered from here.
									My_spinner1
											.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
												@Override
												public void onItemSelected(
														AdapterView<?> parentView,
														View selectedItemView,
														final int position,
														long id) {
													// Every selection reloads the list: "All" runs
													// Commodity_Ascending, and any other entry runs
													// Commodity_Spinner with index rs_name - 1, both
													// using the mode in com_2. Afterwards, child 0 of
													// the spinner (the selected view) has its text set
													// to size 10 sp.
													rs_name = My_spinner1
															.getSelectedItemPosition();
													String data = parentView
															.getItemAtPosition(position)
															.toString();
													if (data.equals("All")) {

														if (com_2 == 1) {

															Commodity_Ascending com_ascending = new Commodity_Ascending();
															com_ascending
																	.execute(
																			"sw",
																			"A",
																			"invalid");

															supplierwise
																	.setBackgroundResource(R.drawable.button_bg_blue);
															commoditywise
																	.setBackgroundResource(R.drawable.button_bg_blue_hover);

														} else {
															Commodity_Ascending com_ascending = new Commodity_Ascending();
															com_ascending
																	.execute(
																			"cw",
																			"0",
																			"invalid");

															supplierwise
																	.setBackgroundResource(R.drawable.button_bg_blue_hover);
															commoditywise
																	.setBackgroundResource(R.drawable.button_bg_blue);

														}
													} else {

														if (com_2 == 1) {

															Commodity_Spinner com_spinner = new Commodity_Spinner();
															com_spinner
																	.execute(
																			"sw",
																			"A",
																			"invalid",
																			String.valueOf(rs_name - 1));

															supplierwise
																	.setBackgroundResource(R.drawable.button_bg_blue);
															commoditywise
																	.setBackgroundResource(R.drawable.button_bg_blue_hover);

														} else {
															Commodity_Spinner com_spinner = new Commodity_Spinner();
															com_spinner
																	.execute(
																			"cw",
																			"0",
																			"invalid",
																			String.valueOf(rs_name - 1));

															supplierwise
																	.setBackgroundResource(R.drawable.button_bg_blue_hover);
															commoditywise
																	.setBackgroundResource(R.drawable.button_bg_blue);
														}
													}
													((TextView) parentView
															.getChildAt(0))
															.setTextSize(10);
												}

												@Override
												public void onNothingSelected(
														AdapterView<?> arg0) {
												}
											});

								}

							} else {
								listView.setVisibility(View.GONE);
								alert.showAlertDialog(mcontext,
										"Commodity", "Rates Not Available.");
							}
						} else {
							MMRUtils.toastDisplay(getActivity(),
									"Network Error");
						}
					}

				} catch (Exception e) {
					// Reached on malformed JSON or a failing view call. It hides the spinner and
					// list, alerts, and closes MainActivity's shared progress dialog. A nested
					// catch makes sure that dialog is still closed if the alert itself throws.
					try {
						e.printStackTrace();
						My_spinner1.setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
						alert.showAlertDialog(mcontext,
								"Commodity", "Rates Not Available.");
						if (MainActivity.mProgressDialog != null) {

							MainActivity.mProgressDialog.dismiss();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						if (MainActivity.mProgressDialog != null) {

							MainActivity.mProgressDialog.dismiss();
						}
					}

				}

			}

		}
	}

	/**
	 * Loads the rates for one sub-rate chosen in the spinner (all=0) and shows them through
	 * TestSectionedAdapter, which receives the chosen index and the current mode.
	 */
	class Commodity_Spinner extends AsyncTask<String, Void, String> {

		/**
		 * Index of the chosen sub-rate, parsed from the fourth execute argument in the background
		 * thread and read in onPostExecute.
		 */
		private int posi;
		@Override
		protected void onPreExecute() {
			// Unlike the other tasks, this reuses the existing pd and only changes its texts.
			super.onPreExecute();
			pd.setTitle("Commodity Rates");
			pd.setMessage("Fetching Commodity Rates");
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {

			String stream = null;

			try {
			  // A non-numeric index throws here before the request is made; the null result then
			  // skips parsing and only dismisses pd.
			  posi = Integer.parseInt(params[3]);

				// params[1] is sent as both rateSort and unitSort; e.g. ("cw","0","invalid","2")
				// yields "&display=cw&rateSort=0&unitSort=0&all=0&searchKey=invalid" with posi 2.
				stream = MMRUtils
						.getWebServiceTask(MMRConstant.BASE_URL
								+ MMRConstant.COMMODITY_URL + "&rsg_id="
								+ type + "&userid=" + login.get_userid()
								+ "&display=" + params[0] + "&rateSort="
								+ params[1] + "&unitSort=" + params[1]
								+ "&all=0&searchKey=" + params[2], null);

			} catch (Exception ex) {
				Log.i("mic", String.valueOf(ex.getMessage()));
			}
			return stream;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {

				try {

					JSONObject jsonObj = new JSONObject(result);
					String code = jsonObj.optString("code");
					if (!TextUtils.isEmpty(result)) {

						if (code.equals("200")) {
							String resp = jsonObj.optString("response");
							if (!resp.equals("")) {

								JSONObject rseponse_obj = new JSONObject(resp);
								spin_commodity = new MMR_Commodity(rseponse_obj);

								// Reads the first item of the first sub-rate; an empty list throws
								// here, and the catch below shows the "Rates Not Available" alert.
								MmrItem mItem = spin_commodity.get_listOfSubRate().get(0).get_ITEM().get(0);
								// An empty esname on that first item is treated as "no rates": the
								// list, header and buttons are hidden and the shared all-rates
								// list is cleared.
								if (mItem.get_esname().equals("")) {

									Clearcommodityrates();
									mSearchView.setVisibility(View.GONE);
									listView.setVisibility(View.GONE);
									rl_commodity.setVisibility(View.GONE);
									ln_buttons.setVisibility(View.GONE);
									alert.showAlertDialog(
											mcontext,
											"Commodity",
											"Rates Not Available.");

								}
								// A fresh adapter is built for every response, so the list always
								// shows the latest fetch for index posi.
								spin_adapter = new TestSectionedAdapter(
										mcontext, spin_commodity, posi, com_2,SingleCommodity.this,SingleCommodity.this);
								listView.setVisibility(View.VISIBLE);
								listView.setAdapter(spin_adapter);
								spin_adapter.notifyDataSetChanged();
							} else {
								Clearcommodityrates();
								mSearchView.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								alert.showAlertDialog(mcontext,
										"Commodity", "Rates Not Available.");
							}
						}
					} else {
						MMRUtils.toastDisplay(mcontext, "Network Error");
					}

				} catch (Exception e) {
					try {
						e.printStackTrace();
						listView.setVisibility(View.GONE);
						alert.showAlertDialog(mcontext,
								"Commodity", "Rates Not Available");

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				}

			}

			// Dismissed after every outcome, including a null result.
			pd.dismiss();
		}
	}

	/**
	 * Loads every sub-rate at once (all=1) with the given sort value, and shows the result through
	 * MoreCommodityRatesAdapter.
	 */
	class Commodity_Ascending extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setTitle("Loading");
			pd.setMessage("Please wait");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String stream = null;

			try {

				// Same request as Commodity_Spinner except all=1; e.g. ("sw","A","invalid") sends
				// "&display=sw&rateSort=A&unitSort=A&all=1&searchKey=invalid".
				stream = MMRUtils
						.getWebServiceTask(MMRConstant.BASE_URL
								+ MMRConstant.COMMODITY_URL + "&rsg_id="
								+ type + "&userid=" + login.get_userid()
								+ "&display=" + params[0] + "&rateSort="
								+ params[1] + "&unitSort=" + params[1]
								+ "&all=1&searchKey=" + params[2], null);

			} catch (Exception ex) {
				Log.i("mic", String.valueOf(ex.getMessage()));
			}
			return stream;
		}

		@Override
		protected void onPostExecute(String result) {
			if (pd != null) {
				pd.dismiss();
			}
			if (result != null) {
				try {
					JSONObject jsonObj = new JSONObject(result);

					String code = jsonObj.optString("code");
					if (!TextUtils.isEmpty(result)) {
						if (code.equals("200")) {

							String resp = jsonObj.optString("response");
							if (!resp.equals("")) {

								JSONObject rseponse_obj = new JSONObject(resp);
								commodity = new MMR_AllCommodity(
										rseponse_obj);

								// A null esname on the first sub-rate means the group has no
								// rates. An empty list throws instead and ends in the catch-block
								// alert.
								if (commodity.get_listOfSubRate().get(0).get_esname() == null) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											mcontext);
									builder.setMessage("No Commodity Rates")
											.setCancelable(false)
											.setPositiveButton(
													"OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

															// OK swaps in a fresh SingleCommodity for the same
															// commodity.
															Fragment fragment = new SingleCommodity();
															// The new fragment gets all four values as
															// arguments. onCreateView therefore reads them from
															// the arguments rather than from the activity
															// intent, and the load starts over in the
															// "new_frame" container.
															Bundle bundle = new Bundle();
															bundle.putString(
																	"type",
																	type);
															bundle.putString("commodityname", commodityname);
															bundle.putString("display_type", displaytype);
															bundle.putString("graph_status", graphStatus);

															fragment.setArguments(bundle);

															getActivity()
																	.getSupportFragmentManager()
																	.beginTransaction()
																	.replace(
																			R.id.new_frame,
																			fragment)
																	.commit();
														}
													});
									AlertDialog alertDialog = builder.create();
									alertDialog.show();

								} else {

									// com_2 is passed so the adapter lays rows out for the current
									// supplier-wise or commodity-wise mode.
									adapter = new MoreCommodityRatesAdapter(mcontext,
											commodity, com_2,SingleCommodity.this,SingleCommodity.this);
									listView.setVisibility(View.VISIBLE);
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							} else {
								// An empty "response" clears the rows already shown before
								// alerting, which requires an earlier successful load of
								// commodity.
								Clearcommodityrates();
								alert.showAlertDialog(mcontext,
										"Commodity", "Rates Not Available.");
							}
						}
					} else {
						MMRUtils.toastDisplay(mcontext, "Network Error");
					}

				} catch (Exception e) {
					try {
						e.printStackTrace();
						listView.setVisibility(View.GONE);
						alert.showAlertDialog(mcontext,
								"Commodity", "Rates Not Available.");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			}
			// Closes MainActivity's shared progress dialog if it is still showing, whatever the
			// outcome above.
			if (MainActivity.mProgressDialog != null) {
				if (MainActivity.mProgressDialog.isShowing()) {

					MainActivity.mProgressDialog.dismiss();
				}
			}
		}
	}


}
