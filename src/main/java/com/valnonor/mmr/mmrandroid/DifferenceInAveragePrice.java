/*
 * Shows a paged list of commodity rows (previous average rate, current average rate and their
 * difference) for one agent or for a list of agents, fetched page by page from the web service.
 * onCreate reads the commodity, state, place and date filters from MMRUtils and the agent id(s)
 * and request type from the intent, then builds the adapter with a listener whose onScrollNext
 * starts an AsyncTask posting a JSON request that carries an incrementing page counter.
 * onPostExecute parses the reply into vr_singleset10, preparelist copies its rows into
 * singleset10_array, and the listener's getInfiniteScrollListView reads that array by position to
 * build each row. onResume calls the adapter's onScrollNext once to load the first page.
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

import androidx.appcompat.app.AppCompatActivity;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.adapter.InfiniteListSingleSet2Adapter;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set10;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet10;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DifferenceInAveragePrice extends AppCompatActivity {

    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private CharSequence mSubTitle;
    private CharSequence mDrawerSubTitle;
    AlertDialogManager alert;

    boolean bag_count = true;
    String type, agent_id;
    String bag_count_no, commodity_id, state_id, place_id, date;
    Mmr_Login loginclass;
    TextView txt_diff_in_avg_price, txtView_noData;
    /**
     * Scratch holders reused by every row that getInfiniteScrollListView builds, so they only hold
     * the last row's value.
     */
    private String diff_value;
    private Double doub_diff;
    ArrayList<String> agent_id_list = new ArrayList<String>();

    int i = 0;
    int j = 1;

    /**
     * Backing data for the rows; preparelist appends every page's entries here and
     * getInfiniteScrollListView indexes it by list position, so its order must match the adapter's
     * order.
     */
    ArrayList<ViewReportSingleSet2> singleset10_array;
    MMR_VR_Single_Set10 vr_singleset10;
    ViewReportSingleSet2 singleset10;
    private AsyncTask<Void, Void, String> fetchAsyncTask;
    /**
     * Incremented inside doInBackground before it is sent, so the first request asks for page 1,
     * the next for page 2, and so on.
     */
    int page = 0;
    /**
     * Cleared on the first onResume so that returning to this screen does not start another
     * first-page request.
     */
    boolean flag = true;

    private InfiniteListSingleSet2Adapter singleset10listadapter;
    private InfiniteScrollListView singleset10listview;
    /**
     * Because this is SCROLL_TO_BOTTOM, onPostExecute takes the addEntriesToBottom branch.
     */
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diff_in_avg_price);

        // The active login supplies the contact name shown in the subtitle below.
        loginclass = MMRSingletonClass.getInstance(getApplicationContext())
                .getActiveLogin();

        // These four filters are only sent in the "AllAgent" request; the "SingleAgent" request
        // ignores them.
        commodity_id = MMRUtils.getcommoditId(getApplicationContext());
        state_id = MMRUtils.getstateid(getApplicationContext());
        place_id = MMRUtils.getplaceid(getApplicationContext());
        date = MMRUtils.getdate(getApplicationContext());

        // mSubTitle starts as null because getSubTitle below always returns null.
        mTitle = mDrawerTitle = getTitle();
        mSubTitle = mDrawerSubTitle = getSubTitle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //colored the background color of actionbar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
        //set title in actionbar
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + "View Report-Difference in Average Rate" + "</font>"));
        //set subtitle in actionbar
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting() + loginclass.get_contact_name() + "</font>"));

        singleset10_array = new ArrayList<>();

        // Without extras, type stays null, so type.equals in doInBackground throws inside its try;
        // nothing is sent and null is returned to onPostExecute.
        if (getIntent().getExtras() != null) {
            agent_id = getIntent().getExtras().getString("agent_id");
            // Replaces the empty list created at the field; only the "AllAgent" request reads it.
            agent_id_list = getIntent().getExtras().getStringArrayList("agent_id_list");
            type = getIntent().getExtras().getString("type");
        }

        txtView_noData = (TextView) findViewById(R.id.txtView_noData);
        txt_diff_in_avg_price = (TextView) findViewById(R.id.txt_diff_in_avg_price);
        txt_diff_in_avg_price.setText("COMMODITY: " + MMRUtils.getcommoditname(getApplicationContext()));

        singleset10listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_singlereport_set10);
        singleset10listview.setLoadingMode(loadingMode);


        singleset10listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list view shows this inflated view while a page is loading.
        View loadingView = li.inflate(R.layout.loading_view_demo, null);
        singleset10listview.setLoadingView(loadingView);

        // The listener supplies the two hooks the list needs: onScrollNext fetches the next page
        // and getInfiniteScrollListView builds one row view.
        singleset10listadapter = new InfiniteListSingleSet2Adapter(new InfiniteListSingleSet2Adapter.NewPageListener() {

            @Override
            public void onScrollNext() {
                // A new task is created for every page, because an AsyncTask can be executed only
                // once; the latest one is kept in fetchAsyncTask.
                fetchAsyncTask = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        // onPreExecute runs on the UI thread before doInBackground, so the adapter
                        // state is set before the network call starts.
                        singleset10listadapter.notifyHasMore();
                        singleset10listadapter.lock();
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = null;
                        JSONObject jObj = new JSONObject();
                        try {
                            // The bag count is always sent as "0" in both request types.
                            bag_count_no = "0";

                            // For a list such as ["5","9"], the ids are wrapped as objects, giving
                            // "id":[{"id":"5"},{"id":"9"}] in the request.
                            if (type.equals("AllAgent")) {
                                JSONArray jarray = new JSONArray();
                                for (int i = 0; i < agent_id_list.size(); i++) {
                                    JSONObject jobj2 = new JSONObject();
                                    jobj2.put("id", agent_id_list.get(i).toString());
                                    jarray.put(jobj2);
                                }

                                jObj.put("id", jarray);

                                page++;
                                jObj.put("action", "allTenderReportSet10");
                                jObj.put("set", "set10");
                                jObj.put("bag_count", bag_count_no);
                                jObj.put("page", page);
                                jObj.put("commodityId", commodity_id);
                                jObj.put("stateId", state_id);
                                jObj.put("placeId", place_id);
                                jObj.put("date", date);

                            } else if (type.equals("SingleAgent")) {

                                page++;
                                jObj.put("action", "tenderReportSet");
                                jObj.put("set", "set10");
                                jObj.put("id", agent_id);
                                jObj.put("bag_count", bag_count_no);
                                jObj.put("page", page);

                            }

                            // The raw response string becomes the task result; any exception
                            // before this leaves response null.
                            response = MMRUtils.getWebServiceTaskfornotification(
                                    MMRConstant.BASE_URL + "/webservice/pushclient.php",
                                    jObj);

                        } catch (Exception e) {
                            // The exception message can be null, so it is logged through String.valueOf.
                            Log.i("QMR", String.valueOf(e.getMessage()));

                        }
                        return response;

                    }

                    @Override
                    protected void onPostExecute(final String response) {

                        // onPostExecute runs on the UI thread, so the adapter and text views can
                        // be updated here directly.
                        if (response != null) {
                            try {
                                JSONObject jobj = new JSONObject(response);

                                // optString returns "" when "code" is absent, so a reply without a
                                // code takes the non-200 alert branch.
                                String code = jobj.optString("code");


                                if (!TextUtils.isEmpty(response)) {
                                    if (code.equals("200")) {

                                        String res = jobj.optString("response");


                                        // When the "response" field is missing or empty, no rows
                                        // are added and no alert is shown.
                                        if (!res.equals("")) {

                                            JSONObject jobj1 = new JSONObject(res);
                                            vr_singleset10 = new MMR_VR_Single_Set10(jobj1);

                                            // Appends this page's rows to singleset10_array before
                                            // the adapter is handed the array.
                                            preparelist();

                                            // new entries are appended unless the list loads from the top
                                            if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP)
                                                singleset10listadapter.addEntriesToBottom(singleset10_array);

                                            // Any fpage value other than "false" or "" counts as
                                            // more pages; for example "true" calls notifyHasMore,
                                            // while "false" calls notifyEndOfList.
                                            if (!vr_singleset10.get_fpage().equals("false") && !vr_singleset10.get_fpage().equals("")) {
                                                singleset10listadapter.notifyHasMore();
                                                txtView_noData.setVisibility(View.GONE);
                                            } else {
                                                singleset10listadapter.notifyEndOfList();
                                                txtView_noData.setVisibility(View.INVISIBLE);
                                            }

                                            // This checks the accumulated array, so the alert
                                            // appears only when no page so far has produced a row.
                                            if (singleset10_array.size() == 0) {
                                                alert.showAlertDialog(DifferenceInAveragePrice.this, "Tender Report", "No Latest TenderReport.");
                                            }

                                        }

                                    } else {
                                        alert.showAlertDialog(DifferenceInAveragePrice.this, "Tender Report", "No Latest TenderReport.");
                                    }
                                } else {
                                    alert.showAlertDialog(DifferenceInAveragePrice.this, "Tender Report", "No Latest TenderReport.");
                                }
                            } catch (Exception e) {
                                // A reply that is not valid JSON is only printed; the list is left
                                // in its current state.
                                e.printStackTrace();
                            }
                        } else {
                            alert.showAlertDialog(DifferenceInAveragePrice.this, "Tender Report", "No Latest TenderReport.");
                        }
                    }

                    @Override
                    protected void onCancelled() {
                        // A cancelled fetch marks the list as finished so no further page is
                        // requested.
                        singleset10listadapter.notifyEndOfList();
                    }


                }.execute();

            }

            @Override
            public View getInfiniteScrollListView(int position, View convertView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View itemView = inflater.inflate(R.layout.diff_in_avg_price_row, null);

                RelativeLayout rl_row = (RelativeLayout) itemView.findViewById(R.id.rl_diff_in_avg_price);
                TextView commodity = (TextView) itemView.findViewById(R.id.text_Commodity);
                TextView prevtotal = (TextView) itemView.findViewById(R.id.text_Avg_rate_sterday);
                TextView currenttotal = (TextView) itemView.findViewById(R.id.text_Avg_rate_today);
                TextView diffbaseavg = (TextView) itemView.findViewById(R.id.text_Diff_in_avg_rate);


                commodity.setText(singleset10_array.get(position).get_commodity().toString());
                prevtotal.setText(singleset10_array.get(position).get_PrevTotal().toString());
                currenttotal.setText(singleset10_array.get(position).get_CurrentTotal().toString());

                // Display rules for the difference: empty leaves the text blank; "NR" (any case)
                // shows as-is in the row color; a value containing "-" is shown without its first
                // character in red, so "-12.5" shows "12.5"; otherwise it is parsed as a double,
                // so "3" shows "3.0" in green and "0" shows "0.0" in the row color.
                if (!singleset10_array.get(position).get_diffInAverage().toString().equals("")) {
                    if (singleset10_array.get(position).get_diffInAverage().toString().equalsIgnoreCase("NR")) {
                        diffbaseavg.setTextColor(itemView.getResources().getColor(R.color.infinite_list_row));
                        diffbaseavg.setText(singleset10_array.get(position).get_diffInAverage().toString());
                    }


                    if (!singleset10_array.get(position).get_diffInAverage().toString().equalsIgnoreCase("NR")) {
                        if (singleset10_array.get(position).get_diffInAverage().toString().contains("-")) {
                            diffbaseavg.setTextColor(itemView.getResources().getColor(com.valnonor.mmr.mmrandroid.R.color.red));
                            String str = (singleset10_array.get(position).get_diffInAverage().toString());
                            // The first character is dropped on the assumption that it is the
                            // minus sign; the red color carries the sign instead.
                            diff_value = str.substring(1);
                            diffbaseavg.setText(diff_value);
                            diffbaseavg.setTextColor(itemView.getResources().getColor(com.valnonor.mmr.mmrandroid.R.color.red));
                        } else {
                            String tmp = (singleset10_array.get(position).get_diffInAverage().toString());
                            String tmp1 = tmp;
                            // Values reaching this branch must parse as a double, since
                            // parseDouble throws NumberFormatException otherwise and nothing here
                            // catches it.
                            doub_diff = Double.parseDouble(tmp1);

                            if (doub_diff > 0) {
                                diffbaseavg.setTextColor(itemView.getResources().getColor(com.valnonor.mmr.mmrandroid.R.color.green1));
                                diffbaseavg.setText(String.valueOf(doub_diff));
                            } else {
                                diffbaseavg.setTextColor(itemView.getResources().getColor(R.color.infinite_list_row));
                                diffbaseavg.setText(String.valueOf(doub_diff));
                            }
                        }
                    }

                }

                // Positions are zero-based, so the first row (position 0) takes R.color.odd and
                // rows alternate from there.
                if (position % 2 == 0) {
                    rl_row.setBackgroundColor(itemView.getResources().getColor(R.color.odd));
                } else {
                    rl_row.setBackgroundColor(itemView.getResources().getColor(R.color.even));
                }

                return itemView;
            }

        });
        singleset10listview.setAdapter(singleset10listadapter);


    }

    /**
     * Copies each MMR_VR_Subrate_SingleSet10 entry of the latest parsed page into a new
     * ViewReportSingleSet2 and appends it to singleset10_array; earlier pages' entries stay in the
     * array.
     */
    private void preparelist() {
        for (int i = 0; i < vr_singleset10.getVr_single_set10().size(); i++) {
            singleset10 = new ViewReportSingleSet2();

            if (!((MMR_VR_Subrate_SingleSet10) vr_singleset10.getVr_single_set10().get(i)).get_commodity().toString().equals(null)) {

                // Each field goes through toString(), so a null field here throws and ends the
                // loop through onPostExecute's catch.
                singleset10.set_PrevTotal(((MMR_VR_Subrate_SingleSet10) vr_singleset10.getVr_single_set10().get(i)).get_PrevTotal().toString());
                singleset10.set_CurrentTotal(((MMR_VR_Subrate_SingleSet10) vr_singleset10.getVr_single_set10().get(i)).get_CurrentTotal().toString());
                singleset10.set_commodity(((MMR_VR_Subrate_SingleSet10) vr_singleset10.getVr_single_set10().get(i)).get_commodity().toString());
                singleset10.set_diffInAverage(((MMR_VR_Subrate_SingleSet10) vr_singleset10.getVr_single_set10().get(i)).get_diffInAverage().toString());

                singleset10_array.add(singleset10);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // flag is cleared here, so only the first resume after onCreate requests a page; later
        // pages come from scrolling.
        if (flag == true) {
            flag = false;
            singleset10listadapter.onScrollNext();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
    }

    private CharSequence getSubTitle() {
        return null;
    }

    /**
     * Not an override; it wraps the subtitle in the same colored HTML as onCreate.
     */
    public void setSubtitle(CharSequence title) {
        mSubTitle = title;
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // The Up button pops the fragment back stack and then closes this activity.
                getFragmentManager().popBackStack();
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
