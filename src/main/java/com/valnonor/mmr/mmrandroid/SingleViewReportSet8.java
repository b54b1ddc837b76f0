/*
 * Shows a paged list of set-8 tender report rows, each with a rank and a commission agent, for one
 * agent or for a list of agents passed in the launching intent. onCreate sets up the action bar,
 * reads the extras and wires an infinite-scroll list to an adapter callback. The first page is
 * requested from onResume, and later pages come from scrolling. Each fetch runs an AsyncTask that
 * posts JSON to the pushclient web service, parses the reply into vr_singleset8 and appends rows
 * to singleset8_array through preparelist. Row rendering reads the same shared array and adds a
 * bag-total footer once the last page has been shown.
 */
package com.valnonor.mmr.mmrandroid;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.adapter.InfiniteListSingleSet2Adapter;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set8;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet8;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleViewReportSet8 extends AppCompatActivity {
    RelativeLayout rl_total;
    String agent_id;
    TextView txtView_noData;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private CharSequence mDrawerSubTitle;
    private CharSequence mSubTitle;
    String type;
    /**
     * Holds the most recently parsed page. Its bag count is sent with the next request, and its
     * fpage value decides whether more pages follow and when the footer is added.
     */
    MMR_VR_Single_Set8 vr_singleset8;
    ViewReportSingleSet2 singleset8;
    /**
     * Collects every row fetched so far across all pages. preparelist appends to it, and the row
     * callback indexes into it by list position.
     */
    ArrayList<ViewReportSingleSet2> singleset8_array;
    String bag_count_no;
    boolean bag_count = true;
    Mmr_Login loginclass;
    AlertDialogManager alert;
    int i = 0;
    int j = 1;
    /**
     * Incremented just before each request is built, so the first request asks for page 1 and the
     * second asks for page 2.
     */
    int page = 0;
    boolean flag = true;
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
    ArrayList<String> agent_id_list = new ArrayList<String>();
    private InfiniteScrollListView singleset8listview;
    private InfiniteListSingleSet2Adapter singleset8listadapter;
    private AsyncTask<Void, Void, String> fetchAsyncTask;
    /**
     * Becomes true once the total footer has been added, so redrawing the last row cannot add a
     * second footer.
     */
    boolean flag_LIST = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_report_set8);
        alert = new AlertDialogManager();
        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
        mTitle = mDrawerTitle = getTitle();
        mSubTitle = mDrawerSubTitle = getSubTitle();
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
        String t = "View Report- SET 8";
        // Wraps the title in a font tag and passes it through Html.fromHtml, so the action bar
        // shows it in the dark blue colour.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + t + "</font>"));
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting() + loginclass.get_contact_name() + "</font>"));
        singleset8_array = new ArrayList<ViewReportSingleSet2>();
        // agent_id is used for SingleAgent requests and agent_id_list for AllAgent requests; type
        // chooses between them. Without extras, type stays null, so type.equals throws inside
        // doInBackground and the catch turns that into the no-report alert.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            agent_id = extras.getString("agent_id");
            agent_id_list = extras.getStringArrayList("agent_id_list");
            type = extras.getString("type");
        }
        txtView_noData = (TextView) findViewById(R.id.txtView_noData);
        singleset8listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_singlereport_set8);
        singleset8listview.setLoadingMode(loadingMode);
        singleset8listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            }

        });


        LayoutInflater inflater = (LayoutInflater) 	getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list shows this inflated view while a page is loading.
        singleset8listview.setLoadingView(inflater.inflate(R.layout.loading_view_demo, null));

        // The callback has two jobs: onScrollNext fetches the next page in the background, and
        // getInfiniteScrollListView builds each visible row from singleset8_array.
        singleset8listadapter = new InfiniteListSingleSet2Adapter(new InfiniteListSingleSet2Adapter.NewPageListener() {

            public void onScrollNext() {
                fetchAsyncTask = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        // Runs on the UI thread before the network call. The adapter is marked as
                        // having more entries and then locked while the request is pending.
                        singleset8listadapter.notifyHasMore();
                        singleset8listadapter.lock();

                    }

                    @Override
                    protected String doInBackground(Void... arg0) {
                        JSONObject json_send = new JSONObject();
                        String webpage = null;
                        try {
                            // The first request sends a zero bag count; later ones reuse the last reported total
                            if(bag_count){
                                bag_count_no = "0";
                                bag_count = false;
                            }else{
                                bag_count_no = vr_singleset8.get_bag_count().toString();
                            }
                            // The two request shapes differ in "id". For AllAgent it is an array
                            // of objects; for example, the list ["7","9"] becomes
                            // [{"id":"7"},{"id":"9"}]. For SingleAgent it is the plain agent_id
                            // string. Any other type leaves json_send empty, and it is still
                            // posted.
                            if (type.equals("AllAgent")) {
                                JSONArray j1 = new JSONArray();
                                for(int i=0;i<agent_id_list.size();i++){
                                    JSONObject json = new JSONObject();
                                    json.put("id", agent_id_list.get(i).toString());
                                    j1.put(json);
                                }
                                json_send.put("id", j1);
                                // page is only advanced inside a matching branch, so an unknown
                                // type leaves the counter unchanged.
                                page++;
                                json_send.put("action", "allTenderReportSet");
                                json_send.put("set", "set8");
                                json_send.put("bag_count", bag_count_no);
                                json_send.put("page", page);
                            } else {
                                if (type.equals("SingleAgent")) {
                                    page++;
                                    json_send.put("action", "tenderReportSet");
                                    json_send.put("set", "set8");
                                    json_send.put("id", agent_id);
                                    json_send.put("bag_count", bag_count_no);
                                    json_send.put("page", page);
                                }
                            }
                            // A blocking network call that is safe here because doInBackground
                            // runs off the UI thread. Any exception on the way, including from
                            // building the JSON, is logged and becomes a null response.
                            webpage = MMRUtils
                                    .getWebServiceTaskfornotification(
                                            MMRConstant.BASE_URL
                                                    + "/webservice/pushclient.php",
                                            json_send);
                        } catch (Exception e) {
                            Log.i("QMR", String.valueOf(e.getMessage()));
                            webpage = null;
                        }
                        return webpage;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        // A null response, whether from a failed call or an exception, only shows
                        // the alert; no rows are added.
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String code = object.optString("code");
                                if (!TextUtils.isEmpty(response)) {
                                    // The code is compared as the string "200". Any other code
                                    // shows the same no-report alert.
                                    if (code.equals("200")) {
                                        String response_data = object.optString("response");
                                        // An empty "response" field changes nothing: no rows are
                                        // added, the adapter is not notified, and no alert is
                                        // shown.
                                        if (!response_data.equals("")) {
                                            JSONObject object1 = new JSONObject(response_data);
                                            vr_singleset8 = new MMR_VR_Single_Set8(object1);

                                            // preparelist must run before the adapter is given
                                            // singleset8_array, so that this page's rows are
                                            // already in it.
                                            preparelist();
                                            // loadingMode is fixed at SCROLL_TO_BOTTOM, so this
                                            // branch is always taken.
                                            if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP)
                                                singleset8listadapter.addEntriesToBottom(singleset8_array);


                                            // Any fpage value other than "false" or empty means
                                            // more pages exist. For example, "true" calls
                                            // notifyHasMore, while "false" calls notifyEndOfList.
                                            if (!vr_singleset8.get_fpage().equals("false") && !vr_singleset8.get_fpage().equals("")) {
                                                singleset8listadapter.notifyHasMore();
                                                txtView_noData.setVisibility(View.GONE);
                                            } else {
                                                singleset8listadapter.notifyEndOfList();
                                                txtView_noData.setVisibility(View.INVISIBLE);
                                            }

                                            // The size counts rows from all pages, so the alert
                                            // appears only while nothing at all has been loaded.
                                            if (singleset8_array.size() == 0) {
                                                alert.showAlertDialog(SingleViewReportSet8.this, "Tender Report", "No Latest TenderReport.");
                                            }
                                        }

                                    } else {
                                        alert.showAlertDialog(SingleViewReportSet8.this, "Tender Report", "No Latest TenderReport.");
                                    }
                                } else {
                                    alert.showAlertDialog(SingleViewReportSet8.this, "Tender Report", "No Latest TenderReport.");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            alert.showAlertDialog(SingleViewReportSet8.this, "Tender Report", "No Latest TenderReport.");
                        }

                    }

                    @Override
                    protected void onCancelled() {
                        // A cancelled fetch marks the list as ended instead of leaving it
                        // expecting more.
                        singleset8listadapter.notifyEndOfList();
                    }
                };
                fetchAsyncTask.execute();
            }


            @Override
            public View getInfiniteScrollListView(
                    final int index, View convertView, final ViewGroup parent) {
                // A new row is inflated on every call and convertView is ignored, so rows are
                // never recycled.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row = inflater.inflate(
                        R.layout.single_view_report_set8_row, null);
                RelativeLayout rl_vr_set8;
                TextView text_commission_agent;
                TextView text_Bags;
                System.out.println("LOTCODE" + singleset8_array.get(index)
                        .get_rank().toString());
                System.out.println("TRADER NAME" + singleset8_array.get(index)
                        .get_commission_agent().toString());
                rl_vr_set8 = (RelativeLayout) row.findViewById(R.id.rl_vr_set8);
                text_commission_agent = (TextView) row.findViewById(R.id.text_commission_agent);
                text_Bags = (TextView) row.findViewById(R.id.text_Bags);
                // The Bags text field shows the rank value of the entry.
                text_Bags.setText(singleset8_array.get(index)
                        .get_rank().toString());
                text_commission_agent.setText(singleset8_array.get(index)
                        .get_commission_agent().toString());

                // The footer is added when drawing the last row after a page whose fpage is
                // "false". Its colour continues the alternation: with 5 rows, index 4 uses
                // R.color.odd, and since 5 is odd the footer uses R.color.even.
                if ((index == singleset8_array.size() - 1) && vr_singleset8.get_fpage().equals("false") && !flag_LIST) {
                    flag_LIST = true;
                    LayoutInflater inflater2 = getLayoutInflater();
                    View footerView = inflater2.inflate(R.layout.row_footer_set4, null);
                    TextView text_total = (TextView) footerView.findViewById(R.id.text_total_value);
                    RelativeLayout rl_total_main = (RelativeLayout) footerView.findViewById(R.id.rl_set_total);
                    // The footer total comes from the last page's bag count.
                    text_total.setText(vr_singleset8.get_bag_count().toString());
                    singleset8listview.addFooterView(footerView);
                    if (singleset8_array.size() % 2 == 0) {
                        rl_total_main.setBackgroundColor(getResources().getColor(R.color.odd));
                    } else {
                        rl_total_main.setBackgroundColor(getResources().getColor(R.color.even));
                    }
                }
                // Even indices use R.color.odd and odd indices use R.color.even. For example,
                // index 0 gets R.color.odd and index 1 gets R.color.even.
                if (index % 2 == 0) {
                    rl_vr_set8.setBackgroundColor(row.getResources()
                            .getColor(R.color.odd));
                } else {
                    rl_vr_set8.setBackgroundColor(row.getResources()
                            .getColor(R.color.even));
                }
                return row;
            }

        });
        singleset8listview.setAdapter(singleset8listadapter);
    }

    /**
     * Casts each entry of the parsed page to MMR_VR_Subrate_SingleSet8, copies its rank and
     * commission agent into a new ViewReportSingleSet2, and appends it. Nothing is ever cleared,
     * so the array keeps growing across pages. The singleset8 field only holds the entry currently
     * being built.
     */
    private void preparelist() {
        for (int i = 0; i < vr_singleset8.getVr_single_set8().size(); i++) {
            singleset8 = new ViewReportSingleSet2();
            if (((MMR_VR_Subrate_SingleSet8) vr_singleset8.getVr_single_set8().get(i)).get_commissionAgent().toString() != null) {
                singleset8.set_rank(((MMR_VR_Subrate_SingleSet8) vr_singleset8.getVr_single_set8().get(i)).get_rank()
                        .toString());
                singleset8.set_commission_agent(((MMR_VR_Subrate_SingleSet8) vr_singleset8.getVr_single_set8().get(i))
                        .get_commissionAgent().toString());
                singleset8_array.add(singleset8);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // flag is cleared after the first resume following onCreate, so only that resume
        // requests a page; later pages come from scrolling.
        if (flag) {
            singleset8listadapter.onScrollNext();
            flag = false;
        }
    }

    /**
     * Always returns null, so mSubTitle and mDrawerSubTitle start as null.
     */
    private CharSequence getSubTitle() {
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides the Activity title setter so that later titles get the same dark blue font
        // wrapping as the one set in onCreate.
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
    }

    public void setSubtitle(CharSequence title) {
        mSubTitle = title;
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid = item.getItemId();
        switch (itemid) {
            // The Up button pops the fragment back stack and then closes this activity, returning
            // to the screen that launched it.
            case android.R.id.home:
                getFragmentManager().popBackStack();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
