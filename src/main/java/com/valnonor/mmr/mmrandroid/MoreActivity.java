/*
 * Shows the rates of one commodity group, whose id and name come from the "type" and
 * "commodityname" intent extras. onCreate sets up the action bar and views, then starts
 * CommodityRates, which loads the supplier-wise list and fills the spinner with "All" plus one
 * entry per sub-rate. Spinner picks, the supplier-wise and commodity-wise buttons, and search
 * submits then start Commodity_Ascending (full list, all=1) or Commodity_Spinner (one section,
 * all=0). Those tasks replace the adapter of the pinned-header list. All three tasks share the one
 * ProgressDialog pd, and the fields flag and com_2 carry the current display mode from one
 * listener to the next. The graph and news buttons swap a fragment into new_frame.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.valnonor.mmr.mmrandroid.Webservice.LoginWebservice;
import com.valnonor.mmr.mmrandroid.adapter.MoreCommodityRatesAdapter;
import com.valnonor.mmr.mmrandroid.adapter.TestSectionedAdapter;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.fragment.GraphFragment;
import com.valnonor.mmr.mmrandroid.fragment.RelatedNewsFragment;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_AllCommodity;
import com.valnonor.mmr.mmrandroid.model.MMR_Commodity;
import com.valnonor.mmr.mmrandroid.model.MMR_SubRateClass;
import com.valnonor.mmr.mmrandroid.model.MMrOverviewImageClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class MoreActivity extends AppCompatActivity {
	
	String message;
	int loader = R.drawable.ic_launcher;
	LinearLayout related_news,comm_rates,more_graphs,supplierwise,commoditywise,ln_buttons;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
    private String[] mEdSSTitles;
    Button weekly,montly,yearly;
	/**
	 * Shared by every task: each shows it in onPreExecute and dismisses it in onPostExecute, so it
	 * must exist before the first task starts.
	 */
	ProgressDialog pd;
	/**
	 * morespinner and My_spinner1 are assigned the same Spinner in onCreate, so hiding either one
	 * hides that single view.
	 */
	Spinner morespinner,My_spinner1,My_spinner2;
    public static TabHost tabs;
    private static final long ANIM_VIEWPAGER_DELAY = 3000;
	private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 4000;
	private Runnable animateViewPager;
	private Handler handler;
    AlertDialogManager alert;
    SearchView mSearchView;
    TestSectionedAdapter spin_adapter;
	ArrayList<Newdata> newdata,ratedata,senddata;
	RelativeLayout rl_button,rl_name,lladd;
	View rootView;
	Context mcontext;
	FrameLayout fl_commodity;
	int count = 0;
	TextView more_option,rate,comm_name,rl_commodity;
	GridView grid;
	String type,commodityname;
	CirclePageIndicator mIndicator;
	Mmr_Login loginclass;
	PinnedHeaderListView listView;
	/**
	 * Search sends rateSort/unitSort "1" while this is 0 and "0" otherwise.
	 */
	int more_position=0;
	TextView imgNameTxt;
	ImageView imageViewAdd;
	private ArrayList<MMrOverviewImageClass> graph = new ArrayList<MMrOverviewImageClass>();
	private PagerAdapter SlideAdapter = null;
	boolean stopSliding = false;

