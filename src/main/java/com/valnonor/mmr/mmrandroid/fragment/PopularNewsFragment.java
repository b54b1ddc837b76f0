/*
 * Shows popular news as a paged, infinite-scroll list. Each page request runs in a new AsyncTask
 * that posts a JSON body with the page counter and the rsg_id list. When the returned string is
 * "200", preparelist copies the parallel lists held on the shared MmrData application object into
 * newsdata, and getInfiniteScrollListView renders rows from that list by position. The fpage flag
 * on MmrData decides whether more pages are announced. onResume starts a page load until a row has
 * been tapped, which clears flag.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.RelatedNewsDetailActivity;
import com.valnonor.mmr.mmrandroid.Webservice.MmrNewsListWebservice;
import com.valnonor.mmr.mmrandroid.adapter.NewsAllListAdapter;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularNewsFragment extends Fragment {
    String type, guestcommodity;
    TextView txtView_noData;

    ListView list;
    ArrayList<Newdata> newsdata;
    ArrayList<Newdata> loadrestdata;

    NewsAllListAdapter adapter;
    ArrayList<Newdata> newdata;
    ProgressDialog pd;
    MmrData data;
    /**
     * Page counter, advanced before each request so the first request sends page 1. It belongs to
     * the fragment instance and is not reset in onCreateView, so a recreated view continues from
     * the last page number.
     */
    int i = 0;
    MmrNewsListWebservice ws;
    Newdata wsdata;
    String news_type, title, blogurl, commentblog, commodityname;
    EditText comment;
    ImageView Image_old;
    RelativeLayout rl_buttonsbottom;
    private ActionBar actionBar;
    static PopularNewsFragment fragment;

    private InfiniteScrollListView demoListView;
    private Map<String, Integer> sushiMappings;
    private AllNewsDisplayAdapterNew demoListAdapter;
    private AsyncTask<Void, Void, Boolean> fetchAsyncTask;
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
    boolean imageViewFlag;
    int j = 1, success = 200, failure = 404, servererr = 500;
    ArrayList<String> rsg_array = new ArrayList<String>();
    AlertDialogManager alert;
    String user_id, status, typeId, totalcomment, unreadcomment, date, id;
    /**
     * Static, so every instance of this fragment shares it; each completed request overwrites it,
     * and onPostExecute reads whatever value it holds at that moment.
     */
    public static String response;
    RelativeLayout news_name;
    TextView NEWS_NAME;
    View rootView;
    Context mcontext;
    Mmr_Login loginclass;
    /**
     * Set to false only when a row is tapped and never set back to true here, so after the first
     * tap onResume no longer loads pages.
     */
    boolean flag = true;

    /**
     * Keeps the new instance in the static field as well as returning it, so the field refers to
     * the instance most recently made through this method.
     */
    public static PopularNewsFragment newsInstance() {
        fragment = new PopularNewsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.news_list, container,
                false);
        mcontext = getActivity();
        alert = new AlertDialogManager();
        // initialiase casts mcontext to Activity, so it must run after mcontext is assigned above.
        initialiase();
        if (getArguments() != null) {
            type = getArguments().getString("news_type");
            guestcommodity = getArguments().getString("guestcommodity");
            rsg_array = getArguments().getStringArrayList("rsg_id");

        }
        data.setFpage("true");
        System.out.println("fpage" + data.getFpage());
        txtView_noData = (TextView) rootView.findViewById(R.id.txtView_noData);
        NEWS_NAME = (TextView) rootView.findViewById(R.id.commodity_news_name);
        news_name = (RelativeLayout) rootView.findViewById(R.id.rl_news_name);
        commodityname = "Popular";
        RelativeLayout add_news = (RelativeLayout) rootView.findViewById(R.id.add_news);
        add_news.setVisibility(View.GONE);
        rl_buttonsbottom = (RelativeLayout) rootView.findViewById(R.id.rl_buttonsbottom);
        // Recreated empty on each view creation and appended to as pages arrive; rows index into
        // it directly by list position.
        newsdata = new ArrayList<Newdata>();
        NEWS_NAME.setText(commodityname + " News");
        demoListView = (InfiniteScrollListView) rootView.findViewById(R.id.infinite_mmrlistview);
        demoListView.setLoadingMode(loadingMode);
        // ListView Item Click Listener
        demoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                flag = false;
                // ListView Clicked item value
                Newdata itemValue = (Newdata) demoListView
                        .getItemAtPosition(position);

                // A null item opens nothing, so such taps only clear flag.
                if (itemValue != null) {
                    Intent I = new Intent(mcontext,
                            RelatedNewsDetailActivity.class);
                    I.putExtra("id", itemValue.getNewsId());
                    I.putExtra("commodity_name", commodityname);
                    I.putExtra("guestcommodity", guestcommodity);

                    startActivity(I);
                }

            }

        });

        LayoutInflater inflater2 = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        demoListView.setLoadingView(inflater2.inflate(
                R.layout.loading_view_demo, null));
        // onResume calls onScrollNext directly to fetch a page, and getInfiniteScrollListView
        // builds each row from newsdata at the given position.
        demoListAdapter = new AllNewsDisplayAdapterNew(new AllNewsDisplayAdapterNew.NewPageListener() {
            @Override
            public void onScrollNext() {
                // A new task per page, since an AsyncTask can only be executed once
                fetchAsyncTask = new AsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected void onPreExecute() {
                        demoListAdapter.notifyHasMore();
                        demoListAdapter.lock();
                    }

                    @Override
                    protected Boolean doInBackground(Void... arg0) {
                        try {
                            // Advances the outer page counter; the loop below declares its own i,
                            // which hides the counter only inside the loop body.
                            i++;
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("action", "popularNews");
                            jsonobj.put("page", i);
                            JSONArray jArray = new JSONArray();
                            // Sends each rsg_id as an object of its own, e.g. ids "a" and "b"
                            // become [{"rsg_id":"a"},{"rsg_id":"b"}]; an empty rsg_array sends an
                            // empty array.
                            for (int i = 0; i < rsg_array.size(); i++) {
                                JSONObject json = new JSONObject();

                                json.put("rsg_id", rsg_array.get(i).toString());
                                jArray.put(json);
                            }
                            jsonobj.put("rsg_id", jArray);
                            // The returned string is kept in the static response and compared with
                            // "200" on the UI thread in onPostExecute.
                            response = ws.ConnectPopularNewsWebService(MMRConstant.BASE_URL
                                    + MMRConstant.GUESTLOGIN_URL, jsonobj,
                                    mcontext);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Returns true even after a caught exception, so success is judged only
                        // from response in onPostExecute.
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {

                        // Any response other than "200" ends the list and shows the no-data text,
                        // leaving newsdata unchanged.
                        if (response.equals("200")) {
                            // The rows go into newsdata, the list the adapter shows, on the UI thread.
                            preparelist();

                            // loadingMode is set once to SCROLL_TO_BOTTOM and not reassigned here,
                            // so this branch runs on every successful response.
                            if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
                                demoListAdapter
                                        .addEntriesToBottom(newsdata);

                            }
                            // An fpage of "false" or empty marks the last page; any other value
                            // keeps the adapter announcing more.
                            if (data.getFpage().equals("false")
                                    || data.getFpage().equals("")) {
                                demoListAdapter.notifyEndOfList();
                                txtView_noData.setVisibility(View.INVISIBLE);

                            } else {
                                demoListAdapter.notifyHasMore();
                                txtView_noData.setVisibility(View.GONE);
                            }

                            // An empty newsdata after a successful response overrides the branch
                            // above: the list ends and the header bar is hidden.
                            if (newsdata != null && newsdata.size() == 0) {
                                demoListAdapter.notifyEndOfList();
                                txtView_noData.setVisibility(View.INVISIBLE);
                                news_name.setVisibility(View.GONE);
                            }

                        } else {
                            demoListAdapter.notifyEndOfList();
                            txtView_noData.setVisibility(View.VISIBLE);
                        }
                        // Checked after both outcomes, so a failed first load also shows the
                        // dialog, while a failed later load with rows already present does not.
                        if (newsdata.size() == 0) {
                            alert.showAlertDialog(mcontext, "News",
                                    "No News Found.");
                        }

                    }

                    @Override
                    protected void onCancelled() {
                        // A cancelled fetch ends the list instead of leaving it announcing more
                        // pages.
                        demoListAdapter.notifyEndOfList();
                    }

                };
                fetchAsyncTask.execute();
            }

            @Override
            public View getInfiniteScrollListView(final int position, View view, ViewGroup parent) {
                // Each call inflates a fresh row layout and fills it from newsdata at the same
                // position.
                final LayoutInflater mLiInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View item = mLiInflater.inflate(R.layout.row_listview_item, null);
                System.out.println("newsid" + newsdata.get(position).getNewsId().toString());
                System.out.println("year" + newsdata.get(position).getYear().toString());
                System.out.println("time" + newsdata.get(position).getTime().toString());
                System.out.println("title" + newsdata.get(position).getTitle().toString());
                System.out.println("image" + newsdata.get(position).getImageUrl().toString());
                System.out.println("description" + newsdata.get(position).getDescription().toString());

                RelativeLayout rl = (RelativeLayout) item.findViewById(R.id.rl_news);
                TextView textTitle = (TextView) item.findViewById(R.id.title);
                TextView reporter = (TextView) item.findViewById(R.id.reporter);
                TextView NEWSPDF = (TextView) item.findViewById(R.id.news_pdf);
                TextView dateandtime = (TextView) item.findViewById(R.id.news_date);


                // An empty PDF link hides the PDF label; its click listener is still attached but
                // cannot be tapped while hidden.
                if (newsdata.get(position).getPdf_link().toString().equals("")) {
                    NEWSPDF.setVisibility(View.GONE);
                }
                NEWSPDF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the link in whatever app handles ACTION_VIEW for that URI; if no
                        // app can, a toast is shown instead of an exception escaping.
                        Uri uri = Uri.parse(newsdata.get(position).getPdf_link().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mcontext.getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Alternates row colours: positions 0, 2, 4 use the even colour, positions 1, 3, 5
                // the odd one.
                if (position % 2 == 0) {

                    rl.setBackgroundColor(item.getResources().getColor(R.color.even));
                } else {

                    rl.setBackgroundColor(item.getResources().getColor(R.color.odd));
                }
                // A date equal to the literal text "null", or empty, shows nothing; any other
                // value goes through Html.fromHtml, so tags and entities are rendered.
                if ((newsdata.get(position).getDate().toString().equals("null")) || (newsdata.get(position).getDate().toString().isEmpty())) {

                    dateandtime.setText("");
                } else {
                    dateandtime.setText(Html.fromHtml(newsdata.get(position).getDate().toString()));
                }
                // Unlike the date and description, a missing title is shown as the word "null"
                // rather than left blank.
                if ((newsdata.get(position).getTitle().toString().equals("null")) || (newsdata.get(position).getTitle().toString().isEmpty())) {
                    textTitle.setText("null");
                } else {
                    textTitle.setText(Html.fromHtml(newsdata.get(position).getTitle().toString()));
                }


                if ((newsdata.get(position).getDescription().toString().equals("null")) || (newsdata.get(position).getDescription().toString().isEmpty())) {
                    reporter.setText("");
                } else {
                    reporter.setText(Html.fromHtml(newsdata.get(position).getDescription().toString()));
                }

                return item;
            }
        });


        demoListView.setAdapter(demoListAdapter);

        return rootView;

    }

    private void initialiase() {
        ws = new MmrNewsListWebservice();
        alert = new AlertDialogManager();
        // The hosting activity's Application must be an MmrData, or this cast throws
        // ClassCastException.
        data = (MmrData) ((Activity) mcontext).getApplication();
    }

    /**
     * Builds one Newdata for each index of MmrData's title list and reads the other lists at the
     * same index, so those lists must be at least as long as the title list. Indexes whose news id
     * is empty are skipped, and rows are appended without clearing: with three titles where the
     * second id is "", two rows are added.
     */
    private void preparelist() {
        // Fetches the application object again so each call reads its current lists.
        data = (MmrData) ((Activity) mcontext).getApplication();
        for (int i = 0; i < data.getTitle().size(); i++) {
            wsdata = new Newdata();
            if (!(data.getNewsId().get(i).toString().equals(""))) {
                wsdata.setNewsId(data.getNewsId().get(i).toString());
                wsdata.setDate(data.getdate().get(i).toString());
                wsdata.setDescription(data.getDescription().get(i).toString());
                wsdata.setTitle(data.getTitle().get(i).toString());
                wsdata.setImageUrl(data.getImageUrl().get(i).toString());
                wsdata.setPdf_link(data.getPdfLink().get(i).toString());
                newsdata.add(wsdata);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first

        // Loads a page on each resume until a row is tapped; the first resume after view creation
        // requests page 1.
        if (flag) {
            demoListAdapter.onScrollNext();
        }
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Menu.findItem returns null when no item has that id, so the menu must contain
        // action_search by the time this runs.
        menu.findItem(R.id.action_search).setVisible(false);
    }

}
