/*
 * Shows a tender report for one commodity as a list with pinned section headers. onCreate reads
 * the filters from the intent extras, sets the title and header text, then starts the
 * Commoditypinnedlistview task. That task posts the filters as JSON on a background thread. On the
 * UI thread it parses the reply, adds a per-place bag total row, and attaches a
 * Set1TenderReportAdapterNew to the list. The shared ProgressDialog field pd is shown when the
 * task starts and dismissed when it finishes.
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
import com.valnonor.mmr.mmrandroid.adapter.Set1TenderReportAdapterNew;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Commissionagent;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1Trader;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1TraderData;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1TraderDataCommodity;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1TraderPlace;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet1;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Works in two filter modes, chosen by whether the "tradersize" extra has entries: a list of
 * trader names held in tender, or a single name held in tradername.
 */
public class Set1tender extends AppCompatActivity {
    Mmr_Login loginclass;
    MMR_VR_Single_Set1TraderData vr_Single;
    ViewReportSingleSet1 singleset1;
    ArrayList<ViewReportSingleSet1> singleset1_array;
    /**
     * page starts at 0 and is increased before each request, so the first request sends page 1.
     */
    int  i = 0, j = 1, page = 0;
    TextView text_agent, vr_set1_commodity_name,txtView_noData;
    ProgressDialog pd;
    private AsyncTask<Void, Void, String> fetchAsyncTask;
    Context mcontext;
    MMR_VR_Commissionagent comm_agent;
    MMR_VR_Single_Set1Trader vr_singleset1;
    PinnedHeaderListView listView;
    Set1TenderReportAdapterNew adapter;
    boolean flag = true, bag_count = true;
    AlertDialogManager alert;
    TextView set1txt;
    RelativeLayout rl_total;

