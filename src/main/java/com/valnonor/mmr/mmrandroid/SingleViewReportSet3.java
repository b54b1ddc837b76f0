/*
 * Shows a paged tender report of commodity, bag and trader-name rows for one agent or a list of
 * agents, in a list that loads the next page when scrolled to the bottom. onCreate sets up the
 * action bar and the header, reads the intent extras and builds the adapter; the adapter's
 * onScrollNext callback runs an AsyncTask that posts a JSON request and, on success, appends the
 * parsed rows to singleset2_array and tells the adapter whether more pages remain. onResume starts
 * the first fetch. The page counter, the last parsed response (vr_singleset3) and the growing row
 * list are shared by the request, the response handler and the row builder.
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
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set3;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet3;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.ViewReportSingleSet2;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleViewReportSet3 extends AppCompatActivity {
    /**
     * Holds the request for the most recent page; a new task replaces it on every onScrollNext,
     * because an AsyncTask can be executed only once.
     */
    private AsyncTask<Void, Void, String> fetchAsyncTask;
    /**
     * Chooses the request body: "AllAgent" sends agent_id_list, "SingleAgent" sends agent_id. With
     * any other value neither branch runs, so an empty JSON object is posted and page is not
     * advanced; a null value makes equals throw inside the try block, so the fetch yields null.
     */
    String type;
    AlertDialogManager alert;
    Mmr_Login loginclass;
    private InfiniteScrollListView singleset2listview;
    private InfiniteListSingleSet2Adapter singleset2listadapter;
    private CharSequence mTitle, mDrawerTitle, mDrawerSubTitle;
    private CharSequence mSubTitle;
    /**
     * String sent as "bag_count" in each request; filled just before the request is built.
     */
    String agent_id, bag_count_no;
    RelativeLayout rl_total;
    TextView txtView_noData, vr_set3_commodity_name;
    /**
     * Scratch row reused by preparelist; singleset2_array keeps every row from every page loaded
     * so far, and the row builder indexes it by list position.
     */
    ViewReportSingleSet2 singleset2;
    /**
     * Latest parsed page response; its bag count feeds the next request and the footer total, and
     * its fpage decides whether more pages follow.
     */
    MMR_VR_Single_Set3 vr_singleset3;
    ArrayList<ViewReportSingleSet2> singleset2_array;
    /**
     * True only until the first request is built; after that the bag count comes from the previous
     * response.
     */
    boolean bag_count = true;
    int i = 0;
    int j = 1;
    /**
     * Incremented before each request is sent, so the first request asks for page 1, the next for
     * page 2, and so on.
     */
    int page = 0;
    /**
     * Lets onResume start the first fetch only once.
     */
    boolean flag = true;
    /**
     * With SCROLL_TO_BOTTOM, each new page is added at the bottom of the list in onPostExecute.
     */
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
    ArrayList<String> agent_id_list = new ArrayList<String>();
    /**
     * Set once the total footer has been added, so redrawing the last row cannot add the footer a
     * second time.
     */
    boolean flag_LIST = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_report_set3);



        // The subtitle reads the contact name from this login, so an active login must exist when
        // the screen opens.
        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
        mTitle = mDrawerTitle = getTitle();
        mSubTitle = mDrawerSubTitle = getSubTitle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Setting the actionbar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>View Report- SET 3</font>"));
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting() + loginclass.get_contact_name() + "</font>"));

        vr_set3_commodity_name = (TextView) findViewById(R.id.vr_set3_commodity_name);
        singleset2_array = new ArrayList<ViewReportSingleSet2>();

        // Without extras, type stays null, and every fetch ends in the catch block.
        if (getIntent().getExtras() != null) {
            agent_id = getIntent().getExtras().getString("agent_id");
            agent_id_list = getIntent().getExtras().getStringArrayList("agent_id_list");
            type = getIntent().getExtras().getString("type");

        }

        // Header line: agent name and place in upper case, then the converted date and two line
        // breaks, all coloured orange; the report caption is appended below it in the spinner text
        // colour.
        Spannable wordtoSpan = new SpannableString(MMRUtils.getagentname(getApplicationContext()).toUpperCase() + " " + MMRUtils.getplacename(getApplicationContext()).toUpperCase() + " " + MMRUtils.convertdate(MMRUtils.getdate(getApplicationContext())) + "\n\n");
        wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trader_name_orange)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vr_set3_commodity_name.setText(wordtoSpan);

        Spannable wordtoSpan2 = new SpannableString("COMMODITY ALPHABETIC WISE TRADER SORTED");
        wordtoSpan2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.spinner_text)), 0, wordtoSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vr_set3_commodity_name.append(wordtoSpan2);
        txtView_noData = (TextView) findViewById(R.id.txtView_noData);
        singleset2listview = (InfiniteScrollListView) findViewById(R.id.infinite_mmrtender_singlereport_set2);
        singleset2listview.setLoadingMode(loadingMode);
        singleset2listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        LayoutInflater inflater1 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The list shows this view while a page is being loaded.
        View loadingmoreView = inflater1.inflate(R.layout.loading_view_demo, null);
        singleset2listview.setLoadingView(loadingmoreView);
        singleset2listadapter = new InfiniteListSingleSet2Adapter(new InfiniteListSingleSet2Adapter.NewPageListener() {
            @Override
            public void onScrollNext() {
                fetchAsyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {

                        // notify the adapter we have more items coming
                        singleset2listadapter.notifyHasMore();
                        singleset2listadapter.lock();
                    }

                    @Override
                    protected String doInBackground(Void... params) {

                        String response = null;

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The first request has no earlier response to read a bag count from,
                            // so it sends "0" and clears the switch. Every later request sends the
                            // running bag count returned in the previous response; while no response
                            // has been parsed yet (an earlier request failed), "0" is sent again.
                            if (bag_count || vr_singleset3 == null) {
                                bag_count_no = "0";
                                bag_count = false;
                            } else {
                                bag_count_no = vr_singleset3.get_bag_count().toString();
                            }
                            // For all agents, ids are sent as an array of objects. For example,
                            // agent_id_list ["4","9"] becomes "id":[{"id":"4"},{"id":"9"}].
                            if (type.equals("AllAgent")) {
                                JSONArray secondArray = new JSONArray();
                                for (int i = 0; i < agent_id_list.size(); i++) {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("id", agent_id_list.get(i).toString());
                                    secondArray.put(jsonObject1); // An JSONArray takes any object; we'll add the JSONObject we just created.
                                }
                                jsonObject.put("id", secondArray);
                                page = page + 1;

                                jsonObject.put("action", "allTenderReportSet");
                                jsonObject.put("set", "set3");
                                jsonObject.put("bag_count", bag_count_no);
                                jsonObject.put("page", page);
                            } else if (type.equals("SingleAgent")) {
                                page = page + 1;
                                jsonObject.put("action", "tenderReportSet");
                                jsonObject.put("set", "set3");
                                jsonObject.put("id", agent_id);
                                jsonObject.put("bag_count", bag_count_no);
                                jsonObject.put("page", page);

                            }

                            // Posts the request to the pushclient.php web service; the raw reply
                            // string goes to onPostExecute on the UI thread.
                            response = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php", jsonObject);
                        } catch (Exception e) {
                            Log.i("QMR", String.valueOf(e.getMessage()));
                            response = null;
                        }

                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (result != null) {
                            try {
                                // The reply holds a "code" and a "response" field, and "response"
                                // is itself a JSON string that is parsed a second time.
                                JSONObject reader = new JSONObject(result);
                                String code = reader.optString("code");
                                if (!TextUtils.isEmpty(result)) {
                                    if (code.equals("200")) {
                                        String response = reader.optString("response");
                                        // An empty "response" with code 200 changes nothing: no
                                        // rows are added and no dialog is shown.
                                        if (!response.equals("")) {
                                            JSONObject reader2 = new JSONObject(response);
                                            // Replacing the previous page's response here means
                                            // the next request sends this page's bag count.
                                            vr_singleset3 = new MMR_VR_Single_Set3(reader2);

                                            // preparelist adds this page's rows to
                                            // singleset2_array before the list is handed to the
                                            // adapter.
                                            preparelist();
                                            if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
                                                singleset2listadapter.addEntriesToBottom(singleset2_array);
                                            }
                                            // Any fpage other than "false" or an empty string
                                            // means another page exists. For example, fpage
                                            // "false" ends the list and makes txtView_noData
                                            // invisible, while fpage "true" keeps scrolling active
                                            // and hides it.
                                            if (!vr_singleset3.get_fpage().equals("false") && !vr_singleset3.get_fpage().equals("")) {
                                                singleset2listadapter.notifyHasMore();
                                                txtView_noData.setVisibility(View.GONE);
                                            } else {
                                                singleset2listadapter.notifyEndOfList();
                                                txtView_noData.setVisibility(View.INVISIBLE);
                                            }

                                            // The size counts rows from all pages so far, so the
                                            // dialog appears only if nothing has been loaded at
                                            // all.
                                            if (singleset2_array.size() == 0) {
                                                alert.showAlertDialog(SingleViewReportSet3.this, "Tender Report", "No Latest TenderReport.");
                                            }
                                        }
                                    } else {
                                        alert.showAlertDialog(SingleViewReportSet3.this, "Tender Report", "No Latest TenderReport.");
                                    }
                                } else {
                                    alert.showAlertDialog(SingleViewReportSet3.this, "Tender Report", "No Latest TenderReport.");
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        } else {
                            alert.showAlertDialog(SingleViewReportSet3.this, "Tender Report", "No Latest TenderReport.");
                        }

                    }

                    @Override
                    protected void onCancelled() {
                        // A cancelled fetch stops the list from asking for more pages.
                        singleset2listadapter.notifyEndOfList();
                    }
                };
                fetchAsyncTask.execute();
            }

            @Override
            public View getInfiniteScrollListView(final int position, View convertView, ViewGroup parent) {

                View listView = convertView;
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listView = inflater.inflate(R.layout.single_view_report_set3_row, null);
                System.out.println("LOTCODE" + singleset2_array.get(position).get_bags().toString());
                System.out.println("COMODITY" + singleset2_array.get(position).get_commodity().toString());
                System.out.println("TRADER NAME" + singleset2_array.get(position).get_trader_name().toString());

                RelativeLayout rl_view_history = (RelativeLayout) listView.findViewById(R.id.rl_vr_set3);
                TextView text_trader = (TextView) listView.findViewById(R.id.text_trader1);
                TextView text_commodity = (TextView) listView.findViewById(R.id.text_commodity);
                TextView text_lotcode = (TextView) listView.findViewById(R.id.text_Bags);
                text_commodity.setText(singleset2_array.get(position).get_commodity().toString());
                text_lotcode.setText(singleset2_array.get(position).get_bags().toString());
                text_trader.setText(singleset2_array.get(position).get_trader_name().toString());

                // Only the last row loaded so far can trigger the footer.
                if (position == singleset2_array.size() - 1) {

                    // Add the total footer once, after the last row of the last page
                    if (vr_singleset3.get_fpage().equals("false") && flag_LIST == false) {
                        flag_LIST = true;
                        LayoutInflater inflater2 = getLayoutInflater();
                        View footerview = inflater2.inflate(R.layout.row_footer_set2, null);

                        TextView footerTotal = (TextView) footerview.findViewById(R.id.text_total_value);
                        RelativeLayout rl_total = (RelativeLayout) footerview.findViewById(R.id.rl_set_total);

                        footerTotal.setText(vr_singleset3.get_bag_count().toString());
                        singleset2listview.addFooterView(footerview);
                        // The footer continues the row colours as if it were position N after N
                        // rows. For example, with 4 rows (positions 0 to 3), the footer takes the
                        // "odd" colour that position 4 would get.
                        if (singleset2_array.size() % 2 == 0) {
                            rl_total.setBackgroundColor(getResources().getColor(R.color.odd));

                        } else {
                            rl_total.setBackgroundColor(getResources().getColor(R.color.even));

                        }
                    }

                }
                // Even positions get the "odd" colour and odd positions the "even" colour, so rows
                // alternate from the first one.
                if (position % 2 == 0) {
                    rl_view_history.setBackgroundColor(listView.getResources().getColor(R.color.odd));

                } else {
                    rl_view_history.setBackgroundColor(listView.getResources().getColor(R.color.even));

                }
                return listView;
            }
        });


        singleset2listview.setAdapter(singleset2listadapter);
    }


    /**
     * For each entry in the latest response, casts it to MMR_VR_Subrate_SingleSet3 and copies its
     * commodity, bag and trader name into a new row appended to singleset2_array. The list is
     * never cleared, so rows from earlier pages stay in front.
     */
    private void preparelist() {
        for (int i = 0; i < vr_singleset3.getVr_single_set3().size(); i++) {
            singleset2 = new ViewReportSingleSet2();
            if (((MMR_VR_Subrate_SingleSet3) vr_singleset3.getVr_single_set3().get(i)).get_commodity().toString() != null) {
                singleset2.set_commodity(((MMR_VR_Subrate_SingleSet3) vr_singleset3.getVr_single_set3().get(i)).get_commodity().toString());
                singleset2.set_bags(((MMR_VR_Subrate_SingleSet3) vr_singleset3.getVr_single_set3().get(i)).get_bag().toString());
                singleset2.set_trader_name(((MMR_VR_Subrate_SingleSet3) vr_singleset3.getVr_single_set3().get(i)).get_trader_name().toString());
                singleset2_array.add(singleset2);

            }


        }


    }

    /**
     * Returns null, so mSubTitle and mDrawerSubTitle both start out null.
     */
    private CharSequence getSubTitle() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // flag is cleared here, so only the first resume after onCreate asks for a page; later
        // pages come from scrolling.
        if (flag) {
            flag = false;
            // Calling the adapter's callback directly starts page 1 through the same path that
            // scrolling uses.
            singleset2listadapter.onScrollNext();
        }

    }

    /**
     * Wraps the title in the same dark blue font tag as onCreate, so titles set later keep the
     * same look.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
    }

    /**
     * Same as setTitle, but for the action bar subtitle.
     */
    public void setSubtitle(CharSequence subtitle) {
        mSubTitle = subtitle;
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The home arrow pops the framework fragment back stack and then closes this activity,
        // returning to the previous screen.
        if (id == android.R.id.home) {
            this.getFragmentManager().popBackStack();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
