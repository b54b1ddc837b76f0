/*
 * Shows a one-shot tender report for the commodity, date, state and filter lists passed in the
 * launching intent. onCreate reads those extras into fields, sets up the action bar and
 * immediately starts Commoditypinnedlistview. That task's background step turns the place,
 * commission agent and subcommodity lists into JSON arrays of single-key objects and posts them
 * with the "bulkset10" action. Its post step parses the reply into a MMR_VR_Single_Set10Trader
 * that feeds a Set10TenderReportAdapterNew on the pinned-header list. The progress dialog field pd
 * is created in onPreExecute and dismissed at the end of onPostExecute, so both steps share it.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.adapter.Set10TenderReportAdapterNew;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Commissionagent;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set10Trader;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet1;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class Set10tender extends AppCompatActivity 
{
	/**
	 * Pinned-header list that receives the adapter built from the server reply; it is looked up in
	 * onCreate before the fetch task starts.
	 */
	PinnedHeaderListView listView;
	String bag_count_no;
	private CharSequence mTitle;
	private CharSequence mSubTitle;
	int i = 0;
	ArrayList<ViewReportSingleSet1> singleset1_array; 
	MMR_VR_Single_Set10Trader vr_singleset1;
	ViewReportSingleSet1 singleset1;    
	MMR_VR_Commissionagent comm_agent;
	RelativeLayout rl_total;
	Context mcontext;
	TextView vr_set1_commodity_name,txtView_noData,text_agent;     
	private InfiniteScrollListView singleset1listview;
	private AsyncTask<Void, Void, String> fetchAsyncTask;   
	Mmr_Login loginclass;
	private CharSequence mDrawerTitle;  
	ProgressDialog pd;
	Set10TenderReportAdapterNew adapter; 
	private CharSequence mDrawerSubTitle;
	private InfiniteScrollListView.LoadingMode loadingMode     = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteScrollListView.StopPosition stopPosition   = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
	int j=1;
	int page=0;
	boolean flag = true;  
	boolean bag_count=true;  
	ArrayList<String> agent_id_list = new ArrayList<String>();
	AlertDialogManager alert;   
	boolean flag_LIST = false; 
	/**
	 * Filter lists copied from the intent extras; they start empty, but a bundle lacking a key
	 * makes getStringArrayList return null, so the later size() call throws inside doInBackground,
	 * is caught, and ends in the no-report alert.
	 */
	ArrayList<String> place = new ArrayList<String>();
	ArrayList<String> commissionAgent = new ArrayList<String>();   
	ArrayList<String> tender = new ArrayList<String>(); 
	ArrayList<String> subcommodity = new ArrayList<String>(); 
	/**
	 * Scalar extras: state_id, dateset and commodity_id become the state, date and rsg_id request
	 * fields, and commodityname builds the title.
	 */
	String set11="";
	String commodityname="";
	String dateset="";
	String commodity_id="";
	String  state_id = "" ; 


	@Override
	protected void onCreate(Bundle savedInstanceState)    
	{
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.set10_tender);    
		// The active login supplies the contact name shown after the greeting in the subtitle.
		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();      
		// getSubTitle returns null, so both subtitle fields start as null until setSubtitle is
		// called.
		mSubTitle = mDrawerSubTitle = getSubTitle();   
		singleset1_array = new ArrayList<ViewReportSingleSet1>();      
		// The local helper of the same name returns null, so comm_agent stays null.
		comm_agent= MMR_VR_Commissionagent();                  
		alert= new AlertDialogManager();
		txtView_noData = (TextView) findViewById(R.id.txtView_noData);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);  
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
		// Without extras the lists stay empty and the strings stay "", so the request still runs
		// with empty arrays and empty keys.
		if (getIntent().getExtras() != null)
		{
			commissionAgent=getIntent().getExtras().getStringArrayList("commissionAgent");
			subcommodity=getIntent().getExtras().getStringArrayList("subcommodity");
			place=getIntent().getExtras().getStringArrayList("place");
			tender=getIntent().getExtras().getStringArrayList("tradername");
			set11=getIntent().getExtras().getString("set1");
			commodityname=getIntent().getExtras().getString("commodityname");
			dateset=getIntent().getExtras().getString("date");
			state_id=getIntent().getExtras().getString("state_id");
			commodity_id=getIntent().getExtras().getString("commodity_id");
		} 
		// Example: commodityname "Wheat" gives " Wheat Tender Reports Details"; the overridden
		// setTitle wraps this in a coloured font tag.
		mTitle = " "+commodityname+" Tender Reports Details";  
		setTitle(mTitle);  
		listView = (PinnedHeaderListView) findViewById(R.id.pinnedListViewset10);    

		// Overwrites the title set just above with the fixed SET 10 heading, so that heading is
		// what the bar shows.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>View Report- SET 10</font>"));   
		getSupportActionBar().setSubtitle((Html.fromHtml("<font color='#0b4278'>"+MMRUtils.getGreeting()+loginclass.get_contact_name() +"</font>")));  
		// The task is started once per onCreate; nothing else in the class requests data.
		new Commoditypinnedlistview().execute();
	}

	/**
	 * Single request task; it writes pd and adapter on the activity and reads the filter fields,
	 * which are all set before execute.
	 */
	class Commoditypinnedlistview extends AsyncTask<Void, Void, String> 
	{  
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Set10tender.this);
			pd.setTitle("View Report");
			pd.setMessage("Fetching Data");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setProgressStyle(android.R.attr.progressBarStyleSmall);  
			pd.show(); 
		} 
		@Override
		protected String doInBackground(Void... params) 
		{

			JSONObject jsonObject = new JSONObject();
			String result = null;
			try {
				JSONArray str = new JSONArray();
				// Each list becomes an array of one-key objects, e.g. place ["A","B"] gives
				// [{"place":"A"},{"place":"B"}].
				for (int i = 0; i < place.size(); i++) {
					JSONObject jsonG = new JSONObject();
					jsonG.put("place",  place.get(i).toString());
					str.put(jsonG);
				}
				JSONArray str1 = new JSONArray();
				for (int j = 0; j < commissionAgent.size(); j++) {
					JSONObject jsonG = new JSONObject();
					jsonG.put("commissionAgent", commissionAgent.get(j)
							.toString());
					str1.put(jsonG);
				}

				JSONArray array2=new JSONArray();
				for(int i = 0; i < subcommodity.size(); i++)
				{
					JSONObject localObject = new JSONObject(); 
					localObject.put("subcommodity",  subcommodity.get(i).toString());
					array2.put(localObject);
				}

				JSONArray jsonSub = new JSONArray();

				page=page+1;
				jsonObject.put("action", "bulkset10");
				jsonObject.put("set", "set10");
				jsonObject.put("rsg_id",commodity_id);
				jsonObject.put("state", state_id);
				jsonObject.put("date", dateset);
				jsonObject.put("place", str);
				jsonObject.put("commissionAgent", str1);
				jsonObject.put("subcommodity", array2);
			
				// Any exception while building or sending is logged under tag QMR and turns the
				// result into null, which onPostExecute treats as no data.
				result = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL+"/webservice/pushclient.php", jsonObject);  
			} catch (Exception e) {
				Log.i("QMR", String.valueOf(e.getMessage()));
				result = null;
			}
			return result;
		}     

		@Override
		protected void onPostExecute(String result) {
			// Three outcomes: a 200 code with a non-empty response fills the list; a 200 code with
			// an empty response leaves the list untouched with no alert; a null result or any
			// other code shows the "No Latest TenderReport." alert.
			if(result!=null)
			{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					String code = jsonObject.optString("code");   
					if(!TextUtils.isEmpty(result))   
					{     
						if(code.equals("200")) 
						{
							String subjwtRes = jsonObject.optString("response");
							if(!subjwtRes.equals(""))  
							{
								// The response field holds JSON text, so it is parsed a second
								// time into an object before the model reads it.
								JSONObject response = new JSONObject(subjwtRes);
								vr_singleset1 = new MMR_VR_Single_Set10Trader(response);        
								// The adapter also receives listView itself, and replaces any
								// adapter already set on it.
								adapter = new Set10TenderReportAdapterNew(getApplicationContext(), vr_singleset1, listView);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}   
						}
						else  
						{
							alert.showAlertDialog(Set10tender.this,"Tender Report", "No Latest TenderReport.");
						}
					}      
					else
					{
						alert.showAlertDialog(Set10tender.this,"Tender Report", "No Latest TenderReport.");
					}
				} catch (Exception e) {  
					// Parse errors are only printed; no alert is shown, but the dialog below is
					// still dismissed.
					e.printStackTrace();
				}
			}
			else
			{
				alert.showAlertDialog(Set10tender.this,"Tender Report", "No Latest TenderReport.");
			}
			// Runs on every path, including after a caught exception, so the non-cancelable dialog
			// does not stay on screen.
			pd.dismiss();
		}
	}
	
	/**
	 * Every title passes through here and is wrapped in the same blue font tag used for the
	 * subtitle.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;   
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>"+mTitle+"</font>"));
	}

	public void setSubtitle(CharSequence subTitle)
	{
		mSubTitle = subTitle;  
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+mSubTitle+"</font>"));
	}
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) { 
		switch (item.getItemId()) {  
		default:  
			return super.onOptionsItemSelected(item);
		// The Up button pops the back stack and closes the activity; all other items go to the
		// default handling.
		case android.R.id.home:
			getFragmentManager().popBackStack(); 
			finish();                
			return true;   
		} 
	} 

	/**
	 * Returns null; onCreate stores this result into comm_agent.
	 */
	private MMR_VR_Commissionagent MMR_VR_Commissionagent() {
		return null;
	}

	private MMR_VR_Single_Set1 MMR_VR_Single_Set1() {
		return null;
	}

	private CharSequence getSubTitle() {
		return null;
	}
}