    private CharSequence mDrawerTitle;
    private CharSequence mSubTitle;
    private CharSequence mTitle;
    private CharSequence mDrawerSubTitle;
    private InfiniteScrollListView singleset1listview;
   private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;/**< the default loading mode */
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;/**< the default stop position */
    /**
     * key is also used as the loop variable when the task walks the bag-total map, so it holds the
     * last key visited.
     */
    String tradername, key;
    ArrayList<String> agent_id_list = new ArrayList<String>();
    boolean flag_LIST = false;
    ArrayList<String> place = new ArrayList<String>();
    ArrayList<String> commissionAgent = new ArrayList<String>();
    /**
     * Filled from the "tradername" extra only in list mode; otherwise it stays empty and
     * tradername is used instead.
     */
    ArrayList<String> tender = new ArrayList<String>();
    ArrayList<String> subcommodity = new ArrayList<String>();
    ArrayList<String> tradersize =new ArrayList<String>();
    String set11="",commodityname,commodity_id="",bag_count_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set1_tender);
        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
        mSubTitle = mDrawerSubTitle = getSubTitle();
        singleset1_array = new ArrayList<ViewReportSingleSet1>();
        comm_agent = createCommissionAgent();
        alert = new AlertDialogManager();
        set1txt = (TextView) findViewById(R.id.vr_set1_tender);
        txtView_noData = (TextView) findViewById(R.id.txtView_noData);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //Setting Actionbar Color
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));

        // This test on "tradersize" picks the mode; the same test is repeated when the request is
        // built, so the two places must stay in step.
        if(getIntent().getExtras().getStringArrayList("tradersize").size()>0) {

            if(getIntent().getExtras() != null)
            {
                commissionAgent = getIntent().getExtras().getStringArrayList("commissionAgent");
                subcommodity = getIntent().getExtras().getStringArrayList("subcommodity");
                place = getIntent().getExtras().getStringArrayList("place");
                // In list mode the "tradername" extra is read as a string list; in the else branch
                // the same key is read as a single string.
                tender=getIntent().getExtras().getStringArrayList("tradername");
                commodityname= getIntent().getExtras().getString("commodityname");
                set11=getIntent().getExtras().getString("set1");
                commodity_id = getIntent().getExtras().getString("commodity_id");
            }

        } else {
            if(getIntent().getExtras() != null)
            {
                commissionAgent = getIntent().getExtras().getStringArrayList("commissionAgent");
                subcommodity = getIntent().getExtras().getStringArrayList("subcommodity");
                place = getIntent().getExtras().getStringArrayList("place");
                tradername = getIntent().getExtras().getString("tradername");
                commodityname= getIntent().getExtras().getString("commodityname");
                set11=getIntent().getExtras().getString("set1");
                commodity_id = getIntent().getExtras().getString("commodity_id");
            }
        }



        // For a commodityname of "Rice" the title becomes " Rice Tender Reports Details"; setTitle
        // below adds the colour markup.
        mTitle = " " +commodityname+" Tender Reports Details";
        setTitle(mTitle);

        // Header text changes in two cases only: single mode with an empty name gives the
        // sub-commodity heading, and list mode with at least one trader gives the trader heading.
        // Otherwise the layout's own text stays.
        if(tradername != null)
        {
            if(tradername.equals(""))
            {
                set1txt.setText("SUB COMMODITY WISE RANK WISE RATES");
                set1txt.setTextColor(getResources().getColor(R.color.spinner_text));
            }
        }
        else
        {
            if(tender.size()>0)
            {
                set1txt.setText("TRADER WISE RANK WISE RATES");
                set1txt.setTextColor(getResources().getColor(R.color.spinner_text));
            }

        }


        listView = (PinnedHeaderListView)findViewById(R.id.pinnedListViewset1);

        // The list stays empty until the task's onPostExecute sets an adapter.
        new Commoditypinnedlistview().execute();

    }

    /**
     * Stores the title and shows it in the action bar wrapped in an HTML font tag, so the text is
     * drawn in that colour.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
    }


    /**
     * Same colour wrapping as setTitle, applied to the action bar subtitle.
     */
    public void setSubtitle(CharSequence title) {
        mSubTitle= title;
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));

    }

    /**
     * Always null, so mSubTitle and mDrawerSubTitle start as null.
     */
    private CharSequence getSubTitle() {
        return null;
    }


    /**
     * Makes one request per execute: it builds the JSON body off the UI thread, then parses the
     * reply and fills the list on the UI thread.
     */
    class Commoditypinnedlistview extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // onPreExecute and onPostExecute both run on the UI thread, so pd is created here and
            // dismissed at the end of onPostExecute.
            pd = new ProgressDialog(Set1tender.this);
            pd.setTitle("View Report");
            pd.setMessage("Fetching Data");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject jobj = new JSONObject();
            String line = null;

            try {

                // Each filter list becomes an array of one-key objects; for example, places
                // ["A","B"] become [{"place":"A"},{"place":"B"}].
                JSONArray place_array = new JSONArray();

                for (int g = 0; g < place.size(); g++) {

                    JSONObject obj_place = new JSONObject();

                    obj_place.put("place", place.get(g).toString());

                    place_array.put(obj_place);
                }

                JSONArray commissionAgent_array = new JSONArray();

                for (int g = 0; g < commissionAgent.size(); g++) {

                    JSONObject obj_commissionAgent = new JSONObject();

                    obj_commissionAgent.put("commissionAgent", commissionAgent.get(g).toString());

                    commissionAgent_array.put(obj_commissionAgent);
                }

                JSONArray subcommodity_array = new JSONArray();

                for (int g = 0; g < subcommodity.size(); g++) {

                    JSONObject obj_subcommodity = new JSONObject();

                    obj_subcommodity.put("subcommodity", subcommodity.get(g).toString());

                    subcommodity_array.put(obj_subcommodity);
                }
                JSONArray tradername_array = new JSONArray();

                for (int g = 0; g < tender.size(); g++) {

                    JSONObject obj_tradername = new JSONObject();

                    obj_tradername.put("tradername", tender.get(g).toString());

                    tradername_array.put(obj_tradername);
                }
                // Increasing page here, before the body is built, is what makes the first request
                // ask for page 1.
                page = page + 1;
                jobj.put("action", "bulkset1");
                jobj.put("set", "set1");
                jobj.put("rsg_id",commodity_id);
                jobj.put("place", place_array);
                jobj.put("commissionAgent", commissionAgent_array);
                jobj.put("subcommodity", subcommodity_array);
                // Repeats the mode test from onCreate, so "tradername" is sent as an array of
                // objects in list mode and as a plain string in single mode.
                if (getIntent().getExtras().getStringArrayList("tradersize").size() > 0) {
                    jobj.put("tradername", tradername_array);
                } else {
                    jobj.put("tradername", tradername);
                }
                jobj.put("page", page);
                // If anything above throws, line stays null and onPostExecute shows the no-report
                // alert.
                line = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL
                        + "/webservice/pushclient.php", jobj);
            } catch (Exception e) {
                Log.i("QMR", String.valueOf(e.getMessage()));
            }
            return line;
        }

        @Override
        protected void onPostExecute(final String result) {
            // A null result means the request failed or threw, and the user sees the alert.
            if (result != null) {
                try {
                    JSONObject obj_code = new JSONObject(result);
                    String code = obj_code.optString("code");

                    if (!TextUtils.isEmpty(result)) {
                        // Only code "200" leads to parsing. Any other code shows the alert. A
                        // "200" with an empty response shows nothing, sets no adapter, and just
                        // dismisses the dialog.
                        if (code.equals("200")) {
                            String response = obj_code.optString("response");

                            if (!response.equals("")) {
                                JSONObject obj_response = new JSONObject(
                                        response);
                                ArrayList<MMR_VR_Single_Set1TraderData> vr_list = new ArrayList<MMR_VR_Single_Set1TraderData>();
                                // Both passes below walk only the first element of the parsed
                                // data. Each of its entries has a place and a list of commodity
                                // rows.
                                vr_singleset1 = new MMR_VR_Single_Set1Trader(obj_response);
                                // Total number of bags per place
                                HashMap<String, String> hashMap = new HashMap<String, String>();

                                // First pass: sums number_of_bags per place into hashMap, stored
                                // as strings. Rows with place X and bag counts "10" and "5" give X
                                // -> "15". A count that is not an integer throws
                                // NumberFormatException. An empty top-level list makes get(0)
                                // throw. In both cases the catch below is reached and no adapter
                                // is set.
                                for (int i = 0; i < vr_singleset1.getVr_single_data().get(0).getVr_single_data().size(); i++) {
                                    MMR_VR_Single_Set1TraderData mmr_vr_single_set1TraderData = vr_singleset1.getVr_single_data().get(0).getVr_single_data().get(i);
                                    String place = mmr_vr_single_set1TraderData.get_place();

                                    for (int j = 0; j < mmr_vr_single_set1TraderData.getVr_single_data().size(); j++) {
                                        MMR_VR_Single_Set1TraderDataCommodity mmr_vr_single_set1TraderDataCommodity = mmr_vr_single_set1TraderData.getVr_single_data().get(j);
                                        String no_of_bags = mmr_vr_single_set1TraderDataCommodity.get_number_of_bags();

                                        // The key loop is a lookup by place. When the place is
                                        // found, value holds its running total; otherwise the
                                        // place starts with this row's count. The local flag hides
                                        // the field of the same name.
                                        if (hashMap.keySet().size() != 0) {
                                            boolean flag = false;
                                            String value = "";
                                            for (Iterator it = hashMap.keySet().iterator(); it.hasNext(); ) {
                                                key = (String) it.next();
                                                value = hashMap.get(key);
                                                if (key.equals(place)) {
                                                    flag = true;
                                                    break;
                                                }
                                            }
                                            if (flag == true) {
                                                hashMap.put(place, String.valueOf(Integer.parseInt(value) + Integer.parseInt(no_of_bags)));
                                            } else {
                                                hashMap.put(place, no_of_bags);
                                            }

                                        } else {
                                            hashMap.put(place, no_of_bags);
                                        }
                                    }
                                }

                                // Append a total row after the last entry of each place
                                for (int i = 0; i < vr_singleset1.getVr_single_data().get(0).getVr_single_data().size(); i++) {
                                    // The (i+1) check keeps get(i+1) in range; the last index is
                                    // handled by the else branch.
                                    if((i+1)<vr_singleset1.getVr_single_data().get(0).getVr_single_data().size()) {
                                        MMR_VR_Single_Set1TraderData mmr_vr_single_set1TraderData =
                                                vr_singleset1.getVr_single_data().get(0).getVr_single_data().get(i);

                                        MMR_VR_Single_Set1TraderData mmr_vr_single_set1TraderData1 =
                                                vr_singleset1.getVr_single_data().get(0).getVr_single_data().get(i+1);

                                        if(!mmr_vr_single_set1TraderData.get_place().equals(
                                                mmr_vr_single_set1TraderData1.get_place()
                                        ))
                                        {
                                            // The fields are set only when the entry's place is in
                                            // hashMap. An entry whose place had no rows still gets
                                            // a row added, but its type is never set to "total".
                                            MMR_VR_Single_Set1TraderDataCommodity mmr_vr_single_set1TraderDataCommodity =
                                                    new MMR_VR_Single_Set1TraderDataCommodity();
                                            for (Iterator it = hashMap.keySet().iterator(); it.hasNext(); ) {
                                                key = (String) it.next();
                                                String value = hashMap.get(key);
                                                if (key.equals(mmr_vr_single_set1TraderData.get_place())) {
                                                    mmr_vr_single_set1TraderDataCommodity.set_number_of_bags(value);
                                                    // Blanks every text field except the bag count and
                                                    // marks the row with type "total". The first pass
                                                    // has already run, so these rows are not counted in
                                                    // the sums.
                                                    mmr_vr_single_set1TraderDataCommodity.set_commission_agent("");
                                                    mmr_vr_single_set1TraderDataCommodity.set_commodity("");
                                                    mmr_vr_single_set1TraderDataCommodity.set_lotcode("");
                                                    mmr_vr_single_set1TraderDataCommodity.set_price1("");
                                                    mmr_vr_single_set1TraderDataCommodity.set_price2Difference("");
                                                    mmr_vr_single_set1TraderDataCommodity.set_trader_name("");
                                                    mmr_vr_single_set1TraderDataCommodity.set_type("total");
                                                }
                                            }
                                            Log.i("total", "< size");
                                            mmr_vr_single_set1TraderData.getVr_single_data().add(mmr_vr_single_set1TraderDataCommodity);

                                        }
                                    }
                                    else
                                    {

                                        // The last entry has no following entry to compare with,
                                        // so it always receives its place's total.
                                        MMR_VR_Single_Set1TraderData mmr_vr_single_set1TraderData =
                                                vr_singleset1.getVr_single_data().get(0).getVr_single_data().get(i);
                                        MMR_VR_Single_Set1TraderDataCommodity mmr_vr_single_set1TraderDataCommodity =
                                                new MMR_VR_Single_Set1TraderDataCommodity();
                                        for (Iterator it = hashMap.keySet().iterator(); it.hasNext(); ) {
                                            key = (String) it.next();
                                            String value = hashMap.get(key);
                                            if (key.equals(mmr_vr_single_set1TraderData.get_place())) {
                                                mmr_vr_single_set1TraderDataCommodity.set_number_of_bags(value);
                                                mmr_vr_single_set1TraderDataCommodity.set_commission_agent("");
                                                mmr_vr_single_set1TraderDataCommodity.set_commodity("");
                                                mmr_vr_single_set1TraderDataCommodity.set_lotcode("");
                                                mmr_vr_single_set1TraderDataCommodity.set_price1("");
                                                mmr_vr_single_set1TraderDataCommodity.set_price2Difference("");
                                                mmr_vr_single_set1TraderDataCommodity.set_trader_name("");
                                                mmr_vr_single_set1TraderDataCommodity.set_type("total");
                                            }
                                        }
                                        Log.i("total", "!size");
                                        mmr_vr_single_set1TraderData.getVr_single_data().add(mmr_vr_single_set1TraderDataCommodity);
                                    }
                                }

                                // The adapter receives the whole parsed structure, including the
                                // added total rows, and the list view itself.
                                adapter = new Set1TenderReportAdapterNew(getApplicationContext(), vr_singleset1,listView);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            alert.showAlertDialog(Set1tender.this,
                                    "Tender Report",
                                    "No Latest TenderReport.");
                        }
                    } else {
                        alert.showAlertDialog(Set1tender.this,
                                "Tender Report",
                                "No Latest TenderReport.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                alert.showAlertDialog(Set1tender.this, "Tender Report",
                        "No Latest TenderReport.");
            }
            // Dismissed on every path that returns normally from the branches above.
            pd.dismiss();
        }
    }
    /**
     * Returns null, so comm_agent is null after onCreate.
     */
    private MMR_VR_Commissionagent createCommissionAgent() {
        return null;
    }

    private MMR_VR_Single_Set1 createSingleSet1() {
        return null;
    }

    // For Menu Select
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home pops the framework fragment back stack, closes the activity, and returns true to
        // mark the item handled. Any other item is passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Pop the back stack and close when Home Button press
                getFragmentManager().popBackStack();
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
