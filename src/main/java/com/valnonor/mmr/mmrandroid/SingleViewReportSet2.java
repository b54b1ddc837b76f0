/*
 * Shows a paged, alphabetically sorted report of trader purchases per commodity, with bag counts,
 * for one agent or a list of agents. onCreate builds the header text, reads the agent selection
 * from the intent, and wires an infinite-scroll list to an adapter whose listener fetches pages.
 * onResume asks for the first page, and each later page follows from scrolling. Every request
 * posts JSON to the push-client web service, and the reply's rows are appended to
 * singleset2_array. The last response's fpage and bag_count decide whether more pages follow, what
 * the next request sends, and the total footer.
 */
package com.valnonor.mmr.mmrandroid;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.adapter.InfiniteListSingleSet2Adapter;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set2;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet2;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity state is shared between the fetch task and the row builder: page, bag_count,
 * vr_singleset2 and singleset2_array are all changed on fetch and read when rows are drawn.
 */
public class SingleViewReportSet2 extends AppCompatActivity {

    /**
     * Active login from the singleton, used only for the contact name in the action-bar subtitle.
     */
    Mmr_Login loginclass;



    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private CharSequence mDrawerSubTitle;
    private CharSequence mSubTitle;
    TextView vr_set2_commodity_name,txtView_noData;
    /**
     * agent_id is used for "SingleAgent" requests. type chooses the request form. bag_count_no is
     * the bag_count value sent with the next request.
     */
    String agent_id,type,bag_count_no;
    /**
     * Rows gathered from every page fetched so far. preparelist only appends to it, and the row
     * builder indexes it by list position.
     */
    ArrayList<ViewReportSingleSet2> singleset2_array;
    ViewReportSingleSet2 singleset2;
    /**
     * Most recent parsed response. Its fpage and bag_count are read both by the next request and
     * by the footer logic.
     */
    MMR_VR_Single_Set2 vr_singleset2;

    AlertDialogManager alert;
    /**
     * True until the first request is built. That request sends bag_count "0" instead of reading
     * vr_singleset2, which is still unset.
     */
    boolean bag_count=true;
    /**
     * page starts at 0 and is raised before each request, so the first request sends page 1, the
     * next page 2, and so on.
     */
    int i = 0, j = 1,page=0;

    /**
     * Guards onResume so the first-page request runs only once per activity instance.
     */
    boolean flag=true;

    private InfiniteListSingleSet2Adapter singleset2listadapter;
    private InfiniteScrollListView singleset2listview;
    /**
     * Holds the task for the most recent page request. A new task is created for each
     * scroll-triggered fetch.
     */
    private AsyncTask<Void, Void, String> fetchAsyncTask;
    /**
     * SCROLL_TO_BOTTOM makes the list ask for more when scrolled to its end, and makes the check
     * in onPostExecute add new entries at the bottom.
     */
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;

    /**
     * Agent ids used for "AllAgent" requests. It stays an empty list when the intent has no
     * extras.
     */
    ArrayList<String> agent_id_list = new ArrayList<String>();

