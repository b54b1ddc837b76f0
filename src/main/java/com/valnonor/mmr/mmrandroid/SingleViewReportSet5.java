/*
 * Shows a paged report of trader names and bag counts for one agent or for a list of agents,
 * ending with a bag-count total. onResume starts the first fetch through the adapter's
 * onScrollNext callback, and the list calls it again for later pages. Each fetch posts JSON to the
 * web service on a background thread, parses the reply into vr_singleset5, and uses preparelist to
 * append its entries to singleset5_array. The rows then go to the adapter. State shared across
 * fetches is page, bag_count and the latest vr_singleset5, whose bag count and fpage value shape
 * the next request and the end of the list.
 */
package com.valnonor.mmr.mmrandroid;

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
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set5;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet5;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleViewReportSet5 extends AppCompatActivity {

    int i=0,j=1;
    TextView txtView_noData;
    /**
     * Page number last requested; it starts at 0 and is incremented before each request is built,
     * so the first request sends page 1.
     */
    int page=0;
    /**
     * Guards onResume so that the first page is fetched only on the first resume.
     */
    boolean flag=true;
    /**
     * Rows from every page received so far; preparelist only appends to it and nothing clears it.
     */
    ArrayList<ViewReportSingleSet2> singleset5_array;
    private InfiniteListSingleSet2Adapter singleset5listadapter;
    private InfiniteScrollListView singleset5listview;
    RelativeLayout rl_total;
    private AsyncTask<Void, Void, String> fetchAsyncTask;
    TextView vr_set5_commodity_name;
    ViewReportSingleSet2 singleset5;
    /**
     * Most recent parsed response; its bag count feeds the next request, its fpage value decides
     * whether more pages follow, and the footer total reads from it.
     */
    MMR_VR_Single_Set5 vr_singleset5;
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
    /**
     * Pages load when the user scrolls to the bottom; onPostExecute also checks this mode before
     * appending rows.
     */
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    /**
     * True until the first request is built, so that request sends "0" instead of reading
     * vr_singleset5, which is still unset at that point.
     */
    boolean bag_count=true;
    String type;
    Mmr_Login loginclass;
    private CharSequence mTitle;
    private CharSequence mSubTitle;
    private CharSequence mDrawerTitle;
    private CharSequence mDrawerSubTitle;
    String agent_id,bag_count_no;
    AlertDialogManager alert;
    /**
     * Replaced by the "agent_id_list" extra in onCreate; it is read only when type is "AllAgent".
     */
    ArrayList<String> agent_id_list = new ArrayList<String>();
    /**
     * Set once the total footer has been added, so later rebinds of the last row do not add it
     * again.
     */
    boolean flag_LIST=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_report_set4);
        // Active login from the singleton; its contact name goes into the subtitle greeting.
        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
        mTitle = mDrawerTitle = getTitle();
        mSubTitle = mDrawerSubTitle = getSubTitle();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + "View Report- SET 5" + "</font>"));
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting() + loginclass.get_contact_name() + "</font>"));
        singleset5_array = new ArrayList<ViewReportSingleSet2>();
        // The extras choose the request shape: "agent_id" for a single agent, "agent_id_list" for
        // all agents, and "type" to pick between them.
        if (getIntent().getExtras() != null) {
            agent_id= getIntent().getExtras().getString("agent_id");
            agent_id_list= getIntent().getExtras().getStringArrayList("agent_id_list");
            type= getIntent().getExtras().getString("type");
        }
        // This screen reuses the set 4 layout and view IDs.
        vr_set5_commodity_name = (TextView) findViewById(R.id.vr_set4_commodity_name);
        txtView_noData = (TextView) findViewById(R.id.txtView_noData);
        singleset5listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_singlereport_set4);
        singleset5listview.setLoadingMode(loadingMode);

            // Header line: agent name and place in upper case, then the converted date and two
            // line breaks, all coloured orange; a second span in another colour is appended below
            // it.
            Spannable tenderid = new SpannableString(MMRUtils.getagentname(getApplicationContext()).toUpperCase() + " " + MMRUtils.getplacename(getApplicationContext()).toUpperCase() + " " + MMRUtils.convertdate(MMRUtils.getdate(getApplicationContext())) + "\n\n");
            tenderid.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trader_name_orange))
                    , 0, tenderid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vr_set5_commodity_name.setText(tenderid);
            Spannable tradername = new SpannableString("ALPHABETIC WISE TRADER SORTED");
            tradername.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.spinner_text))
                    , 0, tradername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vr_set5_commodity_name.append(tradername);

        singleset5listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // View the list shows while a page is loading.
        singleset5listview.setLoadingView(inflater.inflate(R.layout.loading_view_demo, null));
        // The adapter drives paging through two callbacks: onScrollNext fetches the next page, and
        // getInfiniteScrollListView builds each row.
        singleset5listadapter = new InfiniteListSingleSet2Adapter(new InfiniteListSingleSet2Adapter.NewPageListener() {
            @Override
            public void onScrollNext() {
                fetchAsyncTask = new AsyncTask<Void, Void, String>() {
                    protected void onPreExecute() {
                        // Marks that more data may come and locks the adapter for the duration of
                        // this request.
                        singleset5listadapter.notifyHasMore();
                        singleset5listadapter.lock();
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String result = null;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The first request starts with a bag count of zero
                            if(bag_count)
                            {
                                bag_count_no= "0";
                                bag_count=false;
                            }else
                            {
                                // Later requests send the bag count from the previous response; if
                                // page 1 returned "120", the request for page 2 carries bag_count
                                // "120".
                                bag_count_no = vr_singleset5.get_bag_count().toString();
                            }
                            // If type is neither "AllAgent" nor "SingleAgent", the JSON stays
                            // empty and page is not incremented, but the request is still sent.
                            if (type.equals("AllAgent"))
                            {
                                // Wraps each agent id in its own object; the list ["7","9"]
                                // becomes [{"id":"7"},{"id":"9"}] under the key "id".
                                JSONArray jArray = new JSONArray();
                                for (int i = 0; i < agent_id_list.size(); i++) {
                                    JSONObject json = new JSONObject();
                                    json.put("id", agent_id_list.get(i).toString());
                                    jArray.put(json);
                                }
                                jsonObject.put("id", jArray);
                                // page is incremented on the background thread, immediately before
                                // it is written into the request.
                                page++;
                                jsonObject.put("action", "allTenderReportSet");
                                jsonObject.put("set", "set5");
                                jsonObject.put("bag_count", bag_count_no);
                                jsonObject.put("page", page);
                            }else if (type.equals("SingleAgent"))
                            {
                                page++;
                                jsonObject.put("action", "tenderReportSet");
                                jsonObject.put("set", "set5");
                                jsonObject.put("id", agent_id);
                                jsonObject.put("bag_count", bag_count_no);
                                jsonObject.put("page", page);
                            }
                            // Any exception thrown while building or sending the request is caught
                            // below and leaves result null, which sends onPostExecute to its final
                            // else branch.
                            result = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php", jsonObject);
                        } catch (Exception e) {
                            // getMessage() can be null, so it is logged through String.valueOf.
                            Log.i("QMR", String.valueOf(e.getMessage()));
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (result != null) {
                            try {
                                JSONObject JOtemp1 = new JSONObject(result);
                                // optString returns "" when "code" is missing, so a reply without
                                // a code falls through to the else branch.
                                String Jcode_temp = JOtemp1.optString("code").toString();

                                if(TextUtils.isEmpty(result)) {
                                    alert.showAlertDialog(SingleViewReportSet5.this,
                                            "Tender Report", "No Latest TenderReport.");
                                } else if (Jcode_temp.equals("200")) {
                                    // The "response" field holds JSON as a string, so it is parsed
                                    // a second time into its own object.
                                    String response = JOtemp1.optString("response").toString();
                                    if(!response.equals("")) {
                                        JSONObject jobjectss = new JSONObject(response);
                                        vr_singleset5 = new MMR_VR_Single_Set5(jobjectss);
                                        preparelist();
                                        if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP)
                                            singleset5listadapter.addEntriesToBottom(singleset5_array);
                                        // Any fpage value other than "false" or "" means more
                                        // pages follow; "true" keeps loading, while "false" ends
                                        // the list and enables the total footer.
                                        if (!vr_singleset5.get_fpage().equals("false") && !vr_singleset5.get_fpage().equals("")) {
                                            singleset5listadapter.notifyHasMore();
                                            txtView_noData.setVisibility(View.GONE);
                                        } else {
                                            singleset5listadapter.notifyEndOfList();
                                            txtView_noData.setVisibility(View.INVISIBLE);
                                        }
                                      // The check covers every row gathered so far, not just this
                                      // page, so it fires only when no rows have arrived at all.
                                      if (singleset5_array.size() == 0) {
                                            alert.showAlertDialog(SingleViewReportSet5.this,
                                                    "Tender Report", "No Latest TenderReport.");
                                        }
                                    }
                                }
                                 else {
                                    alert.showAlertDialog(SingleViewReportSet5.this,
                                            "Tender Report", "No Latest TenderReport.");
                                }
                            } catch (Exception e) {
                                // Malformed JSON or model errors are only printed; the list is
                                // left as it was.
                                e.printStackTrace();
                            }
                        } else {
                            alert.showAlertDialog(SingleViewReportSet5.this,
                                    "Tender Report", "No Latest TenderReport.");
                        }
                    }
                    @Override
                    protected void onCancelled() {
                        // A cancelled fetch marks the end of the list.
                        singleset5listadapter.notifyEndOfList();
                    }
                };
                fetchAsyncTask.execute();
            }

            @Override
            public View getInfiniteScrollListView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // A new row is inflated on every call; convertView is not reused.
                View rowview = inflater.inflate(R.layout.single_view_report_set4_row, null);
                System.out.println("LOTCODE" + singleset5_array.get(position).get_bags().toString());
                System.out.println("TRADER NAME" + singleset5_array.get(position).get_trader_name().toString());
                RelativeLayout rl_vr = (RelativeLayout) rowview.findViewById(R.id.rl_vr_set4);
                TextView text_trader_name1 = (TextView) rowview.findViewById(R.id.text_trader1);
                TextView text_bags = (TextView) rowview.findViewById(R.id.text_Bags);
                text_bags.setText(singleset5_array.get(position).get_bags().toString());
                text_trader_name1.setText(singleset5_array.get(position).get_trader_name().toString());
                // Add the total footer once, after the last row of the final page
                if (position == singleset5_array.size() - 1) {
                    // The footer is added only once the server has reported the final page.
                    if(vr_singleset5.get_fpage().equals("false") && !flag_LIST) {
                        flag_LIST = true;
                        View v =  getLayoutInflater().inflate(R.layout.row_footer_set4, null);
                        TextView text_trader_total = (TextView) v.findViewById(R.id.text_total_value);
                        RelativeLayout rl_total = (RelativeLayout) v.findViewById(R.id.rl_set_total);
                        // The total shown is the bag count from the last response.
                        text_trader_total.setText(vr_singleset5.get_bag_count().toString());
                        singleset5listview.addFooterView(v);
                        // Continues the row colour alternation: with 4 rows the last row (position
                        // 3) uses even, so the footer, in the next slot, uses odd.
                        if (singleset5_array.size() % 2 == 0) {
                            rl_total.setBackgroundColor(getResources().getColor(R.color.odd));
                        } else {
                            rl_total.setBackgroundColor(getResources().getColor(R.color.even));
                        }
                    }

                }
                // Positions 0, 2, 4 and so on use the odd colour and the rest use the even colour,
                // giving striped rows.
                if (position % 2 == 0) {
                    rl_vr.setBackgroundColor(rowview.getResources().getColor(R.color.odd));
                } else {
                    rl_vr.setBackgroundColor(rowview.getResources().getColor(R.color.even));
                }
                return rowview;
            }
        });
        singleset5listview.setAdapter(singleset5listadapter);
    }
    /**
     * Turns each sub-entry of the latest response into a ViewReportSingleSet2 holding its bag and
     * trader name, and appends it to singleset5_array.
     */
    private void preparelist() {
        for (int k = 0; k < vr_singleset5.getVr_single_set5().size(); k++)
        {
            singleset5 = new ViewReportSingleSet2();

            if (((MMR_VR_Subrate_SingleSet5) vr_singleset5.getVr_single_set5().get(k)).get_trader_name().toString() != null) {
                singleset5.set_bags(((MMR_VR_Subrate_SingleSet5) vr_singleset5.getVr_single_set5().get(k)).get_bag().toString());
                singleset5.set_trader_name(((MMR_VR_Subrate_SingleSet5) vr_singleset5.getVr_single_set5().get(k)).get_trader_name().toString());
                singleset5_array.add(singleset5);
            }
        }

    }
    /**
     * Starts loading by calling the adapter's onScrollNext directly, the same path the list uses
     * for later pages.
     */
    public void onResume()
    {
        super.onResume();
        // flag is cleared after the first fetch, so returning to this activity does not
        // fetch another page on top of what is already shown.
        if (flag)
        {
            flag = false;
            singleset5listadapter.onScrollNext();
        }
    }
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
    }

    /**
     * Stores the subtitle and shows it in the action bar in the same blue font colour.
     */
    public void setSubtitle(CharSequence subtitle) {
        mSubTitle = subtitle;
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
    }

    /**
     * Always returns null, so mSubTitle and mDrawerSubTitle start out null.
     */
    private CharSequence getSubTitle() {
        return null;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                getFragmentManager().popBackStack();
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
