/*
 * An activity that collects a commodity subscription in either a normal (logged-in) mode or a
 * guest mode. The mode comes from intent extras and is also saved through
 * MMRUtils.setcommoditname, and the send handler later reads it back. onCreate sets the action bar
 * and hosts CommEmailPopUpFragment in new_frame, passing it the group and rsg arrays. The send
 * button checks that the login model's final rsg list is non-empty and, for guests, checks the
 * email. It then starts one of two AsyncTasks that post JSON to BASE_URL + GUESTLOGIN_URL. Both
 * tasks store the raw reply in the static response and adjust the progress counter and dialog held
 * statically by CommoditySensexFragment.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.MmrstackUse;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommodityEmailPopupFragment extends AppCompatActivity{
	EditText Register;
	/**
	 * Static, so it is shared by every instance; each task's onPreExecute shows it only when it is
	 * set and not already showing.
	 */
	public static ProgressDialog mProgressDialog;
	public static int mProgressCount;
	String emailnew;
	/**
	 * Holds the raw reply of the latest request; each task resets it to null first, so a request
	 * that throws returns null.
	 */
	public static String response;
	Menu mMenu;
	public MenuItem searchItem;
	SearchView mSearchView;
	/**
	 * Both arrays come from the intent extras and are forwarded unchanged to the hosted
	 * CommEmailPopUpFragment.
	 */
	public ArrayList<String> rsg_array = new ArrayList<String>();
	public ArrayList<String> group_array = new ArrayList<String>();

	public static CommodityEmailPopupFragment newsInstance() {

		return new CommodityEmailPopupFragment();
	}

	CommodityGrid adapter;
	Context mcontext;
	String tender_report_name;
	Mmr_Login oldloginclass;
	LinearLayout more_graphs, comm_rates;
	Mmr_GuestLogin loginclass;
	ImageView imageViewAdd;
	MmrstackUse stack;
	MmrData data;
	TextView txt_commodity, imgNameTxt;
	Button btn_continue;
	GridView grid, gridname;
	ArrayList<Newdata> senddata;
	ArrayList<Newdata> newdata;
	String message;
	CheckBox finalclick;
	String regId;
	AsyncTask<Void, Void, Void> mRegisterTask;
	String guest_user = "";
	private ViewPager mViewPager;

	Button resend;

	FrameLayout fl_commodity;

	private static final long ANIM_VIEWPAGER_DELAY = 5000;
	private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 5000;
	private static final long ANIM_VIEWPAGER_GRID_DELAY = 5000;

	private Handler handlerGrid;
	private Handler handler;
	View rootView;
	private Runnable animateViewPager;
	private Runnable animateGrid;
	private ArrayList<MMrOverviewImageClass> graph = new ArrayList<MMrOverviewImageClass>();
	private PagerAdapter SlideAdapter = null;
	private ProgressDialog pd;
	RelativeLayout rl_button, rladd, rl_sensex;
	MmrCurrency currencynew;
	String preexecut_title = "Search Results";
	String preexecut_subtitle = "Fetching Results";
	AlertDialogManager alert;
	CirclePageIndicator mIndicator;
	int no_of_sub, gridJ = 1;
	boolean stopSliding = false, searchEndFlag = false;
	private ArrayList<MmrstackUse> stackUse = new ArrayList<MmrstackUse>();
	private ArrayList<MmrCurrency> currency = new ArrayList<MmrCurrency>();

	LinearLayout related_news;
	Button weekly, yearly,montly;

	/**
	 * These stay empty when the intent has no extras; when extras exist, getStringExtra replaces
	 * them, with null for an absent key.
	 */
	String guestcommodity = "";
	String commodity_index = "";
	String normalcommodity = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupemail);
		mcontext = this;
		alert = new AlertDialogManager();
		tender_report_name = "Subscribe";
		// If both mode extras are present, the guest value is stored last and wins in MMRUtils;
		// for example normal "normal_commodity" plus guest "guestcommodity" leaves
		// "guestcommodity" saved.
		if(getIntent().getExtras() != null) {
			normalcommodity = getIntent().getStringExtra("normalcommodity");
			if(normalcommodity != null) {
				MMRUtils.setcommoditname(mcontext,normalcommodity);
			}
			guestcommodity =  getIntent().getStringExtra("guestcommodity");
			if(guestcommodity != null) {
				MMRUtils.setcommoditname(mcontext,guestcommodity);
			}
			// Both branches read the same two arrays; only normal mode also reads commodity_index,
			// which picks the title below.
			if(normalcommodity != null) {
				group_array = getIntent().getStringArrayListExtra("group_array");
				rsg_array = getIntent().getStringArrayListExtra("rsg_array");
				commodity_index = getIntent().getStringExtra("commodity_index");
			} else {
				group_array = getIntent().getStringArrayListExtra("group_array");
				rsg_array = getIntent().getStringArrayListExtra("rsg_array");
			}
		}
		Register = (EditText) findViewById(R.id.edt_register_subscribe);
		loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getGuestactiveLogin();
		oldloginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
		// A non-null value other than "normal_commodity", including the default "" when there were
		// no extras, skips the action bar setup entirely.
		if(normalcommodity != null) {
			if(normalcommodity.equals("normal_commodity")) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(
								R.color.color_actionbar_blue)));
				// Normal users subscribe by user id, so the email field is hidden here and never
				// checked in the send handler.
				Register.setVisibility(View.INVISIBLE);
				// A case-insensitive match such as "commodity index" shows commodity_index as the
				// title; anything else shows "Subscribe".
				if(commodity_index.equalsIgnoreCase("Commodity Index")) {
					getSupportActionBar().setTitle(
							Html.fromHtml("<font color='#0b4278'>" + commodity_index
									+ "</font>"));
				} else {
					getSupportActionBar().setTitle(
							Html.fromHtml("<font color='#0b4278'>" + tender_report_name
									+ "</font>"));
				}
				getSupportActionBar().setSubtitle(
						Html.fromHtml("<font color='#0b4278'>"
								+ MMRUtils.getGreeting() + oldloginclass.get_contact_name() +
								"</font>"));
			}
		} else {
			// Reached only when normalcommodity is null, i.e. extras exist without a
			// "normalcommodity" key; the subtitle greets the guest login's contact name.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(getResources().getColor(
							R.color.color_actionbar_blue)));
			getSupportActionBar().setTitle(
					Html.fromHtml("<font color='#0b4278'>" + tender_report_name
							+ "</font>"));
			getSupportActionBar().setSubtitle(
					Html.fromHtml("<font color='#0b4278'>"
							+ MMRUtils.getGreeting() + loginclass.get_contact_name() +
							"</font>"));
			Register.setVisibility(View.VISIBLE);
		}
		// Simulate a tap on the email field
		long downTime = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis();
		float x = 0.0f;
		float y = 0.0f;
		int metaState = 0;

		MotionEvent motionEvent = MotionEvent.obtain(
				downTime,
				eventTime,
				MotionEvent.ACTION_DOWN,
				x,
				y,
				metaState
		);

		// dispatchTouchEvent hands the events straight to the field rather than through the
		// window's input queue, and it runs even in normal mode where the field is invisible.
		Register.dispatchTouchEvent(motionEvent);
		Register.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 0, 0, 0));

		resend= (Button) findViewById(R.id.btn_send);
		System.out.println("no_of_sub" + no_of_sub);

		// Guest value "guestcommodity" hosts the child with a guest key. Any other non-null guest
		// value, including "" when no extras were given, hosts nothing. A null guest value hosts
		// the child with the normal key.
		if(guestcommodity != null) {
			if(guestcommodity.equals("guestcommodity")) {
				CommEmailPopUpFragment fragobj = new CommEmailPopUpFragment();
				Bundle intent=new Bundle();
				intent.putStringArrayList("group_array", group_array);
				intent.putString("guestcommodity", guestcommodity);
				intent.putStringArrayList("rsg_array", rsg_array);
				fragobj.setArguments(intent);
				// replace swaps out whatever fragment already sits in new_frame.
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.new_frame,
								fragobj).commit();
			}
		} else {
			CommEmailPopUpFragment fragobj = new CommEmailPopUpFragment();
			Bundle intent=new Bundle();
			intent.putStringArrayList("group_array", group_array);
			intent.putString("normalcommodity", normalcommodity);
			intent.putStringArrayList("rsg_array", rsg_array);
			fragobj.setArguments(intent);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.new_frame,
							fragobj).commit();
		}


		resend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The two checks below are independent ifs, so a single tap can run both the
				// normal and the guest path.
				emailnew =  Register.getText().toString();
				// Normal sending needs both the mode saved in MMRUtils and this activity's own
				// extra to equal "normal_commodity"; a null or empty final rsg list shows the same
				// selection alert.
				if(MMRUtils.getcommoditname(mcontext).equals("normal_commodity")) {
					if(normalcommodity !=null && normalcommodity.equals("normal_commodity")) {
						if (oldloginclass.getFinal_rsg_array() != null) {
							if (oldloginclass.getFinal_rsg_array().size() == 0) {
								alert.showAlertDialog(mcontext, "Commodity",
										"Please select atleast one Commodity");
							} else {
								if (normalcommodity != null && normalcommodity.equals(
										"normal_commodity")) {
									new Sendemaildatanormal().execute();
								}
							}
						} else {
							alert.showAlertDialog(mcontext, "Commodity",
									"Please select atleast one Commodity");
						}
					}
				}
				if(guestcommodity != null && guestcommodity.equals("guestcommodity")) {
					if (loginclass.getFinal_rsg_array() != null) {
					if (loginclass.getFinal_rsg_array().size() == 0) {
						alert.showAlertDialog(mcontext, "Commodity",
								"Please select atleast one Commodity");
					} else {
						if(emailnew.equals("")) {
							alert.showAlertDialog(mcontext, "","Please enter your email address");
						} else if (isValidEmail(emailnew)) {
							if(guestcommodity != null && guestcommodity.equals(
									"guestcommodity")) {
								new Sendemaildata().execute();
							}
						} else {
							alert.showAlertDialog(mcontext, "","Please enter valid email address");
						}
					}
				} else {
					alert.showAlertDialog(mcontext, "Commodity",
							"Please select atleast one Commodity");
				}
				}
			}
		});

	}

	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	private CharSequence mTitle;
	private CharSequence mSubTitle;
	private CharSequence mDrawerTitle;
	private CharSequence mDrawerSubTitle;


	@Override
	public void setTitle(CharSequence title) {
		// The title is stored, then wrapped in the same blue font tag that onCreate uses, so it
		// looks like the other action bar titles.
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
	}

	public void setSubtitle(CharSequence subtitle) {
		mSubTitle = subtitle;
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
	}




	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {


			// Pops the platform fragment manager's back stack, then finishes this activity,
			// returning to whatever started it.
			case android.R.id.home:
				getFragmentManager().popBackStack();
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private CharSequence getSubTitle() {
		return null;
	}


	public class Sendemaildatanormal extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			if (mProgressDialog != null) {
				if (!mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Builds {"action":"user_subscription", USER_ID:<id>, "rsg_id":[...]}, where a
			// selection of 12 and 40 becomes [{"rsg_id":"12"},{"rsg_id":"40"}].
			String results = null;
			try {
				JSONObject jsonObject = new JSONObject();
				response = null;
				jsonObject.put("action", "user_subscription");
				jsonObject.put(MMRConstant.USER_ID, MMRUtils
						.getUserId(mcontext));
				JSONArray rsg_array = new JSONArray();
				for(int i=0;i<oldloginclass.getFinal_rsg_array().size();i++)	{
					JSONObject rsg_object = new JSONObject();
					String id=oldloginclass.getFinal_rsg_array().get(i).toString();
					rsg_object.put("rsg_id", id);
					rsg_array.put(rsg_object);

				}
				jsonObject.put("rsg_id", rsg_array);
				response = MMRUtils
						.getWebServiceTask(MMRConstant.BASE_URL
										+ MMRConstant.GUESTLOGIN_URL,
								jsonObject);
			} catch (Exception e) {
				// Any failure while building or sending is only logged, and the method returns
				// response as it stands, normally null.
				Log.i("mic", String.valueOf(e.getMessage()));
			}
			results = response;
			return results;
		}

		@Override
		protected void onPostExecute(final String result) {
			// The counter belongs to CommoditySensexFragment, and every completion decrements it,
			// even when result is null.
			CommoditySensexFragment.mProgressCount--;
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The reply nests JSON: {"code":"200","response":"{\"status_code\":\"200\"}"}
					// opens the success dialog. An outer code other than "200" shows "Network
					// Error", and an inner status other than "200" shows the long toast.
					String jsonres = jsonObject.optString("code");
					if (TextUtils.isEmpty(result)) {

					} else {
						if (jsonres.equals("200")) {

							String response = jsonObject.optString("response");
							JSONObject jsonobj = new JSONObject(response);
							String status_code = jsonobj.optString("status_code").toString();
							if(status_code.equals("200")) {
								final Dialog dialog=new Dialog(CommodityEmailPopupFragment.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.trans_normal);
								Button btn_ok= (Button) dialog.findViewById(R.id.btn_close);
								// A ColorDrawable of 0 is fully transparent, so only the
								// trans_normal layout's own drawing is visible around the dialog.
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
								dialog.show();

								btn_ok.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}

								});
							} else {
								Toast.makeText(getApplicationContext(), "Already exists)", Toast.LENGTH_LONG).show();
							}
						} else {
							MMRUtils.toastDisplay(getApplicationContext(),
									"Network Error");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A reply that fails to parse dismisses the shared dialog at once, without
					// waiting for the counter.
					if (CommoditySensexFragment.mProgressDialog != null) {
						CommoditySensexFragment.mProgressDialog.dismiss();
					}
				}
			}
			// Dismisses the shared dialog once the counter drops to zero or below, which lets
			// overlapping requests keep it open until the last one finishes.
			if (CommoditySensexFragment.mProgressCount <= 0) {
				if (CommoditySensexFragment.mProgressDialog != null) {
					CommoditySensexFragment.mProgressDialog.dismiss();
				}
			}
		}
	}
	/**
	 * Guest subscription: the same endpoint and reply handling as the normal task, but it sends
	 * the typed email instead of a user id.
	 */
	public class Sendemaildata extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			if (mProgressDialog != null) {
				if (!mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String results = null;
			try {
				JSONObject jsonObject = new JSONObject();
				response = null;
				// Adds "type":"android" and the device and GCM ids from MMRUtils after the rsg
				// list, alongside the email and action.
				jsonObject.put("action", "guestuser_subscription");
				jsonObject.put("email", emailnew);
				JSONArray rsg_array = new JSONArray();
				for(int i=0;i<loginclass.getFinal_rsg_array().size();i++)	{
					JSONObject rsg_object = new JSONObject();
					String id=loginclass.getFinal_rsg_array().get(i).toString();
					rsg_object.put("rsg_id", id);
					rsg_array.put(rsg_object);
				}
				jsonObject.put("rsg_id", rsg_array);

				jsonObject.put("type", "android");
				jsonObject.put("deviceid", MMRUtils.getDeviceId(mcontext));
				jsonObject.put("gcmid", MMRUtils.getGCMId(mcontext));
				response = MMRUtils
						.getWebServiceTask(MMRConstant.BASE_URL
									+ MMRConstant.GUESTLOGIN_URL,
								jsonObject);
			} catch (Exception e) {
				Log.i("mic", String.valueOf(e.getMessage()));
			}
			results = response;
			return results;
		}

		@Override
		protected void onPostExecute(final String result) {
			CommoditySensexFragment.mProgressCount--;
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String jsonres = jsonObject.optString("code");
					if (TextUtils.isEmpty(result)) {

					} else {
						if (jsonres.equals("200")) {

							String response = jsonObject.optString("response");
							JSONObject jsonobj = new JSONObject(response);
							String status_code = jsonobj.optString("status_code").toString();
							// The error flags are checked separately. deviceIdError "1" with
							// emailIdError "0" and status "200" shows the device alert and then
							// the success dialog. emailIdError "1" shows its alert and skips the
							// success dialog.
							String deviceIdError = jsonobj.optString("deviceIdError").toString();
							String emailIdError=jsonobj.optString("emailIdError").toString();
							if(deviceIdError.equals("1")) {
								alert.showAlertDialog(mcontext, "Device",
										"You have already subscribed using the device");
							}
							if(emailIdError.equals("1")){
								alert.showAlertDialog(mcontext, "",
										"You have already subscribed");
							}else  if(status_code.equals("200")) {

								final Dialog dialog = new Dialog(CommodityEmailPopupFragment.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.trans_sub);
								Button btn_ok = (Button) dialog.findViewById(R.id.btn_close);

								// The close listener is attached before show, so the button works
								// as soon as the dialog appears.
								btn_ok.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}

								});
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
								dialog.show();
							}
						} else {
							MMRUtils.toastDisplay(getApplicationContext(),
									"Network Error");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (CommoditySensexFragment.mProgressDialog != null) {
						CommoditySensexFragment.mProgressDialog.dismiss();
					}
				}
			}
			// Same counter-based dismissal as the normal task, sharing one counter, so both tasks
			// count toward closing the same dialog.
			if (CommoditySensexFragment.mProgressCount <= 0) {
				if (CommoditySensexFragment.mProgressDialog != null) {
					CommoditySensexFragment.mProgressDialog.dismiss();
				}
			}
		}
	}

}