ArrayList<MMR_SubRateClass> profile = new ArrayList<MMR_SubRateClass>();
    /**
     * Last full list parsed by Commodity_Ascending; its adapter reads from this object.
     */
    MMR_AllCommodity commodity;
    /**
     * spin_commodity is overwritten by both CommodityRates and Commodity_Spinner with the latest
     * one-section response.
     */
    MMR_Commodity supcommodity,spin_commodity;
    MoreCommodityRatesAdapter adapter;
    
	Newdata wsdata;
	LoginWebservice ws;
	/**
	 * Spinner position of the last pick; position 0 is "All", so rs_name - 1 is the index into the
	 * sub-rate list.
	 */
	int rs_name=0;
	int tab_list=0;
	boolean check=false;
	// true when the rates are shown commodity-wise, false when supplier-wise
	boolean flag=false;
	/**
	 * Set by the two display buttons; the commodity-wise button sends it as the sort parameter
	 * "0".
	 */
	int ratetype=0;
	// 1 for supplier-wise display, 0 for commodity-wise display
	int com_2=0;

	MmrData data;
	
	public static MoreActivity newsInstance() {
		MoreActivity fragment = new MoreActivity();
		return fragment;
	}

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.allcommodity);
	    	mcontext=MoreActivity.this;
	        alert = new AlertDialogManager();
	        // The activity label is kept in both fields and used as the action bar title.
	        mTitle = mDrawerTitle = getTitle();
	        // Active login, read before the subtitle is built; its user id is sent with every rate
	        // request below.
	        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
	        
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        getSupportActionBar().setTitle(Html.fromHtml("<font color=\'#0b4278\'>"+ mDrawerTitle +"</font>"));
	        getSupportActionBar().setSubtitle(Html.fromHtml("<font color=\'#0b4278\'>"+ (MMRUtils.getGreeting()+loginclass.get_contact_name()) +"</font>"));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
	        
	        // Without extras, type and commodityname stay null: string concatenation turns them
	        // into the text null in request URLs, and the fragments receive null arguments.
	        if(getIntent().getExtras()!=null){
				type=getIntent().getExtras().getString("type");
				commodityname=getIntent().getExtras().getString("commodityname");
			}
	                // Must be created before the first task below, whose onPreExecute calls
	                // pd.show().
	                pd = new ProgressDialog(mcontext);
	                comm_rates=(LinearLayout)findViewById(R.id.ln_commodity);
	                more_graphs=(LinearLayout)findViewById(R.id.ln_graphs);
	                related_news=(LinearLayout)findViewById(R.id.ln_news);
	                listView = (PinnedHeaderListView)findViewById(R.id.pinnedListView);
	                rl_commodity=(TextView) findViewById(R.id.commodity_rate);
	                rl_name=(RelativeLayout)findViewById(R.id.rl_name);
	               
					ws = new LoginWebservice();
					data=(MmrData)(MoreActivity.this.getApplication());


					supplierwise=(LinearLayout)findViewById(R.id.ln_supplierwise);
					commoditywise=(LinearLayout)findViewById(R.id.ln_commoditywise);
					ln_buttons=(LinearLayout)findViewById(R.id.ln_buttons);
					// Both spinner fields point at this one view.
					morespinner=My_spinner1=(Spinner)findViewById(R.id.spin_rsname);
				
					// Initial load: supplier-wise, ascending, one section. It also installs the
					// spinner listener that drives later loads.
					new CommodityRates().execute();

					// Switches to supplier-wise: com_2 becomes 1 and flag false, so later spinner
					// picks and searches use "sw".
					supplierwise.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							ratetype = 1;
							com_2 = 1;

							new Commodity_Ascending().execute("sw", "A", "invalid");// for changing from commodity to supplier
							supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							flag=false;
						}
					});

					// Switches to commodity-wise: com_2 0 and flag true. The request goes out with
					// rateSort=0 and unitSort=0.
					commoditywise.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							ratetype = 0;
							com_2 = 0;
							String ratetype_string = Integer.toString(ratetype);
							new Commodity_Ascending().execute("cw", ratetype_string, "invalid");// for changing from supplier to commodity
							supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
							commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
							flag=true;

						}
					});

	        // Starts a new instance of this activity with the same extras, and that instance
	        // reloads everything from scratch; any exception raised here is reported only as a
	        // toast.
	        comm_rates.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						Intent intent = new Intent(mcontext,	MoreActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("commodityname", commodityname);
						startActivity(intent);
					}
					catch(Exception e){
						MMRUtils.toastDisplay(getApplicationContext(), "No more data to post");
					}
					
				}
			});
	        
	        // Replaces whatever is in new_frame with a graph fragment, passing it the same group
	        // id and name.
	        more_graphs.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					try{
						Fragment	newFragment=new GraphFragment();
						Bundle args = new Bundle();
						args.putString("type",type);
						args.putString("commodityname", commodityname);
						newFragment.setArguments(args);
						getSupportFragmentManager().beginTransaction().replace(R.id.new_frame, newFragment).commit();
					}
					catch(Exception e){
						MMRUtils.toastDisplay(getApplicationContext(), "No more data to post");
					}
				}
			});
	        
	        
	        // Same pattern as the graph button, but with the related-news fragment.
	        related_news.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					try{
						Fragment	newFragment=new RelatedNewsFragment();
						Bundle args = new Bundle();
						args.putString("type",type);
						args.putString("commodityname", commodityname);
						newFragment.setArguments(args);
						getSupportFragmentManager().beginTransaction().replace(R.id.new_frame, newFragment).commit();
					}
					catch(Exception e){
						MMRUtils.toastDisplay(getApplicationContext(), "No more data to post");
					}
					
				}
			});
	}

	 @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        
        mSearchView = (SearchView) MenuItemCompat
				.getActionView(menu.findItem(R.id.action_search));
		
		mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>"
				+ getResources().getString(R.string.hintSearchMess) + "</font>"));
		// On submit, flag picks the display (true gives "cw") and more_position picks the sort.
		// Example: flag true, more_position 0, key "wheat" gives execute("cw","1","wheat"), so the
		// request carries rateSort=1, unitSort=1, all=1 and searchKey=wheat.
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String mmrsearchkey) {
				if (more_position==0) {
					if(flag){
					new Commodity_Ascending().execute("cw", "1", mmrsearchkey);
					}

					else{
						new Commodity_Ascending().execute("sw", "1",  mmrsearchkey);
						}

				} else {
					if(flag){
						new Commodity_Ascending().execute("cw", "0", mmrsearchkey);
					}
					else{
						new Commodity_Ascending().execute("sw", "0", mmrsearchkey);
					}

				}

				if(mSearchView.equals("")){
					if(more_position==0){
						if(flag){
							new Commodity_Ascending().execute("cw", "1", mmrsearchkey);
						}
						else {
							new Commodity_Ascending().execute("sw", "1", mmrsearchkey);
						}
					}
					else{
						if(flag){
							new Commodity_Ascending().execute("cw", "0", mmrsearchkey);
						}
						else {
							new Commodity_Ascending().execute("sw", "0", mmrsearchkey);
						}
					}

				}
				// After submitting, the box is collapsed and its focus cleared. Returning false
				// leaves SearchView free to run its default submit action.
				mSearchView.setIconified(true);
				mSearchView.clearFocus();
				menu.findItem(R.id.action_search).collapseActionView();
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing is consumed without filtering; only a submitted query reloads the list.
				return true;
			}
		});
	
		// Opens the search field expanded as soon as the menu is built.
		mSearchView.setIconified(false);
    return true;
    }


	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int itemId = item.getItemId();
			if (itemId != android.R.id.home) {
				return super.onOptionsItemSelected(item);
			}
			finish();
	        return true;
		}
	 
	/**
	 * Loads one supplier/rate section. The four params are display mode, sort, search key and the
	 * section index as text. posi carries that index from the background thread over to
	 * onPostExecute.
	 */
	class Commodity_Spinner extends AsyncTask<String, Void, String>{
		private int posi;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd.setTitle("Commodity Rates.."
				);
				pd.setMessage("Loading..");
				pd.show();
			}
		 @Override
		protected String doInBackground(String... params) {
			 
			 	String response = null;
				try {
			 
					 // A non-numeric index throws here; the catch leaves response null, so nothing
					 // is drawn and the dialog is simply dismissed.
					 posi = Integer.parseInt(params[3]);

		    		// params[1] is sent as both rateSort and unitSort, and all=0 asks for one
		    		// section rather than the whole list.
		    		response = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+MMRConstant.COMMODITY_URL+"&rsg_id="+type+"&userid="+loginclass.get_userid()+"&display="+params[0]+"&rateSort="+params[1]+"&unitSort="+params[1]+"&all=0&searchKey="+params[2]+"", null);

				} catch (Exception ee) {
					Log.i("mic", String.valueOf(ee.getMessage()));
				}

				return response;
			 
		}
		 @Override
		protected void onPostExecute(String result) {
			// A null result (request threw) skips straight to dismissing the dialog.
			if (result != null) {
				
				try {
					JSONObject jObj = new JSONObject(result);
					// optString returns "" for a missing key, so an absent code simply fails the
					// "200" check below instead of throwing.
					String code = jObj.optString("code");

					if (!TextUtils.isEmpty(result)) {
						// Codes other than "200" leave the current list and views unchanged.
						if(code.equals("200")){
						
						String response =  jObj.optString("response");
						
						// An empty response body hides the list controls and tells the user there
						// are no rates.
						if(!response.equals("")){
							JSONObject jo = new JSONObject(response);
		    				spin_commodity = new MMR_Commodity(jo);

							// The sectioned adapter is given the chosen section index and the
							// current display mode.
							spin_adapter = new TestSectionedAdapter(mcontext, spin_commodity,posi,com_2,null,null);
							listView.setAdapter(spin_adapter);
							spin_adapter.notifyDataSetChanged();

						}
						else{
							
							mSearchView.setVisibility(View.GONE);
							morespinner.setVisibility(View.GONE);
							rl_name.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							rl_commodity.setVisibility(View.GONE);
							ln_buttons.setVisibility(View.GONE);
							alert.showAlertDialog(mcontext, "Commodity", "No Commodity Rates....");
						}
					}
					 }
					 else {
							MMRUtils.toastDisplay(mcontext, "Network Error");
						}
					 
					} catch (Exception e) {

						// Any parse or view failure above ends here and collapses the screen to
						// the same "no rates" alert; the inner try keeps a failure in that cleanup
						// from escaping.
						try {
							e.printStackTrace();
							morespinner.setVisibility(View.GONE);
							My_spinner1.setVisibility(View.GONE);
						    rl_name.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							rl_commodity.setVisibility(View.GONE);
							ln_buttons.setVisibility(View.GONE);
							alert.showAlertDialog(mcontext, "Commodity", "No Commodity Rates....");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						
					}
				

			} 
			// Reached on success and on handled failures alike, so the dialog closes either way.
			pd.dismiss();
		} 
		 
	 }
	 
