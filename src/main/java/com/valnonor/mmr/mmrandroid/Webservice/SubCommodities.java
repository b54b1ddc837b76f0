/*
 * Shows the sub commodities for the commodity and commission agents passed in by the launching
 * screen, lets the user tick any of them, and forwards the ticked names to a tender report screen.
 * Rows are fetched page by page from the pushclient web service in an AsyncTask started through
 * the adapter's onScrollNext callback, and the first page is requested from onResume. Each page is
 * parsed into MMR_VR_SubCommodity, flattened by preparelist into singleset2_array, and handed to
 * the infinite list adapter. Row checkboxes, the select-all checkbox and the done button all share
 * singleset2_array's check flags and the sub_commodity list of chosen names.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valnonor.mmr.mmrandroid.adapter.InfiniteListSingleSubcomm;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_SubCommnew;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_SubCommodity;
import com.valnonor.mmr.mmrandroid.model.MMr_subcommodities;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCommodities extends AppCompatActivity {
    MMr_subcommodities singleset2;
    MMR_VR_SubCommodity vr_singleset2;
    /**
     * Task for the page request currently being built; replaced on every onScrollNext call.
     */
    private AsyncTask<Void, Void, String> fetchAsyncTask;
    private InfiniteListSingleSubcomm singleset2listadapter;
    // arraylist
    ArrayList<MMr_subcommodities> singleset2_array;
    // view
    TextView vr_set2_commodity_name;
    TextView  txtView_noData;
    Button btn_done;
    String bag_count_no;
    String agent_id;
    SharedPreferences settings;
    String type;
    /**
     * When true, the next onResume requests a page; onPause clears it, so coming back from another
     * screen does not fetch again.
     */
    boolean bag_count =true;
    AlertDialogManager alert;
    int i=0;
    /**
     * page holds the number of the last page requested; it starts at 0 and is incremented before
     * each request, so the first request sends 1.
     */
    int j=1;int page=0;
    boolean flag = true;CheckBox finalclick;
    private InfiniteScrollListView singleset2listview;
    /**
     * Fixed at SCROLL_TO_BOTTOM, so the check in onPostExecute always appends new entries below
     * the existing ones.
     */
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    @SuppressWarnings("unused")
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
    private  CharSequence mDrawerTitle,mTitle,mSubTitle;
    private  CharSequence mDrawerSubTitle;
    String commodityname = "";
    String set11= "";
    String state_id = "";
    String dateset = "";
    String commodity_id = "";
    ArrayList<String> comm_agent = new ArrayList<String>();
    ArrayList<String> place_list = new ArrayList<String>();
    boolean flag_LIST= false;
    /**
     * Names the user has ticked, in tick order; this is the list sent to the next screen.
     */
    ArrayList<String> sub_commodity = new ArrayList<String>();
    CheckBox cb;ArrayList<String> new_sub_commodity = new ArrayList<String>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_commodity);
        alert = new AlertDialogManager();
        finalclick = (CheckBox) findViewById(R.id.checkBox_subcomm);
        finalclick.setVisibility(View.GONE);
        btn_done = (Button) findViewById(R.id.btn_done_subcomm);
        mSubTitle = mDrawerSubTitle = getSubTitle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable((getResources().getColor(R.color.color_actionbar_blue))));
        singleset2_array = new ArrayList<MMr_subcommodities>();
        // Extras are read only when present; without them the String fields keep their empty
        // defaults and the lists stay empty.
        if (getIntent().getExtras() != null) {
            comm_agent =  getIntent().getExtras().getStringArrayList("commissionAgent");
            place_list =  getIntent().getExtras().getStringArrayList("place");
            set11 = getIntent().getExtras().getString("set1");
            commodityname = getIntent().getExtras().getString("commodityname");
            state_id = getIntent().getExtras().getString("state_id");
            dateset = getIntent().getExtras().getString("date");
            commodity_id = getIntent().getExtras().getString("commodity_id");
        }
        // For a commodity name of "Rice" the title becomes " Rice Tender Reports".
        mTitle=" " + commodityname + " Tender Reports" ;
        setTitle(mTitle);
        txtView_noData = (TextView) findViewById(R.id.txtView_noData);
        singleset2listview = (InfiniteScrollListView) findViewById(R.id.infinite_subcommodity);
        singleset2listview.setLoadingMode(loadingMode);

        singleset2listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                });
        // "select all" checkbox: marks or clears every loaded sub commodity
        finalclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    sub_commodity.clear();
                    for (int j = 0; j < singleset2_array.size(); j++) {
                        singleset2_array.get(j).set_check_flag(true);
                        sub_commodity.add(singleset2_array.get(j).get_sub_commodity());
                    }

                } else {
                    for (int j = 0; j < singleset2_array.size(); j++) {
                        singleset2_array.get(j).set_check_flag(false);

                        }
                    sub_commodity.clear();
                }
                // The rows read their checkbox state from the check flags, so the list is redrawn
                // to show the new state.
                if (singleset2listadapter != null) {
                    singleset2listadapter.notifyDataSetChanged();
                }
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        singleset2listview.setLoadingView(inflater.inflate(R.layout.loading_view_demo, null));
        singleset2listadapter = new InfiniteListSingleSubcomm(new InfiniteListSingleSubcomm.NewPageListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onScrollNext() {
                // A new task is built per page request; it runs the HTTP call off the UI thread
                // and updates the list on it.
                fetchAsyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // The adapter is marked as having more entries and locked before the
                        // request is sent.
                        singleset2listadapter.notifyHasMore();
                    singleset2listadapter.lock();
                    }

                    @Override
                    protected String doInBackground(Void... arg0) {
                        // Request body: action "bulkSubCommodity", a "commissionAgent" array with
                        // one object {"commissionAgent": name} per agent from the intent, and the
                        // page number.
                        org.json.JSONObject datajobj = new org.json.JSONObject();
                        String response = null;
                        try {
                            datajobj.put("action", "bulkSubCommodity");
                            JSONArray comm_agent_array = new JSONArray();
                            for(int j=0;j<comm_agent.size();j++){
                                JSONObject commodity_id = new JSONObject();
                                commodity_id.put("commissionAgent",comm_agent.get(j).toString());
                                comm_agent_array.put(commodity_id);
                            }
                            datajobj.put("commissionAgent", comm_agent_array);
                            // The page counter moves forward before the call, whether or not the
                            // previous request returned data.
                            page=page+1;
                            datajobj.put("page",page);
                            String url= MMRConstant.BASE_URL + "/webservice/pushclient.php";
                            response = MMRUtils.getWebServiceTaskfornotification(url,datajobj);
                              } catch (Exception e) {
                              Log.i("QMR", String.valueOf(e.getMessage()));
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String jsonString) {
                        // A successful reply has code "200" and a "response" field holding a JSON
                        // string that is parsed a second time into the sub commodity model.
                        if(jsonString != null){
                            try {
                                JSONObject json_Object = new JSONObject(jsonString);
                                String code = json_Object.optString("code");
                                if (!TextUtils.isEmpty(jsonString)) {
                                    if (code.equals("200")) {

                                        String response = json_Object.optString("response");
                                        // An empty "response" field shows nothing and leaves the
                                        // list unchanged.
                                        if (!response.equals("")) {
                                            JSONObject mytraderjobj = new JSONObject(response);
                                            vr_singleset2 = new MMR_VR_SubCommodity(mytraderjobj);
                                            preparelist();
                                            if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
                                                // The full accumulated singleset2_array is passed
                                                // here, not only the rows from this page.
                                                singleset2listadapter.addEntriesToBottom(singleset2_array);
                                            }
                                            // fpage "false" or empty means the last page was
                                            // reached: the list is closed and the select-all
                                            // checkbox becomes visible, so it only appears once
                                            // every page is loaded.
                                            if(vr_singleset2.get_fpage().equals("false")||vr_singleset2.get_fpage().equals("")){
                                                singleset2listadapter.notifyEndOfList();
                                                txtView_noData.setVisibility(View.INVISIBLE);
                                                finalclick.setVisibility(View.VISIBLE);
                                            }else{
                                                if(finalclick.isChecked()){
                                                    flag = true;
                                                }
                                                singleset2listadapter.notifyHasMore();
                                                txtView_noData.setVisibility(View.GONE);
                                            }

                                            // Checked after merging, so the dialog appears only
                                            // when no page has produced any row.
                                            if(singleset2_array.size()==0){
                                                alert.showAlertDialog(SubCommodities.this,"Sub Commodity","No Latest Sub Commodity.");
                                            }
                                        }}else{
                                        alert.showAlertDialog(SubCommodities.this, "Sub Commodity", "No Latest Sub Commodity.");
                                    }
                                }else{
                                    alert.showAlertDialog(SubCommodities.this,"Sub Commodity","No Latest Sub Commodity.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            alert.showAlertDialog(SubCommodities.this,"Sub Commodity","No Latest Sub Commodity.");
                        }
                    }

                    @Override
                    protected void onCancelled() {
                        // A cancelled request closes the list so the loading row does not stay
                        // visible.
                        singleset2listadapter.notifyEndOfList();
                    }
                };
                fetchAsyncTask.execute();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public View getInfiniteScrollListView(final int position,
                                                  View convertView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.subcommodity_row, null);

                System.out.println("Subcommodity"+singleset2_array.get(position).get_sub_commodity().toString());
                TextView text_one = (TextView) convertView
                        .findViewById(R.id.text_trader1);

                TextView txt_subcomm = (TextView) convertView
                        .findViewById(R.id.txt_subcomm);
                CheckBox checkBox1 = (CheckBox) convertView
                        .findViewById(R.id.checkBox1);
                txt_subcomm.setText(singleset2_array.get(position).get_sub_commodity().toString());
                // The checkbox shows the stored flag for this row, so the state survives redraws
                // and select-all changes.
                checkBox1.setChecked(singleset2_array.get(position).is_check_flag());

                        checkBox1.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                CheckBox cb  = (CheckBox) v;
                                boolean checked = cb.isChecked();

                                // The row flag and sub_commodity are kept in step: ticking appends
                                // the name, unticking removes its first matching entry and also
                                // clears the select-all checkbox because not every row is ticked
                                // any more.
                                singleset2_array.get(position).set_check_flag(checked);

                                if (cb.isChecked()) {
                                    String converter = singleset2_array.get(position).get_sub_commodity().toString();
                                    sub_commodity.add(converter);
                                } else {
                                    String converter = singleset2_array.get(position).get_sub_commodity().toString();
                                    sub_commodity.remove(converter);
                                    finalclick.setChecked(false);
                                }
                            }
                        });
                       // setChecked does not fire the OnClickListener above, so restoring the
                       // state here leaves sub_commodity untouched.
                       try {
                        if (singleset2_array.get(position).is_check_flag() == true) {
                            checkBox1.setChecked(true);
                        } else {
                            checkBox1.setChecked(false);
                        }
                    } catch (Exception e) {}



                // The done listener is reassigned each time a row is drawn; every assignment does
                // the same thing, so the last one drawn is the one that runs.
                btn_done.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // set11 equal to "set1" opens Trader_Report; any other value opens
                        // Set10tender, which additionally receives state_id and the date. Both
                        // require at least one ticked name, otherwise the user is asked to choose.
                        if (set11.equals("set1")) {
                            if(sub_commodity.size()==0){
                                alert.showAlertDialog(SubCommodities.this,"Sub Commodity","Please Choose any Sub Commodity....");}else {
                                Intent k = new Intent(SubCommodities.this, Trader_Report.class);
                                k.putStringArrayListExtra("place", place_list);
                                k.putStringArrayListExtra("commissionAgent", comm_agent);
                                k.putStringArrayListExtra("subcommodity", sub_commodity);
                                k.putExtra("set1",set11);
                                k.putExtra("commodityname",commodityname);
                                k.putExtra("commodity_id", commodity_id);
                                startActivity(k);
                            }
                        } else {
                            if(sub_commodity.size()==0){
                                alert.showAlertDialog(SubCommodities.this,"Sub Commodity","Please Choose any Sub Commodity....");}else {
                                Intent s = new Intent(SubCommodities.this, Set10tender.class);
                                s.putStringArrayListExtra("place", place_list);
                                s.putStringArrayListExtra("commissionAgent", comm_agent);
                                s.putStringArrayListExtra("subcommodity", sub_commodity);
                                s.putExtra("set1", set11);
                                s.putExtra("state_id", state_id);
                                s.putExtra("commodityname", commodityname);
                                s.putExtra("date", dateset);
                                s.putExtra("commodity_id", commodity_id);
                                startActivity(s);
                            }
                        }
                    }
                });
                return convertView;
            }

        });

        singleset2listview.setAdapter(singleset2listadapter);
    }
    /**
     * Appends one MMr_subcommodities per entry of the last parsed page, copying only the name, so
     * every new row starts with its check flag as the model class sets it. Items are cast to
     * MMR_VR_SubCommnew, so the list is expected to hold only that type.
     */
    private void preparelist() {
        for (int i = 0; i < vr_singleset2.getVr_sub_commodity().size(); i++) {
            singleset2 = new MMr_subcommodities();
            if (((MMR_VR_SubCommnew) vr_singleset2.getVr_sub_commodity().get(i)).get_sub_commodity().toString() != null) {
                singleset2.set_sub_commodity(((MMR_VR_SubCommnew) vr_singleset2
                        .getVr_sub_commodity().get(i)).get_sub_commodity().toString());
                singleset2_array.add(singleset2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(flag){
            singleset2listadapter.onScrollNext();

        }
        flag = true;

    }
    /**
     * Overrides the activity title to set it on the action bar as white text by wrapping it in a
     * font tag and rendering it with Html.fromHtml.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+ mTitle + "</font>"));}
    /**
     * Same approach for the subtitle, rendered in dark blue.
     */
    public void setSubtitle(CharSequence title) {
        mSubTitle = title;
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+ mSubTitle + "</font>"));

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow pops the fragment back stack and closes this screen, returning to the
        // launching activity.
        if (id == android.R.id.home){
            getFragmentManager().popBackStack();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Prevents the next onResume from requesting another page.
        flag = false;
    }
    /**
     * Always null, so mSubTitle and mDrawerSubTitle start out null and no subtitle is set in
     * onCreate.
     */
    private CharSequence getSubTitle() {
        return null;
    }

}
