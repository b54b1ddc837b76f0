/*
 * Shows a commodity-selection screen in one of two modes and hands off to the next screen. Started
 * with the argument normal_commodity, it asks the server for all commodities. Started with no
 * argument, it registers a guest by device ID when MMRUtils reports the user as logged in. In both
 * modes the parsed reply is saved to preferences and to MMRSingletonClass, and then
 * CommguestFragment replaces the new_frame container. In guest mode a grid of stack cells is
 * filled from the reply, and a Handler rotates each cell through its sub-stack; onPause stops the
 * rotation and onResume restarts it. The continue button reads the selection from the login or
 * commodity object and passes its IDs to CommoditySensexFragment through an Intent.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnonor.mmr.mmrandroid.CirclePageIndicator;
import com.valnonor.mmr.mmrandroid.CommodityGrid;
import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMrOverviewImageClass;
import com.valnonor.mmr.mmrandroid.model.MmrCurrency;
import com.valnonor.mmr.mmrandroid.model.Mmr_AllCommodities;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.MmrstackUse;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityCheckFragment extends Fragment{
    AlertDialogManager alert;
	/**
	 * Progress dialog shared by both loading tasks: each task's onPreExecute assigns a new one,
	 * and its onPostExecute dismisses whichever dialog pd holds at that moment.
	 */
	private ProgressDialog pd;
	Newdata wsdata;
	ArrayList<Newdata> newdata;
	ArrayList<Newdata> senddata;
	CheckBox finalclick;
	public static ProgressDialog mProgressDialog;
	/**
	 * One MmrstackUse per entry of the guest login's stack, in the same order. It backs the grid
	 * adapter and is rewritten in place by animateGrid, which relies on index i here matching
	 * index i of get_stack().
	 */
	private ArrayList<MmrstackUse> stackUse = new ArrayList<MmrstackUse>();
	GridView grid;
	CommodityGrid adapter;
	MmrCurrency currencynew;
	Mmr_GuestLogin loginclass;
	Mmr_Login normal_loginclass;
	Mmr_AllCommodities Allcomodity;
	GridView gridname;
	TextView imgNameTxt;
	ImageView imageViewAdd;
	RelativeLayout rladd;
	String regId;
	Context mcontext;
	public static String response;
	Menu mMenu;
	MmrData data;
	public MenuItem searchItem;
	String preexecut_title = "Search Results";
	String preexecut_subtitle = "Fetching Results";
	View rootView;
	int no_of_sub;
	int gridJ = 1;
	boolean searchEndFlag = false;
	private Handler handler;
	String guest_user = "";
	private ArrayList<MMrOverviewImageClass> graph = new ArrayList<MMrOverviewImageClass>();
	private PagerAdapter SlideAdapter = null;
	private ViewPager mViewPager;
	FrameLayout fl_commodity;
	CirclePageIndicator mIndicator;
	private Handler handlerGrid;
	Button montly,weekly,yearly;
	RelativeLayout rl_button;
	LinearLayout more_graphs, comm_rates;
	LinearLayout related_news;
	RelativeLayout rl_sensex;
	TextView txt_commodity;
	Button btn_continue;
	MmrstackUse stack;
	AsyncTask<Void, Void, Void> mRegisterTask;
	String message;
	String normalcommodity = null;
	/**
	 * Report IDs gathered in onCreateView, first from the active login and then from the guest
	 * login; the continue button sends them as rsg_id_temp.
	 */
	private ArrayList<String> rsg_temp = new ArrayList<String>();
	private ArrayList<MmrCurrency> currency = new ArrayList<MmrCurrency>();
	String user_id = "";
	boolean stopSliding = false;
	SearchView mSearchView;
	/**
	 * Static, so every instance shares it: raised before LoadUserGuest starts and lowered in the
	 * onPostExecute of both tasks.
	 */
	public static int mProgressCount;
	/**
	 * Creates the fragment without arguments, so normalcommodity stays null and onCreateView takes
	 * the guest path.
	 */
	public static CommodityCheckFragment newsInstance() {
		return new CommodityCheckFragment();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context is set again in onCreateView; both assignments take the hosting activity.
		mcontext = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.guerstlogin, container, false);
		mcontext = getActivity();
		Log.e("guest", "guestt");
		// Either login may be null; each one that is present adds its report IDs to rsg_temp
		// below.
		normal_loginclass = MMRSingletonClass.getInstance(mcontext).getActiveLogin();
		loginclass = MMRSingletonClass.getInstance(mcontext).getGuestactiveLogin();
		alert = new AlertDialogManager();

		btn_continue = (Button) rootView.findViewById(R.id.btn_guestcontinue);
		if(normal_loginclass != null) {
			for (int i = 0; i < normal_loginclass.get_reportingtemp().size(); i++) {
				String  rsg_idgto = normal_loginclass.get_reportingtemp().get(i).get_rs_id_temp();
				rsg_temp.add(rsg_idgto);
			}
		}
		if(loginclass != null) {
			for (int i = 0; i < loginclass.get_rsgidtemp().size(); i++) {
				String rsg_idgto = loginclass.get_rsgidtemp().get(i).get_rs_id_temp();
				rsg_temp.add(rsg_idgto);
			}
		}
		// guest_user comes from the hosting activity's Intent, not from the fragment arguments,
		// and stays an empty string when there are no extras.
		if (getActivity().getIntent().getExtras() != null) {
			Bundle bb = getActivity().getIntent().getExtras();
			guest_user = bb.getString("guest_user");
		}
		if (getArguments() != null) {
			normalcommodity = getArguments().getString("normal_commodity");
			user_id = getArguments().getString("user_id");
		}
		// The mode is chosen here. The exact string normal_commodity loads all commodities, and
		// any other non-null value starts no load. A null value registers a guest only when
		// MMRUtils reports the login status as true.
		if(normalcommodity != null) {
			if(normalcommodity.equals("normal_commodity")) {
				new LoadAllCommodity().execute();
			}
		}else {
			if (MMRUtils.getLoginStatus(mcontext)) {
				// The counter is raised only on this path, while both tasks lower it when they
				// finish.
				mProgressCount++;
				new LoadUserGuest().execute();
			}
		}
		btn_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches refuse to continue while their source object is missing or its rsg
				// array is empty. Otherwise they send its rsg IDs, its group array and the group
				// name of its first commodity.
				if(normalcommodity != null) {
					if(normalcommodity.equals("normal_commodity")) {
						// Allcomodity is set only after LoadAllCommodity succeeds, so a tap before
						// that is treated as no selection here.
						if(Allcomodity == null || Allcomodity.get_rsg_array().size() == 0) {
							alert.showAlertDialog(mcontext, "Commodity", "Please select atleast one Commodity");
						}else {
							Intent explicitIntent = new Intent(mcontext,CommoditySensexFragment.class);
							explicitIntent.putStringArrayListExtra("rsg_id",Allcomodity.get_rsg_array());
							explicitIntent.putStringArrayListExtra("rsg_id_temp",rsg_temp);
							explicitIntent.putStringArrayListExtra("group_array",Allcomodity.getGroup_array());
							explicitIntent.putExtra("commodityname",Allcomodity.get_commodity().get(0).get_group_name());
							// normalcommodity and commodity_index mark the all-commodities mode
							// for the next screen; the guest branch sends the guestcommodity extra
							// instead.
							explicitIntent.putExtra("normalcommodity",normalcommodity);
							explicitIntent.putExtra("commodity_index",MMRUtils.getttitle(mcontext));
							startActivity(explicitIntent);
						}
					}
				}else {
					if(loginclass == null || loginclass.get_rsg_array().size() == 0) {
						alert.showAlertDialog(mcontext, "Commodity", "Please select atleast one Commodity");
					}else {
						Intent explicitIntent = new Intent(mcontext,CommoditySensexFragment.class);
						explicitIntent.putStringArrayListExtra("rsg_id",loginclass.get_rsg_array());
						explicitIntent.putStringArrayListExtra("rsg_id_temp",rsg_temp);
						explicitIntent.putStringArrayListExtra("group_array",loginclass.getGroup_array());
						explicitIntent.putExtra("commodityname",loginclass.get_commodity().get(0).get_group_name());
						explicitIntent.putExtra("guestcommodity","guestcommodity");
						startActivity(explicitIntent);
					}
				}
			}
		});

		return rootView;
	}

	/**
	 * Fetches every commodity for the stored user. The request runs off the main thread, and
	 * parsing, caching and the UI update run on the main thread in onPostExecute.
	 */
	public class LoadAllCommodity extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(mcontext);
			pd.setTitle("Default Loading ...");
			pd.setMessage("Please wait...");
			// Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String responseServer = null;
			try {
				JSONObject json_step_2 = new JSONObject();
				try {
					json_step_2.put("action", "allCommodity");
					// This replaces any user_id taken from the fragment arguments with the ID
					// stored through MMRUtils, so the request uses the stored value.
					user_id = MMRUtils.getUserId(mcontext);
					json_step_2.put(MMRConstant.USER_ID, user_id);
					// Any exception in the call is only logged and null is returned, which
					// onPostExecute treats as no reply.
					responseServer = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL,
							json_step_2);
				} catch (JSONException je) {
					je.printStackTrace();
				}
			} catch (Exception e) {
				Log.i("mic", String.valueOf(e.getMessage()));
			}
			return responseServer;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressCount--;
			if (result != null) {
				try {
					// The reply must be an object whose code field is the string 200 and whose
					// response field holds a JSON object as text. A missing code reads as an empty
					// string and leads to the Network Error toast.
					JSONObject jobHead = new JSONObject(result);
					String code = jobHead.optString("code");
					if (!TextUtils.isEmpty(result)) {
						if (code.equals("200")) {
							String jsonMainStr = jobHead.optString("response");
							JSONObject jsobj = new JSONObject(jsonMainStr);
							Mmr_AllCommodities allCommodities = new Mmr_AllCommodities(jsobj);
							// The raw response text is saved to preferences under the stored user
							// ID, and the parsed object goes into the singleton, where UpdateUiAll
							// reads it back.
							MMRUtils.setGuestLoginDataToPreference(mcontext, jsonMainStr, MMRUtils.getUserId(mcontext));
							MMRSingletonClass.getInstance(mcontext.getApplicationContext()).setAllCommodity(allCommodities);
							UpdateUiAll();
						} else {
							MMRUtils.toastDisplay(getActivity().getApplicationContext(), "Network Error");
						}
					}
				} catch (Exception ex) {
					// A reply that is not valid JSON, or any exception from the UI update, ends up
					// here; the dialog is dismissed again below.
					ex.printStackTrace();
					pd.dismiss();
				}
			}
			// Reached for every result, including null, so the dialog is closed even when no reply
			// arrived.
			pd.dismiss();

		}
	}

	/**
	 * Reads the commodities back into Allcomodity, which is what lets the continue button proceed.
	 * It then sets the check status to false and swaps CommguestFragment, with the allcommodities
	 * argument, into new_frame. normalcommodity must be non-null here; onCreateView starts
	 * LoadAllCommodity only after it equals normal_commodity.
	 */
	private void UpdateUiAll() {
		Allcomodity = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getAllCommodity();
		System.out.println("no_of_sub"+no_of_sub);

		if(normalcommodity.equals("normal_commodity")) {
			Fragment  fragment= null;
			fragment = new CommguestFragment();
			MMRUtils.setcheckstatus(mcontext,"false");
			Bundle bundle = new Bundle();
			bundle.putString("allcommodities","allcommodities");
			fragment.setArguments(bundle);
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.new_frame, fragment).commit();
		}

	}

	/**
	 * Registers the device as a guest user by sending the action, the device type and the Android
	 * ID under the gcmid key. On success it stores the guest login in the singleton and builds the
	 * grid.
	 */
	public class LoadUserGuest extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(mcontext);
			pd.setTitle("Default Loading ...");
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String responseServer = null;
			try {
				JSONObject json_step_2 = new JSONObject();
				try {
					json_step_2.put("action", "guest_user");
					json_step_2.put("dtype", "android");
					// Settings.Secure.ANDROID_ID is a per-device identifier; it is logged and sent
					// as gcmid.
					String android_id = Settings.Secure.getString(mcontext.getContentResolver(), Settings.Secure.ANDROID_ID);
					Log.d("Android", "Android ID : "+android_id);
					json_step_2.put("gcmid", android_id);
					responseServer = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL,
							json_step_2);
				} catch (JSONException je) {
					je.printStackTrace();
				}
			} catch (Exception e) {
				Log.i("mic", String.valueOf(e.getMessage()));
			}
			return responseServer;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressCount--;
			if (result != null) {
				try {
					JSONObject jobHead = new JSONObject(result);
					String code = jobHead.optString("code");
					if (!TextUtils.isEmpty(result)) {
						if (code.equals("200")) {
							String jsonMainStr = jobHead.optString("response");
							JSONObject jsobj = new JSONObject(jsonMainStr);
							Mmr_GuestLogin gst_clas = new Mmr_GuestLogin(jsobj);
							MMRUtils.setGuestLoginDataToPreference(mcontext, jsonMainStr, MMRUtils.getUserId(mcontext));
							MMRSingletonClass.getInstance(mcontext.getApplicationContext()).setGuestactiveLogin(gst_clas);
							UpdateUi();
						} else {
							MMRUtils.toastDisplay(getActivity().getApplicationContext(), "Network Error");
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// This catch dismisses the static mProgressDialog rather than pd; pd is still
					// dismissed after the if block.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
				}
			}
			pd.dismiss();
		}

	}

	/**
	 * Builds the first grid from the guest login: each cell shows item 0 of its stack entry's
	 * sub-stack. A cell is flagged as rotating when that sub-stack has more than one item. Every
	 * stack entry therefore needs a non-empty sub-stack.
	 */
	private void UpdateUi() {
		loginclass = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getGuestactiveLogin();
		System.out.println("no_of_sub"+no_of_sub);
		for(int i=0;i<loginclass.get_stack().size();i++) {
			stack =  new MmrstackUse(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_cname(),
					loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_avg(),
					loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_date(),
					loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus(),
					loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img(),
					loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_diff(),
					loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_color(),
					loginclass.get_stack().get(i).get_SUBSTACK().size() > 1 ? true : false);
			stackUse.add(stack);
		}
		adapter = new CommodityGrid(mcontext, stackUse);
		grid = (GridView) rootView.findViewById(R.id.grid_dashboard);
		grid.setAdapter(adapter);
		// runnableGrid must run before postDelayed, because it creates handlerGrid and
		// animateGrid; the first rotation comes 5000 ms later.
		runnableGrid(loginclass);
		handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			}
		});
		// The guest path swaps CommguestFragment into new_frame without arguments, unlike
		// UpdateUiAll, which passes allcommodities.
		Fragment fragment = null;
		fragment = new CommguestFragment();
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.new_frame, fragment).commit();
	}
	private Runnable animateViewPager;
	private Runnable animateGrid;
	/**
	 * All three delays are 5000 ms: GRID_DELAY sets the first tick after setup or resume, and
	 * USER_VIEW sets the gap between later ticks.
	 */
	private static final long ANIM_VIEWPAGER_DELAY = 5000;
	private static final long ANIM_VIEWPAGER_GRID_DELAY = 5000;
	private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 5000;
	// Periodically advances each grid cell to the next entry of its sub-stack, wrapping to the first one
	public void runnableGrid(Mmr_GuestLogin login) {
		// A new Handler is made on each call, bound to the calling thread's Looper, which is the
		// main thread from UpdateUi and from onResume. The Runnable reads the loginclass field at
		// each tick.
		handlerGrid = new Handler();
		animateGrid = new Runnable() {
			@Override
			public void run() {
				try{
					for(int i=0;i<loginclass.get_stack().size();i++) {
						// Cells rotate only once stackUse has exactly one cell per stack entry;
						// until then, each tick appends a cell for entry i, built from its first
						// sub-item.
						if (stackUse.size() == loginclass.get_stack().size()) {
							try {
								// Shows the sub-item at the cell's position, then advances the
								// position by one. Example with a sub-stack of 3 items: position 1
								// shows item 1, position 2 shows item 2, and position 3 is past
								// the end, so the catch shows item 0 and resets to 1. A null name
								// leaves the cell and its position unchanged, so the same item is
								// tried again on the next tick.
								if (loginclass.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_cname() != null) {
									stackUse.get(i).set_cname(loginclass.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_cname());
									stackUse.get(i).set_avg(loginclass.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_avg());
									stackUse.get(i).set_date(loginclass.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_date());
									stackUse.get(i).set_ratestatus(loginclass.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_ratestatus());
									stackUse.get(i).set_rate_status_img(loginclass.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_rate_status_img());
									stackUse.get(i).set_diff(loginclass.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_diff());
									stackUse.get(i).setCurrentPosi((stackUse.get(i).getCurrentPosi()) + 1);
								}
							} catch (Exception ex) {
								// Wraps to the first sub-item. Color is copied only when a cell is
								// created, so the rotation keeps the color of item 0.
								stackUse.get(i).set_cname(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_cname());
								stackUse.get(i).set_avg(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_avg());
								stackUse.get(i).set_date(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_date());
								stackUse.get(i).set_ratestatus(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus());
								stackUse.get(i).set_rate_status_img(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img());
								stackUse.get(i).set_diff(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_diff());
								stackUse.get(i).setCurrentPosi(1);
							}
						} else {
							stack =  new MmrstackUse(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_cname(),
									loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_avg(),
									loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_date(),
									loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus(),
									loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img(),
									loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_diff(),
									loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_color(),
									loginclass.get_stack().get(i).get_SUBSTACK().size() > 1 ? true : false);
							stackUse.add(stack);
						}
					}
					// Rescheduling sits inside the try. Any exception that escapes the loop, such
					// as loginclass being null, ends the rotation until onResume starts it again.
					adapter.notifyDataSetChanged();
					handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_DELAY_USER_VIEW);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes only the pending tick on the current handlerGrid, which stays null if no
		// rotation was ever set up.
		if (handlerGrid != null) {
			handlerGrid.removeCallbacks(animateGrid);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume builds a fresh handler and Runnable and schedules a tick. If loginclass is
		// still null, that tick throws inside the Runnable's try and nothing more is scheduled.
		runnableGrid(loginclass);
		handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);
	}

}