/**
 * First load on entry. Besides showing the list header, it builds the spinner and installs the
 * listener that starts every later spinner-driven load.
 */
class CommodityRates extends AsyncTask<Void, Void, String>{
		
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd.setTitle("Commodity Rates.."
				);
				pd.setMessage("Loading..");
				pd.show();
			}
		 @Override
		protected String doInBackground(Void... params) {
			 
			 	String response = null;
				try {

		    		// Fixed query: supplier-wise, ascending rate and unit sort, one section, and
		    		// the placeholder key "invalid".
		    		response = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+MMRConstant.COMMODITY_URL+"&rsg_id="+type+"&userid="+loginclass.get_userid()+"&display=sw&rateSort=A&unitSort=A&all=0&searchKey=invalid", null);

				} catch (Exception ee) {
					Log.i("mic", String.valueOf(ee.getMessage()));
				}

				return response;
			 
		}
		 @Override
		protected void onPostExecute(String result) {
			if (result != null) {
				
				try {
					JSONObject jObj = new JSONObject(result);
					String code = jObj.optString("code");

					if (!TextUtils.isEmpty(result)) {
						if(code.equals("200")){
						
						String response =  jObj.optString("response");
						
						if(!response.equals("")){
							JSONObject jo = new JSONObject(response);
							   spin_commodity = new MMR_Commodity(jo);
							// The header shows the commodity name followed by " Rates".
							rl_commodity.setText(spin_commodity.get_Commodity()+" Rates");
							
							ArrayList<String> _spinlist = new ArrayList<String>();

							// "All" is inserted at position 0, so spinner position p maps to
							// sub-rate p - 1. Example: picking position 3 sends section index "2".
							_spinlist.add("All");
							for(int i=0;i<spin_commodity.get_listOfSubRate().size();i++){
								
								_spinlist.add(spin_commodity.get_listOfSubRate().get(i).get_rsname());
								
							}
							
							
							final ArrayAdapter<String> _adaptertp = new ArrayAdapter<String>(
									mcontext, R.layout.simple_spinner_item,
									_spinlist);
							_adaptertp
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						

							My_spinner1.setAdapter(_adaptertp);
							// Spinners report their initial selection too, so installing this
							// listener normally triggers an "All" load right away.
							My_spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								
								@Override
								public void onItemSelected(AdapterView<?> parent, View view,
										int position, long id) {
									rs_name = My_spinner1.getSelectedItemPosition();
									String str = parent.getItemAtPosition(position).toString();
									// "All" reloads the full list supplier-wise and resets the
									// mode fields to match.
									if (str.equals("All")) {

										new Commodity_Ascending().execute("sw", "A", "invalid");// for changing from commodity to supplier
										com_2 = 1;
										flag = false;
										supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
										commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);

									} else {
										// A single entry keeps the current mode from com_2:
										// supplier-wise asks with sort "A", commodity-wise with
										// "0".
										if (com_2 == 1) {
											new Commodity_Spinner().execute("sw", "A", "invalid", (String.valueOf(rs_name - 1))); //for suppliers
											supplierwise.setBackgroundResource(R.drawable.button_bg_blue);
											commoditywise.setBackgroundResource(R.drawable.button_bg_blue_hover);

										} else {

											new Commodity_Spinner().execute("cw", "0", "invalid",(String.valueOf(rs_name - 1)));
											supplierwise.setBackgroundResource(R.drawable.button_bg_blue_hover);
											commoditywise.setBackgroundResource(R.drawable.button_bg_blue);
										}
									}
									((TextView) parent.getChildAt(0)).setTextSize(10);
								}
								
								@Override
								public void onNothingSelected(AdapterView<?> parent) {
									
									
								}
							});
							
							
						}
						else{
							My_spinner1.setVisibility(View.GONE);
							rl_name.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							rl_commodity.setVisibility(View.GONE);
							ln_buttons.setVisibility(View.GONE);
							alert.showAlertDialog(mcontext, "Commodity", "No Commodity Rates....");
						}
					}
					 else {
							MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
						}
					 }
					 
					} catch (Exception e) {

						try {
							e.printStackTrace();
							My_spinner1.setVisibility(View.GONE);
						    rl_name.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							rl_commodity.setVisibility(View.GONE);
							ln_buttons.setVisibility(View.GONE);
							alert.showAlertDialog(mcontext, "Commodity", "No Commodity Rates....");
						} catch (Exception e1) {
							e1.printStackTrace();
							// Returning here skips the dismiss below, which leaves the dialog
							// showing.
							return;
						}
						
					}
				

			} 
			// The dismiss is guarded so an exception thrown while closing it is only logged.
			try{
			pd.dismiss();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		} 
	 }
	 
	/**
	 * Loads the full list (all=1). The params are display mode, sort and search key, and flag and
	 * com_2 decide which ones the callers pass.
	 */
	class Commodity_Ascending extends AsyncTask<String, Void, String>{
		    @Override
				protected void onPreExecute() {
					super.onPreExecute();
					pd.setTitle("Commodity Rates.."
					);
					pd.setMessage("Loading..");
					pd.show();
				}
		 @Override
		protected String doInBackground(String... params) {
			 
			 	String response = null;
				try {

		    		// The search key is URL-encoded as UTF-8 because it can be free text typed by
		    		// the user; for example "red chilli" is sent as red+chilli.
		    		response = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+MMRConstant.COMMODITY_URL+"&rsg_id="+type+"&userid="+loginclass.get_userid()+"&display="+params[0]+"&rateSort="+params[1]+"&unitSort="+params[1]+"&all=1&searchKey="+URLEncoder.encode(params[2], "UTF-8")+"", null);

				} catch (Exception ee) {
					Log.i("mic", String.valueOf(ee.getMessage()));
				}

				return response;
			 
		}
		 @Override
		protected void onPostExecute(String result) {
			if (result != null) {
				
				try {
					JSONObject jObj = new JSONObject(result);
					String code = jObj.optString("code");

					if (!TextUtils.isEmpty(result)) {
						if(code.equals("200")){
						
						String response =  jObj.optString("response");
						
						if(!response.equals("")){
							JSONObject jo = new JSONObject(response);
							   // The parsed full list is kept in commodity, where the adapter
							   // below reads it.
							   commodity = new MMR_AllCommodity(jo);
                            // An empty esname on the first sub-rate is treated as "no records". If
                            // the list is empty, get(0) throws, and the outer catch then shows the
                            // generic "no rates" alert instead.
                            if(commodity.get_listOfSubRate().get(0).get_esname().equals("")){
								mSearchView.setVisibility(View.GONE);
								morespinner.setVisibility(View.GONE);
								rl_name.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								rl_commodity.setVisibility(View.GONE);
								ln_buttons.setVisibility(View.GONE);
								alert.showAlertDialog(mcontext, "Commodity", "No Records Found");
							}
							else {
								rl_commodity.setText(commodity.get_Commodity() + " Rates");
								// The full-list adapter receives com_2, so it reflects whether the
								// list is supplier-wise or commodity-wise.
								adapter = new MoreCommodityRatesAdapter(mcontext, commodity, com_2, null, null);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
						else{
							// An empty response body collapses the screen the same way the
							// no-records case does, but with the "No Commodity Rates" message.
							mSearchView.setVisibility(View.GONE);
							morespinner.setVisibility(View.GONE);
						    rl_name.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							rl_commodity.setVisibility(View.GONE);
							ln_buttons.setVisibility(View.GONE);
							alert.showAlertDialog(mcontext, "Commodity", "No Commodity Rates....");
						}
					}
					 }
					 else {
							MMRUtils.toastDisplay(mcontext, "Network Error");
						}
					 
					} catch (Exception e) {

						// A parse or view failure hides the list and controls and shows the "no
						// rates" alert; the nested try only logs if that cleanup itself fails.
						try {
							e.printStackTrace();
							morespinner.setVisibility(View.GONE);
							My_spinner1.setVisibility(View.GONE);
						    rl_name.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							rl_commodity.setVisibility(View.GONE);
							ln_buttons.setVisibility(View.GONE);
							alert.showAlertDialog(mcontext, "Commodity", "No Commodity Rates....");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						
					}
				

			} 
			// Closes the shared dialog on both the success and the failure paths.
			pd.dismiss();
		} 
		 
	 }
	
}
