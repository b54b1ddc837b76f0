/*
 * Shows a paged, checkable list of trader names for the commodity, commission agents and
 * subcommodities passed in by the starting intent, and forwards the user's selection to a tender
 * screen. Each page comes from an AsyncTask that posts a JSON request with a rising page number.
 * It parses the reply into MMR_VR_Trader, appends its traders to singleset2_array and hands that
 * list to the InfiniteListTrader adapter. Row checkboxes and the select-all checkbox keep each
 * MMr_trader check flag and the sub_comm name list in step. The first page is requested from
 * onResume, and the Done button, wired while rows are bound, starts Set1tender or Set10tender
 * depending on the set1 extra.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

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
import ca.welnotra.widget.InfiniteScrollListView.LoadingMode;
import ca.welnotra.widget.InfiniteScrollListView.StopPosition;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.adapter.InfiniteListTrader;
import com.valnonor.mmr.mmrandroid.adapter.InfiniteListTrader.NewPageListener;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Trader;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Tradernew;
import com.valnonor.mmr.mmrandroid.model.MMr_trader;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trader_Report extends AppCompatActivity {


    TextView txtView_noData;
    private InfiniteScrollListView singleset2listview;
    private InfiniteListTrader singleset2listadapter;
    TextView vr_set2_commodity_name;
    String set11 = "";
    String commodityname = "";
    boolean bag_count=true;
    private CharSequence mSubTitle;
    private CharSequence mDrawerSubTitle;
    private CharSequence mDrawerTitle;
    /**
     * Every trader loaded so far, in arrival order; pages are only ever appended, and the same
     * list backs row binding, the row checkbox handler and select-all.
     */
    ArrayList<MMr_trader> singleset2_array;
    MMr_trader singleset2;
    MMR_VR_Trader vr_traderset2;
    AlertDialogManager alert;
    private CharSequence mTitle;
    String agent_id;
    SharedPreferences settings;
    String bag_count_no;
    /**
     * Select-all checkbox; hidden in onCreate and made visible only once a reply marks the end of
     * the list.
     */
    CheckBox finalclick;
    String type;
    String commodity_id = "";
    /**
     * Subcommodity ids from the intent; each becomes a {"subcommodity": id} object in every page
     * request and is forwarded unchanged to the tender screen.
     */
    ArrayList<String> sub_commid = new ArrayList<String>();
    /**
     * Commission agents from the intent; each becomes a {"commissionAgent": value} object in every
     * page request and is also forwarded to the tender screen.
     */
    ArrayList<String> comm_agent = new ArrayList<String>();
    /**
     * Places from the intent; never sent to the server, only passed on to the tender screen.
     */
    ArrayList<String> place_list = new ArrayList<String>();
    Button btn_done;
    boolean flag_LIST = false;
    /**
     * Names of the checked traders, later sent as the tradername extra; select-all rebuilds it
     * from scratch, while row clicks add or remove one name at a time.
     */
    ArrayList<String> sub_comm = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trader_report);
        alert = new AlertDialogManager();
        btn_done = (Button) findViewById(R.id.btn_done_trader);
        finalclick = (CheckBox) findViewById(R.id.checkBox_trader);

        // It becomes visible only after a reply reports no further page, at which point
        // singleset2_array holds every trader that was loaded.
        finalclick.setVisibility(View.GONE);

        mDrawerSubTitle = getSubTitle();

        mSubTitle = mDrawerSubTitle;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable
                (getResources().getColor(R.color.color_actionbar_blue)));
        singleset2_array = new ArrayList<MMr_trader>();

        // Without extras the lists keep their empty defaults and commodityname stays empty; when
        // extras exist but a key is missing, the getter returns null instead.
        if (getIntent().getExtras() != null) {
            comm_agent = getIntent().getExtras().getStringArrayList("commissionAgent");
            sub_commid = getIntent().getExtras().getStringArrayList("subcommodity");
            place_list = getIntent().getExtras().getStringArrayList("place");
            set11 = getIntent().getExtras().getString("set1");
            commodityname = getIntent().getExtras().getString("commodityname");
            commodity_id = getIntent().getExtras().getString("commodity_id");

        }

        // With commodityname "Cotton" the title becomes " Cotton Tender Reports", which the
        // overridden setTitle shows in white.
        mTitle = " " + commodityname + " Tender Reports";
        setTitle(mTitle);


        // Checking sets every loaded trader's flag and rebuilds sub_comm with every name in list
        // order; unchecking clears all flags and empties sub_comm. The adapter then redraws so
        // each row checkbox reads the new flags.
        finalclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                if (((CheckBox) v1).isChecked()) {
                    sub_comm.clear();
                    for (int i = 0; i < singleset2_array.size(); i++) {
                        singleset2_array.get(i).set_check_flag(true);
                        sub_comm.add(singleset2_array.get(i).get_trader());
                    }

                } else {
                    for (int i = 0; i < singleset2_array.size(); i++) {
                        singleset2_array.get(i).set_check_flag(false);
                    }
                    sub_comm.clear();
                }
                if (singleset2listadapter != null) {
                    singleset2listadapter.notifyDataSetChanged();
                }
            }
        });

        txtView_noData = (TextView) findViewById(R.id.txtView_noData);
        singleset2listview = (InfiniteScrollListView) findViewById(R.id.infinite_trader);
        // SCROLL_TO_BOTTOM here means replies take the addEntriesToBottom branch in onPostExecute.
        singleset2listview.setLoadingMode(loadingMode);
        singleset2listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        singleset2listview.setLoadingView(inflater.inflate(R.layout.loading_view_demo, null));

        // The NewPageListener given to the adapter supplies both the page loading and the row
        // views.
        singleset2listadapter = new InfiniteListTrader(new NewPageListener() {

            @Override
            public void onScrollNext() {
                // A new task is built for every call; the page counter is advanced inside
                // doInBackground, so each call asks for the next page number.
                fetchAsyncTask = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        // Before the request leaves, the adapter is told more data is pending and
                        // is locked.
                        singleset2listadapter.notifyHasMore();
                        singleset2listadapter.lock();

                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // For one agent "A1", one subcommodity "7" and the first call, the body is
                        // {"action":"bulkTrader","commissionAgent":[{"commissionAgent":"A1"}],"subcommodity":[{"subcommodity":"7"}],"page":1}.
                        JSONObject jsonobjet = new JSONObject();
                        String data = null;
                        try {
                            jsonobjet.put("action", "bulkTrader");
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < comm_agent.size(); i++) {
                                JSONObject json = new JSONObject();
                                json.put("commissionAgent", comm_agent.get(i).toString());
                                jsonArray.put(json);
                            }
                            jsonobjet.put("commissionAgent", jsonArray);
                            JSONArray jsonArray1 = new JSONArray();
                            JSONArray jsonArray2 = new JSONArray();
                            for (int i = 0; i < sub_commid.size(); i++) {
                                JSONObject json = new JSONObject();
                                json.put("subcommodity", sub_commid.get(i).toString());
                                jsonArray2.put(json);
                            }
                            jsonobjet.put("subcommodity", jsonArray2);
                            // page starts at 0, so the first request sends 1, the second 2, and so
                            // on; nothing in this class resets it.
                            page++;
                            jsonobjet.put("page", page);
                            data = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php", jsonobjet);
                        } catch (Exception e) {
                            // Any failure while building or sending leaves data null, which
                            // onPostExecute answers with the no-data alert.
                            Log.i("QMR", String.valueOf(e.getMessage()));
                        }
                        return data;
                    }


                    @Override
                    protected void onPostExecute(String data) {
                        // A null reply or a code other than "200" shows the alert; an empty
                        // response field does nothing; a JSON parse error is only printed.
                        if (data != null) {
                            try {
                                final JSONObject rootObject = new JSONObject(data);
                                String status = rootObject.optString("code");
                                if (!TextUtils.isEmpty(data)) {

                                    if (status.equals("200")) {
                                        String city_id = rootObject.optString("response");
                                        if (city_id.equals("")) {

                                        } else {
                                            // The response field holds JSON text of its own, so it
                                            // is parsed a second time before building the trader
                                            // model.
                                            final JSONObject city_obj = new JSONObject(city_id);
                                            vr_traderset2 = new MMR_VR_Trader(city_obj);
                                            // preparelist appends this page's traders to
                                            // singleset2_array first, so the adapter receives the
                                            // whole accumulated list rather than only the new
                                            // page.
                                            preparelist();
                                            if (loadingMode == LoadingMode.SCROLL_TO_TOP) {

                                            } else {
                                                  /* Here the items will be added to the bottom */
                                                singleset2listadapter.addEntriesToBottom(singleset2_array);
                                            }

                                            // fpage controls paging: any value other than "false"
                                            // or empty keeps loading enabled and hides the no-data
                                            // text, while "false" or empty ends the list and
                                            // reveals select-all.
                                            if (!vr_traderset2.get_fpage().equals("false") && !vr_traderset2.get_fpage().equals("")) {
                                                singleset2listadapter.notifyHasMore();
                                                txtView_noData.setVisibility(View.GONE);

                                            } else {

                                                singleset2listadapter.notifyEndOfList();
                                                txtView_noData.setVisibility(View.INVISIBLE);
                                                finalclick.setVisibility(View.VISIBLE);

                                            }

                                            // Checked after appending, so this alert appears only
                                            // when no trader has been loaded across all pages so
                                            // far.
                                            if (singleset2_array.size() == 0) {

                                                alert.showAlertDialog(Trader_Report.this, "Tender Report", "No Latest TenderReport.");

                                            }
                                        }
                                    } else {
                                        alert.showAlertDialog(Trader_Report.this, "Tender Report", "No Latest TenderReport.");
                                    }
                                } else {
                                    alert.showAlertDialog(Trader_Report.this, "Tender Report", "No Latest TenderReport.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            alert.showAlertDialog(Trader_Report.this, "Tender Report", "No Latest TenderReport.");
                        }
                    }

                    @Override
                    protected void onCancelled() {
                        // A cancelled load ends the list, so no further page is requested.
                        singleset2listadapter.notifyEndOfList();
                    }
                };
                fetchAsyncTask.execute();
            }

            @Override
            public View getInfiniteScrollListView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) Trader_Report.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row = inflater.inflate(R.layout.trader_row, null);

                System.out.println("trader" + singleset2_array.get(position).get_trader().toString());
                TextView txt_trader_name = (TextView) row.findViewById(R.id.txt_trader);
                TextView txt_trader = (TextView) row.findViewById(R.id.txt_trader);
                final CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkBox1);
                txt_trader.setText(singleset2_array.get(position).get_trader().toString());
                checkBox.setChecked(singleset2_array.get(position).is_check_flag());

                // The click stores the new state in the model, so it survives re-binding, and
                // keeps sub_comm in step; unchecking any row also unchecks select-all, and
                // List.remove drops only the first matching name.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        CheckBox cb = (CheckBox) v1;
                        boolean isChecked = cb.isChecked();
                        singleset2_array.get(position).set_check_flag(isChecked);
                        if (cb.isChecked()) {
                            String id = singleset2_array.get(position).get_trader().toString();
                            sub_comm.add(id);
                        } else {
                            String id = singleset2_array.get(position).get_trader().toString();
                            sub_comm.remove(id);
                            finalclick.setChecked(false);
                        }
                    }
                });

                try {
                    if (singleset2_array.get(position).is_check_flag()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } catch (Exception e) {

                }

                // The Done handler is installed again on every row bind with the same body. That
                // body reads only activity fields, so the handler set last behaves like any
                // earlier one, and until some row is bound the button has no handler.
                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {


                        // For set1, an empty selection sends tradername as an empty string and
                        // otherwise as the selected list; tradersize always carries sub_comm.
                        if (set11.equals("set1")) {
                            if (sub_comm.size() == 0) {
                                Intent intent = new Intent(Trader_Report.this, Set1tender.class);
                                intent.putStringArrayListExtra("place", place_list);
                                intent.putStringArrayListExtra("commissionAgent", comm_agent);
                                intent.putStringArrayListExtra("subcommodity", sub_commid);
                                intent.putExtra("set1", set11);
                                intent.putExtra("commodityname", commodityname);
                                intent.putExtra("commodity_id", commodity_id);
                                intent.putExtra("tradername", "");
                                intent.putStringArrayListExtra("tradersize", sub_comm);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Trader_Report.this, Set1tender.class);
                                intent.putStringArrayListExtra("place", place_list);
                                intent.putStringArrayListExtra("commissionAgent", comm_agent);
                                intent.putStringArrayListExtra("subcommodity", sub_commid);
                                intent.putExtra("set1", set11);
                                intent.putExtra("commodityname", commodityname);
                                intent.putExtra("commodity_id", commodity_id);
                                intent.putStringArrayListExtra("tradername", sub_comm);
                                intent.putStringArrayListExtra("tradersize", sub_comm);
                                startActivity(intent);
                            }

                        } else {
                            // Any other set value is overwritten with "set10" before Set10tender
                            // starts, so later presses keep taking this branch.
                            set11 = "set10";
                            Intent intent = new Intent(Trader_Report.this, Set10tender.class);
                            intent.putStringArrayListExtra("place", place_list);
                            intent.putStringArrayListExtra("commissionAgent", comm_agent);
                            intent.putStringArrayListExtra("subcommodity", sub_commid);
                            intent.putExtra("set1", set11);
                            intent.putExtra("commodity_id", commodity_id);
                            intent.putStringArrayListExtra("tradername", sub_comm);
                            startActivity(intent);
                        }
                    }
                });
                return row;
            }
        });

        singleset2listview.setAdapter(singleset2listadapter);
    }

    private CharSequence getSubTitle() {
        return null;
    }

    int i = 0;
    int j = 1;

    private void preparelist() {
        // Each entry of the parsed page is cast to MMR_VR_Tradernew, and its trader name is copied
        // into a new MMr_trader that is appended to singleset2_array.
        for (int i = 0; i < vr_traderset2.getVr_trader().size(); i++) {
            singleset2 = new MMr_trader();
            if (((MMR_VR_Tradernew) vr_traderset2.getVr_trader().get(i)).get_trader().toString() != null) {
                singleset2.set_trader(((MMR_VR_Tradernew) vr_traderset2.getVr_trader().get(i)).get_trader().toString());
                singleset2_array.add(singleset2);
            }
        }
    }

    /**
     * Last page number requested; it is incremented on the background thread just before each
     * request is built.
     */
    int page = 0;


    private AsyncTask<Void, Void, String> fetchAsyncTask;


    private LoadingMode loadingMode = LoadingMode.SCROLL_TO_BOTTOM;

    private StopPosition stopPosition = StopPosition.REMAIN_UNCHANGED;

    @Override
    public void onResume() {
        super.onResume();
        // flag is true on first start, so the first page is requested here; onPause clears it, so
        // the resume that follows a pause skips the request and only re-arms the flag.
        if (flag) {
            singleset2listadapter.onScrollNext();
        }
        flag = true;
    }

    boolean flag = true;


    @Override
    public void setTitle(CharSequence title) {
        // The title is stored and shown in white font markup, rendered through Html.fromHtml.
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + mTitle + "</font>"));
    }

    public void setSubtitle(CharSequence title) {
        // The subtitle is stored and shown in its own font colour, again rendered through
        // Html.fromHtml.
        mSubTitle = title;

        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home pops the fragment back stack, then finishes this activity so control
                // returns to the screen that started it.
                getFragmentManager().popBackStack();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes the next onResume skip the page request.
        flag = false;
    }
}
