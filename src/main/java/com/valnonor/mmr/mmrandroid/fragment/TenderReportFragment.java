/*
 * Shows a paged list of tender report files and opens each file's link in an outside app. The
 * adapter's page callback runs a background request for the next page number, parses the JSON
 * reply into an MMRTenderReport, copies its entries into the shared tenderdata list through
 * preparelist, and hands that list to the adapter. onResume starts the first request once, and the
 * list view is set to ask for more pages when scrolled to the bottom. Row views read tenderdata by
 * position, so it must hold an entry for every row the adapter shows.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.MmrNewsListWebservice;
import com.valnonor.mmr.mmrandroid.adapter.NewsAllListAdapter;
import com.valnonor.mmr.mmrandroid.adapter.TenderReportAdapter;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMRTenderReport;
import com.valnonor.mmr.mmrandroid.model.MmrTender_list;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class TenderReportFragment extends Fragment {
    LinearLayout ln_loading;
    MmrNewsListWebservice ws;
    ListView list;
    ArrayList<Newdata> newdata, loadrestdata;
    TextView loadingtext, tender_report, tender_datetime;
    ProgressBar loading;
    static TenderReportFragment fragment;
    boolean imageViewFlag;
    EditText comment;
    /**
     * i is the page counter. It starts at 0 and is raised before each request, so the first
     * request asks for page 1.
     */
    int i, j;
    ImageView Image_old;
    String user_id, id, status, type, typeId, date, title, blogurl, commentblog, unreadcomment, totalcomment;
    TenderData wsdata;
    NewsAllListAdapter adapter;
    AlertDialogManager alert;
    Context mcontext;
    ProgressDialog pd;
    Mmr_Login loginclass;
    View rootView;
    ArrayList<TenderData> tenderdata;
    private ActionBar actionBar;
    /* infinite scroll */
    private InfiniteScrollListView tenderlistview;
    MMRTenderReport tender_reoprt;
    MmrTender_list tender_list;
    TextView txtView_noData;
    /* infinite scroll */
    private TenderReportAdapter tenderlistadapter;
    private InfiniteScrollListView.LoadingMode loadingMode;
    private InfiniteScrollListView.StopPosition stopPosition;
    private Map<String, Integer> sushiMappings;
    private AsyncTask<Void, Void, String> fetchAsyncTask;
    Mmr_Login login;

    /**
     * Sets i to 0 so the first page requested is 1. Sets flag so onResume starts loading once.
     * Sets the loading mode to bottom scrolling, which decides whether onPostExecute appends
     * entries.
     */
    public TenderReportFragment() {
        i = 0;
        j = 1;
        flag=true;
        loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
        stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
    }

    /**
     * Each call makes a new fragment and overwrites the static fragment field with it.
     */
    public static TenderReportFragment newsInstance() {
        fragment = new TenderReportFragment();
        return fragment;
    }

    public static int response;
    int success = 200, failure = 404, servererr = 500;
    /**
     * Set true in the constructor and cleared by onResume after it starts the first page request.
     */
    boolean flag;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tender_report, container, false);
        mcontext=getActivity();
        // The active login supplies the user id for every page URL. If it is null, the request
        // throws inside doInBackground; that exception is caught, and the user gets the "No Latest
        // TenderReport" alert.
        login= MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getActiveLogin();
        setHasOptionsMenu(true);
        alert = new AlertDialogManager();
        tenderdata = new ArrayList<TenderData>();
        tender_report = (TextView) rootView.findViewById(R.id.tender_report);
        tender_datetime=(TextView)rootView.findViewById(R.id.tender_datetime);
        tender_datetime.setText("Sent Date & Time");
        txtView_noData=(TextView)rootView.findViewById(R.id.txtView_noData);

        tenderlistview = (InfiniteScrollListView) rootView.findViewById(R.id.infinite_mmrtenderreport);
        tenderlistview.setLoadingMode(loadingMode);
        // The list-level click does nothing. Taps are handled by the icon and title listeners set
        // on each row.
        tenderlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          }
      });
        LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list shows this view while a page is being fetched.
        tenderlistview.setLoadingView(layoutInflater.inflate(R.layout.loading_view_demo, null));
        tenderlistadapter = new TenderReportAdapter(new TenderReportAdapter.NewPageListener() {
            @Override
            public void onScrollNext() {
                // A new task is built for every page request, and fetchAsyncTask keeps only the
                // latest one.
                fetchAsyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // Before the request, the adapter is marked as having more and locked.
                        // Both onPostExecute and onCancelled start by calling notifyEndOfList.
                        tenderlistadapter.notifyHasMore();
                        tenderlistadapter.lock();

                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String text = null;
                        String url;
                        try {
                            // The counter goes up even when the request fails, so a failed page is
                            // not asked for again. For example, if page 2 fails, the next call
                            // requests page 3.
                            i++;
                            url = MMRConstant.BASE_URL + MMRConstant.TENDER_REPORT_URL + "&&userid=" + login.get_userid() + "&&page=" + i;
                            text = MMRUtils.getWebServiceTask(url, null);
                        } catch (Exception e1) {
                            Log.i("QMR", String.valueOf(e1.getMessage()));
                        }
                        return text;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // The list is ended first and reopened below only when the reply says more
                        // pages exist. A failed or empty reply therefore stops further loading.
                        tenderlistadapter.notifyEndOfList();

                        if (result != null) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                String statusval = obj.optString("code");
                                if (!TextUtils.isEmpty(result)) {

                                    // The code field is compared as text, so only the exact string
                                    // "200" counts as success.
                                    if (statusval.equals("200")) {
                                        String response = obj.optString("response");
                                        // An empty "response" field skips the update and shows no
                                        // alert. In that case the list is left ended.
                                        if (!response.equals("")) {
                                            JSONObject jarry_response = new JSONObject(response);
                                            tender_reoprt=new MMRTenderReport(jarry_response);
                                            preparelist();
                                            // Entries are only appended when the mode is not
                                            // top-scrolling. The constructor sets bottom
                                            // scrolling, so this branch runs.
                                            if(loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP)
                                            tenderlistadapter.addEntriesToBottom(tenderdata);
                                            // A fpage of "false" or empty ends the list. Any other
                                            // value, such as "true", keeps it open for the next
                                            // page. Both branches hide the no-data text.
                                            if(tender_reoprt.getFpage().equals("false") || tender_reoprt.getFpage().equals("")){
                                                tenderlistadapter.notifyEndOfList();
                                                txtView_noData.setVisibility(View.INVISIBLE);
                                            }else{

                                                tenderlistadapter.notifyHasMore();
                                                txtView_noData.setVisibility(View.GONE);
                                            }
                                            // Checks the whole accumulated tenderdata list, not
                                            // just this page. The alert shows only if no entries
                                            // have been loaded at all.
                                            if (tenderdata.size() == 0) {
                                                alert.showAlertDialog(mcontext, "Tender Report", "No Latest TenderReport.");

                                            }
                                        }
                                    } else
                                        alert.showAlertDialog(mcontext, "Tender Report", "No Latest TenderReport.");
                                } else
                                    alert.showAlertDialog(mcontext, "Tender Report", "No Latest TenderReport.");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            alert.showAlertDialog(mcontext, "Tender Report", "No Latest TenderReport.");

                    }

                    @Override
                    protected void onCancelled() {
                        tenderlistadapter.notifyEndOfList();
                    }
                };
                fetchAsyncTask.execute();
            }
            @Override
            public View getInfiniteScrollListView(final int position, View convertView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View root_rl = inflater.inflate(R.layout.row_tender_report, null);
				System.out.println("filetype"+tenderdata.get(position).getFiletype().toString());
				System.out.println("time"+tenderdata.get(position).getTime().toString());
				System.out.println("date"+tenderdata.get(position).getDate().toString());
				System.out.println("filename"+tenderdata.get(position).getFilename().toString());
				System.out.println("link"+tenderdata.get(position).getLink().toString());
                RelativeLayout relativeLayout = (RelativeLayout) root_rl.findViewById(R.id.rl_tender_row);
                ImageView pdfimg = (ImageView) root_rl.findViewById(R.id.tenderpdf_img);
                TextView filename = (TextView) root_rl.findViewById(R.id.tender_row_title);
                TextView tenderdate = (TextView) root_rl.findViewById(R.id.tender_row_date);
                TextView tendertime = (TextView) root_rl.findViewById(R.id.tender_row_time);

                String file_type = tenderdata.get(position).getFiletype().toString();
                // changing the icon according to the file type
                if (file_type.equals("doc") || file_type.equals("docx") || file_type.equals("txt")) {
                    pdfimg.setBackgroundResource(R.drawable.word_icon);

                } else if (file_type.equals("xls") || file_type.equals("xlsx")) {

                    pdfimg.setBackgroundResource(R.drawable.excel_icon);

                } else if (file_type.equals("pdf"))
                    pdfimg.setBackgroundResource(R.drawable.pdf_icon);

                // alternating row color
                if (position % 2 == 0) {
                    relativeLayout.setBackgroundColor(root_rl.getResources().getColor(R.color.odd));
                } else {
                    relativeLayout.setBackgroundColor(root_rl.getResources().getColor(R.color.even));
                }
                // The text "null" is treated like an empty value, and a single space is shown
                // instead. The date and time checks below follow the same rule.
                if(!(tenderdata.get(position).getFilename().toString().equals("null") || tenderdata.get(position).getFilename().toString().isEmpty()))
                    filename.setText(Html.fromHtml(tenderdata.get(position).getFilename().toString()));
                else
                    filename.setText(" ");
                if(!(tenderdata.get(position).getDate().toString().equals("null") || tenderdata.get(position).getDate().toString().isEmpty()))
                    tenderdate.setText(Html.fromHtml(tenderdata.get(position).getDate().toString()));
                else
                    tenderdate.setText(" ");
                if(!(tenderdata.get(position).getTime().toString().equals("null") || tenderdata.get(position).getTime().toString().isEmpty()))
                 tendertime.setText(Html.fromHtml(tenderdata.get(position).getTime().toString()));
                else
                    tendertime.setText(" ");
                // An empty link hides the icon, but the title click listener below is still
                // attached.
                if(tenderdata.get(position).getLink().toString().equals("")){
                    pdfimg.setVisibility(View.GONE);
                }
                pdfimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the link with ACTION_VIEW, letting the system choose an app for
                        // the URL. position is final, so each row's listener opens its own entry.
                        Uri webpage = Uri.parse(tenderdata.get(position).getLink().toString());
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            startActivity(webIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mcontext.getApplicationContext(),
                                    "No Application Available to View PDF",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The title opens the same link as the icon.
                filename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri webpage = Uri.parse(tenderdata.get(position).getLink().toString());
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            startActivity(webIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mcontext.getApplicationContext(),
                                    "No Application Available to View PDF",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                return root_rl;
            }
        });
        tenderlistview.setAdapter(tenderlistadapter);
        return rootView;
    }

    /**
     * Creates a new TenderData for each entry in tender_reoprt and appends it to tenderdata.
     * Nothing is cleared, so tenderdata grows across pages; for example, two pages of 10 give 20
     * entries.
     */
    private void preparelist() {

        for(int i=0;i<tender_reoprt.get_listOftender().size();i++){
            wsdata=new TenderData();
            if(tender_reoprt.get_listOftender().get(i).get_fileName().toString()!=null) {
                wsdata.setFilename(tender_reoprt.get_listOftender().get(i).get_fileName().toString());
                wsdata.setDate(tender_reoprt.get_listOftender().get(i).get_date().toString());
                wsdata.setTime(tender_reoprt.get_listOftender().get(i).get_time().toString());
                wsdata.setFiletype(tender_reoprt.get_listOftender().get(i).get_fileType().toString());
                wsdata.setLink(tender_reoprt.get_listOftender().get(i).get_link().toString());
                tenderdata.add(wsdata);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // flag is cleared after the first request, so later resumes, including returns from the
        // link viewer, do not request another page.
        if(flag) {
            // Calls the page callback directly to fetch page 1. Later pages come from scrolling.
            tenderlistadapter.onScrollNext();
            flag = false;
        }
    }
}
