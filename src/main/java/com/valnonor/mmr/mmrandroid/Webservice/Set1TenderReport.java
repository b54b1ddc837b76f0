/*
 * Lists traders page by page in an infinite-scroll list, filtered by the commission agents and
 * subcommodities passed in the launching intent. onCreate reads the extras and builds an
 * InfiniteListTrader whose listener does two jobs. onScrollNext runs an AsyncTask that posts a
 * "bulkTrader" request with the next page number, appends the reply's traders to singleset2_array
 * and tells the adapter whether more pages exist. getInfiniteScrollListView renders one row per
 * entry of that same array. onResume triggers the first page, and the page counter and
 * singleset2_array are shared by every fetch and only grow.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.adapter.InfiniteListTrader;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Trader;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Tradernew;
import com.valnonor.mmr.mmrandroid.model.MMr_trader;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Set1TenderReport extends AppCompatActivity
{
	Button btn_done;
	AlertDialogManager alert;
	String bag_count_no;
	private CharSequence mTitle;
	private CharSequence mSubTitle;    
	MMr_trader singleset2;
	ArrayList<MMr_trader> singleset2_array;
	MMR_VR_Trader vr_singleset2;    
	TextView vr_set2_commodity_name,txtView_noData;  
	private InfiniteScrollListView singleset2listview;
	private AsyncTask<Void, Void, String> fetchAsyncTask;
	private CharSequence mDrawerTitle;
	private CharSequence mDrawerSubTitle;
	private InfiniteListTrader singleset2listadapter;
	private InfiniteScrollListView.LoadingMode loadingMode     = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
	private InfiniteScrollListView.StopPosition stopPosition   = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
	boolean bag_count=true;  
	/**
	 * page is incremented before each request, so the first request sends page 1, the second page
	 * 2, and so on; it is never reset.
	 */
	int i = 0,j=1,page=0;
	boolean flag = true;
	String agent_id,type;
	String set11="";
	/**
	 * Filter lists from the intent; comm_agent and sub_commid are put into the request body.
	 */
	ArrayList<String> sub_commid = new ArrayList<String>();
	ArrayList<String> comm_agent = new ArrayList<String>();
	ArrayList<String> place_list = new ArrayList<String>();
	boolean flag_LIST = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 		
		setContentView(R.layout.trader_report);   

		btn_done=(Button)findViewById(R.id.btn_done_trader);
		// getSubTitle returns null, so both subtitle fields start as null.
		mTitle =mDrawerTitle = getTitle();
		mSubTitle = mDrawerSubTitle =getSubTitle();   
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true); 
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
		singleset2_array = new ArrayList<>();
		// Without extras the lists stay empty, so the first request sends empty commissionAgent
		// and subcommodity arrays.
		if (getIntent().getExtras() != null)
		{
			comm_agent=getIntent().getExtras().getStringArrayList("commissionAgent");
			sub_commid=getIntent().getExtras().getStringArrayList("subcommodity");
			place_list=getIntent().getExtras().getStringArrayList("place");
			set11=getIntent().getExtras().getString("set1");
		}
		txtView_noData = (TextView) findViewById(R.id.txtView_noData);
		singleset2listview = (InfiniteScrollListView) findViewById(R.id.infinite_trader); 
		// The mode set here is the same private field tested in onPostExecute before entries are
		// added to the bottom.
		singleset2listview.setLoadingMode(loadingMode);

		singleset2listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		singleset2listview.setLoadingView(layoutInflater.inflate(R.layout.loading_view_demo, null)); 

		singleset2listadapter = new InfiniteListTrader(new InfiniteListTrader.NewPageListener() {
			@Override 
			public void onScrollNext()
			{
				// A new task is created for each scroll request and its reference kept in
				// fetchAsyncTask, replacing the previous one.
				fetchAsyncTask = new AsyncTask<Void, Void, String>() {    
					@Override
					protected void onPreExecute() {
						// The adapter is flagged as having more entries and locked before the
						// request goes out.
						singleset2listadapter.notifyHasMore();
						singleset2listadapter.lock();
					}     

					@Override
					protected String doInBackground(Void... params)
					{
						JSONObject jsonObject = new JSONObject();
						String result = null;
						try {
							// Request shape: action "bulkTrader", commissionAgent as
							// [{"commissionAgent":id},...], subcommodity as
							// [{"subcommodity":id},...], and page as a number.
							jsonObject.put("action", "bulkTrader");
							JSONArray str = new JSONArray();
							for (int i = 0; i < comm_agent.size(); i++) {
								JSONObject jsonG = new JSONObject();
								jsonG.put("commissionAgent",  comm_agent.get(i).toString());
								str.put(jsonG);      
							}
							jsonObject.put("commissionAgent", str);
							JSONArray str1 = new JSONArray();

							JSONArray array2=new JSONArray();
							for(int j = 0; j < sub_commid.size(); j++)
							{
								JSONObject localObject = new JSONObject(); 
								localObject.put("subcommodity",  sub_commid.get(j).toString());
								array2.put(localObject);
							}
							jsonObject.put("subcommodity", array2);
							// Incremented on the worker thread before sending, so a request that
							// fails still uses up its page number and the next scroll asks for the
							// following one.
							page=page+1;
							jsonObject.put("page", page);

							// Any exception is logged under QMR and yields null, which
							// onPostExecute turns into the no-report alert.
							result = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL+"/webservice/pushclient.php", jsonObject);  
						} catch (Exception e) {
							Log.i("QMR", String.valueOf(e.getMessage()));
							result = null;
						}
						return result;
					} 

					@Override
					protected void onPostExecute(String result) {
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
											JSONObject response = new JSONObject(subjwtRes);
											vr_singleset2 = new MMR_VR_Trader(response);
											// preparelist appends rather than replaces, so after a
											// 10-trader page and a 5-trader page the array holds
											// 15 entries, and the row renderer indexes into that
											// combined array.
											preparelist();  
											if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) 
											{     
												// loadingMode is only ever SCROLL_TO_BOTTOM, so this
												// branch is always taken; it passes the whole
												// accumulated array, not only the new page, to the
												// adapter.
												singleset2listadapter.addEntriesToBottom(singleset2_array);
											}   
											//________________________________set flag variable according to data coming from server________________________________
											if ((vr_singleset2.get_fpage().equals("false"))|| (vr_singleset2.get_fpage().equals(""))) 
											{
												// An fpage of "false" or "" ends the list; any other
												// value, such as "true", keeps it open for another
												// onScrollNext.
												singleset2listadapter.notifyEndOfList();  
												txtView_noData.setVisibility(View.INVISIBLE);   
											} 
											else 
											{
												singleset2listadapter.notifyHasMore();
												txtView_noData.setVisibility(View.GONE);     
											}       
											// Checked against the running total, so the alert
											// appears only when no page so far has produced a
											// trader.
											if(singleset2_array.size()==0)
											{
												alert.showAlertDialog(Set1TenderReport.this,"Tender Report", "No Latest TenderReport.");
											}
										}
									}
									else  
									{
										alert.showAlertDialog(Set1TenderReport.this,"Tender Report", "No Latest TenderReport.");
									}
								}      
								else
								{
									alert.showAlertDialog(Set1TenderReport.this,"Tender Report", "No Latest TenderReport.");
								}
							} catch (Exception e) {  
								// Parse failures are only printed, so the user sees neither an
								// alert nor new rows.
								e.printStackTrace();
							}
						}
						else
						{
							alert.showAlertDialog(Set1TenderReport.this,"Tender Report", "No Latest TenderReport.");
						}

					}    
					// A cancelled fetch marks the list as ended.
					protected void onCancelled() 
					{
						singleset2listadapter.notifyEndOfList();
					};
				}.execute();
			}  
			@Override   
			public View getInfiniteScrollListView(int position, View currentView,ViewGroup parent) 
			{    
				LayoutInflater layoutInflater;
				layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				// A fresh row is inflated on every call; currentView is not reused.
				final View itemView = layoutInflater.inflate(R.layout.trader_row, null);     
				final ArrayList<String> sub_comm = new ArrayList<String>();
				System.out.println("trader"+singleset2_array.get(position).get_trader().toString());    
				TextView txtVr_wholname = (TextView) itemView.findViewById(R.id.txt_trader);  
				TextView txt_trader = (TextView) itemView.findViewById(R.id.txt_trader);   
				CheckBox txt_check = (CheckBox) itemView.findViewById(R.id.checkBox1);     
				txt_trader.setText(singleset2_array.get(position).get_trader().toString());   
				   
				// Each click, checking or unchecking, appends this row's trader name to sub_comm,
				// a list created per row, so repeated clicks add duplicates.
				txt_check.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						boolean checked = ((CheckBox) v).isChecked();
						String sub_id=singleset2_array.get(position).get_trader().toString();   
						sub_comm.add(sub_id); 
					}
				});   
				return itemView;
			}
		});
		singleset2listview.setAdapter(singleset2listadapter);   
	}
	/**
	 * Copies the trader name of each reply entry into a new MMr_trader and appends it; entries are
	 * cast to MMR_VR_Tradernew, so any other type throws ClassCastException into the caller's
	 * catch, which only prints it.
	 */
	private void preparelist() {  

		for (int i = 0; i < vr_singleset2.getVr_trader().size(); i++) { 

			singleset2 = new MMr_trader();   
			if(((MMR_VR_Tradernew) vr_singleset2.getVr_trader().get(i)).get_trader().toString()!=null)
			{
				singleset2.set_trader(((MMR_VR_Tradernew) vr_singleset2.getVr_trader().get(i)).get_trader().toString());
				singleset2_array.add(singleset2);
			}
		} 
	}
	@Override 
	public void onResume() {
		super.onResume();     
		// flag is cleared here, so only the first resume after onCreate requests a page; later
		// pages come from scrolling.
		if (flag) {   
			flag = false;
			singleset2listadapter.onScrollNext();
		}
	}
	private CharSequence getSubTitle() {
		return null;
	}
	/**
	 * Every title passes through here and is wrapped in a blue font tag before the action bar
	 * shows it.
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
		// Up pops the back stack and finishes the activity; other items use the default handling.
		case android.R.id.home:
			getFragmentManager().popBackStack();
			finish();
			return true;
		}
	}
}