    /**
     * Set once the total footer has been added, so repeated row rendering does not attach a second
     * footer.
     */
    boolean flag_LIST=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_report_set2);

        loginclass=MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();

        mDrawerTitle = mTitle = getTitle();
        mDrawerSubTitle = mSubTitle = getSubTitle();

        vr_set2_commodity_name=(TextView)findViewById(R.id.vr_set2_commodity_name);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>View Report- SET 2</font>"));
        // Greeting text from MMRUtils is joined directly to the login's contact name, and the
        // whole string is wrapped in a font tag.
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+MMRUtils.getGreeting()+loginclass.get_contact_name()+"</font>"));

        // First header line: agent name, place and converted date, the first two upper-cased and
        // separated by spaces. Two newlines follow, then the orange span is applied over the whole
        // string.
        Spannable wordtoSpan = new SpannableString(MMRUtils.getagentname(getApplicationContext()).toUpperCase() + " " + MMRUtils.getplacename(getApplicationContext()).toUpperCase() + " " + MMRUtils.convertdate(MMRUtils.getdate(getApplicationContext())) + "\n\n");
        wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trader_name_orange)), 0,wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vr_set2_commodity_name.setText(wordtoSpan);

        // Second header line is appended after the first in a different colour, so the one
        // TextView shows two coloured parts.
        Spannable wordtoSpan1 = new SpannableString("ALPHABETIC WISE TRADER PURCHASE SORTED");
        wordtoSpan1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.spinner_text)), 0,wordtoSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vr_set2_commodity_name.append(wordtoSpan1);

        singleset2_array=new ArrayList<ViewReportSingleSet2>();

        // Without extras, agent_id and type stay null and agent_id_list keeps its empty initial
        // list.
        if (getIntent().getExtras() != null) {
            agent_id=getIntent().getExtras().getString("agent_id") ;
            agent_id_list=getIntent().getExtras().getStringArrayList("agent_id_list") ;
            type=getIntent().getExtras().getString("type") ;
        }
        txtView_noData=(TextView) findViewById(R.id.txtView_noData);

        singleset2listview=(InfiniteScrollListView)findViewById(R.id.infinite_mmrtender_singlereport_set2);
        singleset2listview.setLoadingMode(loadingMode);

        singleset2listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view,
                                    int position, long id) {

            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loading view is inflated with no parent and handed to the list, which shows it while a
        // page is pending.
        singleset2listview .setLoadingView(inflater.inflate(R.layout.loading_view_demo, null));
        // Adapter's listener holds both halves of paging: onScrollNext performs the network fetch,
        // and getInfiniteScrollListView builds each row from singleset2_array.
        singleset2listadapter = new InfiniteListSingleSet2Adapter(new InfiniteListSingleSet2Adapter.NewPageListener() {

            @Override
            public void onScrollNext() {

                fetchAsyncTask = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        // Before the request the adapter is marked as having more data and locked,
                        // and it stays locked until the response or cancel handler runs.
                        singleset2listadapter.notifyHasMore();
                        singleset2listadapter.lock();
                    }

                    @Override
                    protected String doInBackground(Void... param) {

                        // Any exception while building or sending the request is caught below, so
                        // null is returned and onPostExecute takes its null branch.
                        String result = null;


                        try {
                            JSONObject jsonBody = new JSONObject();

                            // The first request sends "0", later ones the running bag count from the last page
                            if (bag_count==true){
                                bag_count_no="0";


                                bag_count=false;
                            }
                            else{

                                // Later requests send the bag_count from the previous response as
                                // a string, for example "37" if the last page reported 37.
                                bag_count_no=vr_singleset2.get_bag_count().toString();
                            }

                            // For a type other than "AllAgent" or "SingleAgent", the body stays an
                            // empty JSON object and page is not raised. A null type throws here
                            // and ends in the catch.
                            if (type.equals("AllAgent")){

                                // Each id in the list is wrapped as an object, so for ids "5" and
                                // "9" the request carries id: [{"id":"5"},{"id":"9"}].
                                JSONArray agentarray=new JSONArray();

                                for (int i=0;i<agent_id_list.size();i++){

                                    JSONObject obj=new JSONObject();
                                    obj.put("id",agent_id_list.get(i).toString());
                                    agentarray.put(obj);

                                }

                                jsonBody.put("id", agentarray);
                                page=page+1;
                                jsonBody.put("action", "allTenderReportSet");
                                jsonBody.put("set", "set2");
                                jsonBody.put("bag_count",bag_count_no);
                                jsonBody.put("page",page);

                            }

                            else if (type.equals("SingleAgent")){
                                // Single-agent requests send the plain agent_id string, use the
                                // "tenderReportSet" action, and otherwise carry the same set,
                                // bag_count and page fields as the all-agent form.
                                page=page+1;
                                jsonBody.put("action", "tenderReportSet");
                                jsonBody.put("set", "set2");
                                jsonBody.put("id",agent_id);
                                jsonBody.put("bag_count",bag_count_no);
                                jsonBody.put("page",page);

                            }



                            // Body is posted to BASE_URL plus the push-client path, and the raw
                            // response text becomes the task result.
                            result = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL+"/webservice/pushclient.php", jsonBody);
                        } catch (Exception e) {
                            Log.i("QMR",String.valueOf(e.getMessage()));
                        }
                        return result;

                    }

                    @Override
                    protected void onPostExecute(String response) {
                        // Runs on the main thread. A null response comes from a failed request in
                        // doInBackground.
                        if (response != null) {
                            try {

                                JSONObject json_Response = new JSONObject(response);

                                // optString gives "" when "code" is missing, so only a literal
                                // "200" leads to parsing the rows.
                                String code=json_Response.optString("code");
                                if (!TextUtils.isEmpty(response)) {
                                    if(code.equals("200")){
                                        // "response" holds a JSON object encoded as a string, so
                                        // it is parsed a second time. An empty string skips all
                                        // list updates.
                                        String responsedata=json_Response.optString("response");
                                        if (!responsedata.equals("")){
                                            JSONObject obj=new JSONObject(responsedata);
                                            // Each successful page replaces vr_singleset2, so
                                            // later reads of fpage and bag_count refer to the
                                            // newest page.
                                            vr_singleset2=new MMR_VR_Single_Set2(obj);
                                            preparelist();


                                            if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {

                                                singleset2listadapter.addEntriesToBottom(singleset2_array);
                                            }
                                            // Any fpage other than "false" or "" means more pages
                                            // exist. For example "true" keeps scrolling active,
                                            // while "false" ends the list and lets the footer
                                            // appear.
                                            if (!vr_singleset2.get_fpage().equals("false") && !vr_singleset2.get_fpage().equals("")) {

                                                singleset2listadapter.notifyHasMore();
                                                txtView_noData.setVisibility(View.GONE);
                                            }
                                            else {
                                                singleset2listadapter.notifyEndOfList();
                                                txtView_noData.setVisibility(View.INVISIBLE);
                                            }
                                            // Empty check is on the whole accumulated list, so it
                                            // only fires when no page so far has produced rows.
                                            if (singleset2_array.size()==0){

                                                alert.showAlertDialog(SingleViewReportSet2.this, "Tender Report", "No Latest TenderReport.");
                                            }
                                        }

                                    }
                                    else{
                                        alert.showAlertDialog(SingleViewReportSet2.this, "Tender Report", "No Latest TenderReport.");
                                    }
                                }
                                else{
                                    alert.showAlertDialog(SingleViewReportSet2.this, "Tender Report", "No Latest TenderReport.");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else{
                            alert.showAlertDialog(SingleViewReportSet2.this, "Tender Report", "No Latest TenderReport.");
                        }
                    }

                    // A cancelled task ends the list, so the adapter stops asking for more.
                    @Override
                    protected void onCancelled() {
                        singleset2listadapter.notifyEndOfList();
                    }

                };
                fetchAsyncTask.execute();
            }

            @SuppressWarnings("deprecation")
            @Override
            public View getInfiniteScrollListView(int position,View Ly, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.single_view_report_set2_row, null);
                System.out.println("LOTCODE"+singleset2_array.get(position).get_bags().toString());
                System.out.println("COMODITY"+singleset2_array.get(position).get_commodity().toString());
                System.out.println("TRADER NAME"+singleset2_array.get(position).get_trader_name().toString());

                RelativeLayout rl_vr_set2=(RelativeLayout)rowView.findViewById(R.id.rl_vr_set2);
                TextView text_trader1=(TextView)rowView.findViewById(R.id.text_trader1);
                TextView text_commodity=(TextView)rowView.findViewById(R.id.text_commodity);
                TextView text_Bags=(TextView)rowView.findViewById(R.id.text_Bags);
                text_commodity.setText(singleset2_array.get(position).get_commodity().toString());

                text_Bags.setText(singleset2_array.get(position).get_bags().toString());

                text_trader1.setText(singleset2_array.get(position).get_trader_name().toString());


                // On the last row of the final page, add the total footer once
                if (position == singleset2_array.size()-1) {
                    // Footer is added only when the newest page has fpage "false", and flag_LIST
                    // keeps it to one footer even though this row may be drawn again.
                    if (vr_singleset2.get_fpage().equals("false") && flag_LIST == false) {

                        flag_LIST = true;

                        LayoutInflater factory = getLayoutInflater();

                        View v = factory.inflate(R.layout.row_footer_set2, null);

                        TextView text_total_value = (TextView) v.findViewById(R.id.text_total_value);
                        RelativeLayout rl_set_total=(RelativeLayout)v.findViewById(R.id.rl_set_total);

                        // Footer shows bag_count from the last response as the total.
                        text_total_value.setText(vr_singleset2.get_bag_count().toString());

                        singleset2listview.addFooterView(v);
                        // Footer colour continues the row alternation. With 4 rows the last row
                        // sits at position 3, which gets "even", so the footer gets "odd". With 3
                        // rows the last row gets "odd" and the footer gets "even".
                        if (singleset2_array.size()%2==0){
                            rl_set_total.setBackgroundColor(getResources().getColor(R.color.odd));
                        }

                        else{
                            rl_set_total.setBackgroundColor(getResources().getColor(R.color.even));
                        }

                    }
                }


                // Even positions use R.color.odd and odd positions use R.color.even, so
                // neighbouring rows always differ in colour.
                if (position%2 == 0) {
                    rl_vr_set2.setBackgroundColor(rowView.getResources().getColor(R.color.odd));
                }
                else{
                    rl_vr_set2.setBackgroundColor(rowView.getResources().getColor(R.color.even));
                }
                return rowView;
            }
        });
        singleset2listview .setAdapter(singleset2listadapter);
    }


    /**
     * Copies each item of the newest response into a ViewReportSingleSet2 and appends it to
     * singleset2_array. Each item is cast to MMR_VR_Subrate_SingleSet2, so any other element type
     * throws and is caught in onPostExecute.
     */
    private void preparelist() {
        for (int i = 0; i < vr_singleset2.getVr_single_set2().size(); i++) {
            singleset2=new ViewReportSingleSet2();
            if (((MMR_VR_Subrate_SingleSet2) vr_singleset2.getVr_single_set2().get(i)).get_commodity().toString()!=null){
                singleset2.set_commodity(((MMR_VR_Subrate_SingleSet2) vr_singleset2.getVr_single_set2().get(i)).get_commodity().toString());
                singleset2.set_bags(((MMR_VR_Subrate_SingleSet2) vr_singleset2.getVr_single_set2().get(i)).get_bag().toString());
                singleset2.set_trader_name(((MMR_VR_Subrate_SingleSet2) vr_singleset2.getVr_single_set2().get(i)).get_trader_name().toString());

                singleset2_array.add(singleset2);
            }
        }
    }

    /**
     * Always returns null, so mSubTitle and mDrawerSubTitle start as null.
     */
    private CharSequence getSubTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // flag starts true and is cleared here, so only the first resume after onCreate asks for
        // the first page. Later pages come from scrolling.
        if (flag){
            flag = false;
            singleset2listadapter.onScrollNext();
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>"+mTitle+"</font>"));
    }

    /**
     * Subtitle is kept in mSubTitle and shown in the same dark-blue font as the title.
     */
    public void setSubtitle(CharSequence subtitle) {
        mSubTitle = subtitle;
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+mSubTitle+"</font>"));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up button pops the fragment manager's back stack and then finishes this activity,
        // returning to the previous screen.
        if (item.getItemId() == android.R.id.home) {

            getFragmentManager().popBackStack();
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
