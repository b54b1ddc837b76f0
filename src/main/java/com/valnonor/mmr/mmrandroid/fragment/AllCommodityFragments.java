/*
 * An activity hosts one of three fragments in R.id.new_frame: commodity rates, graphs or related
 * news, switched by three bottom buttons. It reads type, commodity name, display type, graph
 * status and report setting id from the launching intent and passes them on as fragment arguments.
 * The action-bar search item is shown only with the rates tab. A submitted query goes to whatever
 * FragmentCommunicator has been set, and clearing the field after a search asks for the rates list
 * again. Back and home pop the fragment back stack first, and close the activity once it is empty.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.valnonor.mmr.mmrandroid.EventListener;
import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.LoginWebservice;
import com.valnonor.mmr.mmrandroid.adapter.MoreCommodityRatesAdapter;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

public class AllCommodityFragments extends AppCompatActivity implements EventListener.ActionbarsearchClose,EventListener.ActionbarsearchClose1{
	public static AllCommodityFragments newsInstance() {
		return new AllCommodityFragments();
	}
	View rootView;
	AlertDialogManager alert;
	Newdata wsdata;
	MmrData data;
	LoginWebservice ws;
	ArrayList<Newdata> senddata;
	ProgressDialog pd;
	MoreCommodityRatesAdapter adapter;
	Spinner My_spinner1;
	Mmr_Login loginclass;
	LinearLayout comm_rates;
	LinearLayout more_graphs;
	LinearLayout related_news;
	RelativeLayout rl_buttonsbottom;
	/**
	 * Never assigned in this class; both search callbacks check it for null, so queries are
	 * dropped until some fragment sets it.
	 */
	public EventListener.FragmentCommunicator fragmentCommunicator;
	LinearLayout supplierwise;
	LinearLayout commoditywise;
	String commodityname;
	LinearLayout tender_report;
	LinearLayout ln_buttons;
	/**
	 * Set to true when the rates tab is shown and to false for the graphs and news tabs.
	 */
	boolean rateFragmentFlag = true;
	/**
	 * Set after a submit and cleared once the query text becomes empty, so clearing the field
	 * triggers the rates reload only once per search.
	 */
	boolean searchEndFlag = false;
	Menu mMenu;
	SearchView mSearchView;
	MenuItem searchItem;
	/**
	 * Stays 0 here; it is passed unchanged to every passDataToFragment call.
	 */
	int closeflag = 0;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	String type;
	String displaytype;
	String mReportSettingId;
	int com_2 = 1;
	Context mcontext;
	String graphStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_single_dashboard);
		mcontext = this;
		loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
		comm_rates = (LinearLayout) findViewById(R.id.ln_commodity);
		more_graphs = (LinearLayout) findViewById(R.id.ln_graphs);
		related_news = (LinearLayout) findViewById(R.id.ln_news);
		rl_buttonsbottom = (RelativeLayout)findViewById(R.id.rl_buttonsbottom);
		alert = new AlertDialogManager();
		mTitle = mDrawerTitle = getTitle();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The font tag colours the title text; the subtitle below uses the same colour around the
		// greeting and the contact name.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + mDrawerTitle + "</font>"));
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting()+MMRUtils.getContactName(getApplicationContext()) + "</font>"));
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue));
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		// Without extras these five fields stay null, and every bundle built below carries those
		// nulls.
		if(getIntent().getExtras() != null){
			this.type = getIntent().getExtras().getString("type");
			this.commodityname = getIntent().getExtras().getString("commodityname");
			this.displaytype = getIntent().getExtras().getString("display_type");
			this.graphStatus = getIntent().getExtras().getString("graph_status");
			this.mReportSettingId = getIntent().getExtras().getString("report_setting_id");

		}
		pd = new ProgressDialog(mcontext);
		ws = new LoginWebservice();
		data = ((MmrData)((Activity) mcontext).getApplication());
		supplierwise = (LinearLayout)findViewById(R.id.ln_supplierwise);
		commoditywise = (LinearLayout)findViewById(R.id.ln_commoditywise);
		tender_report = (LinearLayout)findViewById(R.id.ln_tenderreport);
		ln_buttons = (LinearLayout)findViewById(R.id.ln_buttonsbottom);
		My_spinner1 = (Spinner) findViewById(R.id.spin_rsname);
		// The first rates fragment gets no arguments, unlike the one made by the rates button,
		// which receives all five extras.
		Fragment frag = new Commodity_RatesFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.new_frame,frag).commit();

		comm_rates.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// searchItem and mMenu are set only in onCreateOptionsMenu, so a tap that comes
				// before the menu exists throws; the catch turns that into a toast.
				try{
				searchItem.setVisible(true);
				rateFragmentFlag = true;
				mMenu.findItem(R.id.action_search).setVisible(true);
				Fragment frag = new Commodity_RatesFragment();
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putString("commodityname", commodityname);
				bundle.putString("display_type", displaytype);
				bundle.putString("graph_status",graphStatus);
				bundle.putString("report_setting_id",mReportSettingId);
				frag.setArguments(bundle);
				
				
				// Tab switches are not added to the back stack, so Back never returns to the
				// previous tab.
				getSupportFragmentManager().beginTransaction().replace(R.id.new_frame,frag).commit();
				}catch (Exception e){
					MMRUtils.toastDisplay(getApplicationContext(), "No more data to post");
				}
			}
		});
		more_graphs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// To hide the search box
				try {
					searchItem.setVisible(false);
					rateFragmentFlag = false;
					mMenu.findItem(R.id.action_search).setVisible(false);
					// Collapses any open search field before the graphs fragment replaces the list
					// it was filtering.
					mMenu.findItem(R.id.action_search).collapseActionView();
					Fragment frag = new GraphFragment();
					Bundle bundle = new Bundle();
					bundle.putString("type", type);
					bundle.putString("commodityname", commodityname);
					frag.setArguments(bundle);
					getSupportFragmentManager().beginTransaction().replace(R.id.new_frame, frag).commit();
				} catch (Exception e) {
					MMRUtils.toastDisplay(getApplicationContext(), "No more data to post");
				}
			}
		});
		related_news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// To hide the search box
				try {
					searchItem.setVisible(false);
					rateFragmentFlag = false;
					mMenu.findItem(R.id.action_search).setVisible(false);
					mMenu.findItem(R.id.action_search).collapseActionView();
					Fragment frag = new RelatedNewsFragment();
					Bundle bundle = new Bundle();
					bundle.putString("type", type);
					bundle.putString("commodityname", commodityname);
					frag.setArguments(bundle);
					getSupportFragmentManager().beginTransaction().replace(R.id.new_frame, frag).commit();
				}catch (Exception e){
				MMRUtils.toastDisplay(getApplicationContext(), "No more data to post");
			}	}
		});

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		getMenuInflater().inflate(R.menu.main, menu);
		// The tab buttons and both interface callbacks rely on searchItem and mMenu being stored
		// here.
		searchItem = menu.findItem(R.id.action_search);
		mMenu = menu;

		menu.findItem(R.id.action_search);

		mSearchView =(SearchView) MenuItemCompat.getActionView(searchItem);
		// Giving the close button a new click listener replaces the SearchView's own handling;
		// instead it shows a fresh rates fragment built with all five extras.
		ImageView closeButton = (ImageView)mSearchView.findViewById(R.id.search_close_btn);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment frag = new Commodity_RatesFragment();
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putString("commodityname", commodityname);
				bundle.putString("display_type", displaytype);
				bundle.putString("graph_status",graphStatus);
				bundle.putString("report_setting_id",mReportSettingId);
				frag.setArguments(bundle);
				androidx.fragment.app.FragmentManager fr = ( (FragmentActivity) mcontext).getSupportFragmentManager();
				FragmentTransaction ft = fr.beginTransaction();
				ft.replace(R.id.new_frame,frag);
				// Unlike the tab switches, this transaction goes on the back stack as
				// "qmrfragment", so Back or Home pops it before the activity can finish.
				ft.addToBackStack("qmrfragment");
				ft.commit();
			}
		});

		mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>"+ getResources().getString(R.string.hintSearchMess)+"</font>"));
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String queryString) {
				searchEndFlag = true;

					if (fragmentCommunicator != null) {
						fragmentCommunicator.passDataToFragment(queryString, "Search Results", "Fetching Results",closeflag);
					}

				mSearchView.clearFocus();

				// Returning false leaves the SearchView free to run its default submit handling
				// after focus is cleared.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// The single & evaluates both operands but gives the same result as &&; for
				// example, submitting "gold" sets the flag, and then emptying the field sends
				// "invalid" once and resets it.
				if (newText.isEmpty()& searchEndFlag) {
					searchEndFlag = false;
						if (fragmentCommunicator != null) {
							fragmentCommunicator.passDataToFragment("invalid", "Commodity Rates", "Fetching Commodity Rates",closeflag);

						}
					mSearchView.clearFocus();
				}
				// Returning true marks every text change as handled, so typing alone never
				// triggers a search.
				return true;
			}
		});

		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Only the home button is handled here; it behaves exactly like onBackPressed.
		if (id !=android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}else{
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
			} else {
				// Stores position 13 through MMRUtils before closing, the same step onBackPressed
				// takes.
				MMRUtils.setPosition(getApplicationContext(), 13);
				finish();
			}
			return true;
		}

	}

	@Override
	public void ActionbarsearchCloseListner() {
		// Called through EventListener; mMenu is null until the options menu has been created.
		mMenu.findItem(R.id.action_search).collapseActionView();
	}

	@Override
	public void ActionbarsearchCloseListner1() {
		mMenu.findItem(R.id.action_search).setVisible(false);
	}
	@Override
	public void onBackPressed() {
		// Only entries added by the search close button are on the stack, so Back undoes those
		// first and finishes once none remain.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			MMRUtils.setPosition(getApplicationContext(), 13);
			finish();
		}

	}



}
