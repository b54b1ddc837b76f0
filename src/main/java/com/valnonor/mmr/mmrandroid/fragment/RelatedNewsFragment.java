/*
 * Shows a paged, endlessly scrolling news list for one news type, with optional date and
 * search-text filters, plus an auto-rotating pager of centre ads above it. Each page load runs
 * through onScrollNext in the list adapter's listener, which starts an AsyncTask that raises the
 * page counter i, posts the filters to the news web service, then reads the rows back from the
 * application object MmrData into newsdata and appends them. Changing a filter resets i to 0 and
 * clears newsdata before calling onScrollNext, so the next request asks for page 1. The boolean
 * flag controls whether onResume loads a page. stopSliding, handler and animateViewPager drive the
 * ad rotation, which is started after the first successful load and paused while the user drags
 * the pager.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.AddNewsActivity;
import com.valnonor.mmr.mmrandroid.CenterAdActivity;
import com.valnonor.mmr.mmrandroid.CirclePageIndicator;
import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.MmrNewsListWebservice;
import com.valnonor.mmr.mmrandroid.Webservice.RelatedNewsDetailNormalActivity;
import com.valnonor.mmr.mmrandroid.adapter.CentreAdAdapter;
import com.valnonor.mmr.mmrandroid.adapter.NewsAllListAdapter;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.CenterAdClass;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;
import com.valnonor.mmr.mmrandroid.views.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CentreAdAdapter.clickListener so the ad pager can report which ad was tapped back to
 * onClick(int).
 */
public class RelatedNewsFragment extends Fragment implements CentreAdAdapter.clickListener {
    TextView NEWS_NAME;
    String id;
    String commodityname;
    String type;
    MmrNewsListWebservice ws;
    Newdata wsdata;
    Mmr_Login loginclass;
    Context mcontext;
    NewsAllListAdapter adapter;
    MmrData data;
    AlertDialogManager alert;
    ProgressDialog pd;
    /**
     * Page counter for the news request: it is reset to 0 on each filter change and incremented in
     * doInBackground before it is sent, so the first request after a reset asks for page 1.
     */
    int i = 0;
    int j = 1;
    String user_id;
    RelativeLayout rl_buttonsbottom;
    RelativeLayout rladd;
    View rootView;
    /**
     * Static, so the last web-service reply is shared by every instance and read in onPostExecute
     * after doInBackground writes it.
     */
    public static String response;
    TextView mDate;
    ArrayList<Newdata> newdata;
    ArrayList<Newdata> newsdata;
    static RelatedNewsFragment fragment;
    TextView txtView_noData;
    RelativeLayout news_name;
    private RelativeLayout mAddNews;
    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;

    private InfiniteScrollListView demoListView;
    private AllNewsDisplayAdapterNew demoListAdapter;
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    /**
     * Gates the fetch in onResume: it is true at first so the first resume loads page 1, and it is
     * set to false before opening a detail screen so that returning does not fetch again.
     */
    boolean flag = true;
    private AsyncTask<Void, Void, Boolean> fetchAsyncTask;
    /**
     * Search text sent as searchKey with every page request; it is set on submit and set to an
     * empty string when the search is closed.
     */
    private String mSearchKey;
    private Menu mMenu;
    private SearchView mSearchView;
    /**
     * Set only by a submitted search, so clearing the query text resets the list only when a
     * search was actually applied.
     */
    private boolean searchEndFlag;
    /**
     * Stays null until ads are first shown; onPostExecute builds the pager only while it is null,
     * and onActivityResult sets it back to null so the next load rebuilds the ads.
     */
    private PagerAdapter SlideAdapter = null;
    private Handler handler;

    /**
     * Each call creates a new instance and also stores it in the static field, which then refers
     * to the most recently created instance.
     */
    public static RelatedNewsFragment newsInstance() {
        fragment = new RelatedNewsFragment();
        return fragment;
    }

    /**
     * Builds the view and wires the listeners but loads nothing itself; the first page comes from
     * onResume, because flag starts as true.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_list, container, false);
        mcontext = getActivity();
        alert = new AlertDialogManager();
        setHasOptionsMenu(true);
        loginclass = MMRSingletonClass.getInstance(mcontext).getActiveLogin();

        initialiase();
        // The news type and commodity name come from the host activity's intent extras, and
        // fragment arguments override them when both are present.
        if (getActivity().getIntent().getExtras() != null) {
            type = getActivity().getIntent().getExtras().getString("type");
            commodityname = getActivity().getIntent().getExtras().getString("commodityname");
        }
        if (getArguments() != null) {
            type = getArguments().getString("type");
            commodityname = getArguments().getString("commodityname");
        }
        System.out.println("fpage"+data.getFpage());
        txtView_noData = (TextView) rootView.findViewById(R.id.txtView_noData);
        NEWS_NAME = (TextView) rootView.findViewById(R.id.commodity_news_name);
        news_name = (RelativeLayout) rootView.findViewById(R.id.rl_news_name);
        mAddNews = (RelativeLayout) rootView.findViewById(R.id.add_news);
        ImageView mCalendar = (ImageView) rootView.findViewById(R.id.calendar);
        mDate = (TextView) rootView.findViewById(R.id.date);
        rladd=(RelativeLayout) rootView.findViewById(R.id.relativelayoutadd);
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

        rl_buttonsbottom = (RelativeLayout) rootView.findViewById(R.id.rl_buttonsbottom);
        newsdata = new ArrayList<>();
        NEWS_NAME.setText(commodityname + " News");
        demoListView = rootView.findViewById(R.id.infinite_mmrlistview);
        demoListView.setLoadingMode(loadingMode);

        // The type is passed as rsgId, and a result code of 200 from that screen triggers the full
        // reload in onActivityResult.
        mAddNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddNewsActivity.class);
                intent.putExtra("rsgId", type);
                startActivityForResult(intent, 200);
            }
        });
        // The date picker opens at the date on which this view was created, not at the date
        // currently shown.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        mCalendar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Pads day and month to two digits to build dd-MM-yyyy; for
                                // example day 5 with monthOfYear 2 (a zero-based March) gives
                                // "05-03-" followed by the year.
                                String newday;
                                String newmonth;
                                if (dayOfMonth < 10)
                                    newday = "0" + String.valueOf(dayOfMonth);
                                else
                                    newday = String.valueOf(dayOfMonth);
                                int mon = (monthOfYear + 1);
                                if (mon < 10)
                                    newmonth = "0" + String.valueOf(mon);
                                else
                                    newmonth = String.valueOf(mon);

                                String Date = newday + "-" + newmonth + "-" + year;
                                mDate.setVisibility(View.VISIBLE);
                                mDate.setText(Date);
                                // Picking a date clears the list and restarts at page 1; the date
                                // itself travels to the server through mDate's text, which
                                // doInBackground reads.
                                flag = true;
                                i = 0;
                                newsdata.clear();
                                if (flag)
                                    demoListAdapter.onScrollNext();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        demoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Cleared before opening the detail screen so that the onResume after returning
                // does not append another page.
                flag = false;
                Newdata slm = (Newdata) demoListView.getItemAtPosition(position);
                if (slm != null) {
                    Intent intent = new Intent(mcontext, RelatedNewsDetailNormalActivity.class);
                    intent.putExtra("id", slm.getNewsId());
                    intent.putExtra("commodity_name", commodityname);
                    intent.putExtra("rsgId", type);
                    startActivity(intent);
                }
            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent views from intercepting the gesture, so horizontal swipes reach
                // the ad pager instead of the list.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    // When the finger lifts, a new rotation runnable is created and scheduled
                    // ANIM_VIEWPAGER_DELAY_USER_VIEW later, which restarts auto-sliding after a
                    // manual swipe.
                    case MotionEvent.ACTION_UP:
                        if (mListOfAds != null && mListOfAds.size() != 0) {
                            stopSliding = false;
                            runnable(mListOfAds.size());
                            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                        }
                        break;

                    // A drag pauses the rotation once: stopSliding blocks repeated removals, and
                    // the runnable checks it before it advances.
                    case MotionEvent.ACTION_MOVE:
                        if (handler != null && !stopSliding) {
                            stopSliding = true;
                            handler.removeCallbacks(animateViewPager);
                        }
                        break;
                }
                // Returning false lets the ViewPager still handle the touch itself.
                return false;
            }
        });

        // This view is handed to the list as its loading footer.
        LayoutInflater li = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loadingView = li.inflate(R.layout.loading_view_demo, null);
        demoListView.setLoadingView(loadingView);
        // This listener holds both the paging logic (onScrollNext) and the row binding
        // (getInfiniteScrollListView), and both read the shared newsdata list.
        demoListAdapter = new AllNewsDisplayAdapterNew(new AllNewsDisplayAdapterNew.NewPageListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onScrollNext() {
                // A filter change restarts at page 1 and cancels the fetch still running for the
                // old filter, so its rows are not added to the new list.
                if (i == 0 && fetchAsyncTask != null) {
                    fetchAsyncTask.cancel(false);
                }
                fetchAsyncTask = new AsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected void onPreExecute() {
                                // Runs on the UI thread before the request: the adapter is marked
                                // as having more rows and then locked while the page is loading.
                                demoListAdapter.notifyHasMore();
                      demoListAdapter.lock();
                    }

                    @Override
                    protected Boolean doInBackground(Void... arg0) {

                        try {
                                // Runs on the worker thread; after a reset, i goes from 0 to 1,
                                // and each later scroll asks for 2, 3 and so on.
                                i++;

                                JSONObject values = new JSONObject();
                                values.put("action", "news");
                                user_id = MMRUtils.getUserId(mcontext);
                                values.put(MMRConstant.USER_ID, user_id);
                                values.put("page", i);
                                values.put("rsg_id", type);
                                // mDate holds dd-MM-yyyy text for display, and the server receives
                                // the same date converted to yyyy-MM-dd.
                                values.put("newsDate", MMRUtils.formatDateFromOnetoAnother(mDate.getText().toString(), "dd-MM-yyyy", "yyyy-MM-dd"));
                                values.put("deviceid", MMRUtils.getDeviceId(getActivity()));
                                values.put("searchKey", mSearchKey);
                                // The reply string is stored in the static response field, and
                                // onPostExecute treats "200" as success.
                                response = ws.ConnectLatestNewsWebService(MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL, values, mcontext);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On an encoding or JSON error the stack trace is printed and the task
                        // still returns true, so onPostExecute runs with whatever value response
                        // holds.
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {

                        if (response.equals("200")) {
                            // Only a "200" response copies the parsed rows from the application
                            // data into newsdata, the list the adapter shows, on the UI thread.
                            preparelist();

                            // An OTP status of "2" logs the user out: it shows the server message,
                            // clears notifications, marks the user as logged out, drops the active
                            // login, resets the saved position to 0 and closes the activity.
                            if (data.getmOtpStatus().equals("2")) {
                                Toast.makeText(getActivity(),data.getmMessage(),Toast.LENGTH_LONG).show();
                                MMRUtils.clearAllNotification(getActivity());
                                MMRUtils.setLogoutSattus(getActivity());
                                MMRSingletonClass.getInstance(getActivity()).setActiveLogin(null);
                                MMRUtils.setPosition(getActivity(),0);
                                getActivity().finish();
                            } else {
                                // loadingMode is fixed at SCROLL_TO_BOTTOM in this class, so the
                                // prepared rows are added at the bottom.
                                if (loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP) {
                                    demoListAdapter.addEntriesToBottom(newsdata);
                                }

                                // The server's fpage value controls paging: any value other than
                                // "false" or an empty string keeps the endless scroll active, and
                                // otherwise the list is marked as ended.
                                if (!data.getFpage().equals("false") && !data.getFpage().equals("")) {
                                    demoListAdapter.notifyHasMore();
                                    txtView_noData.setVisibility(View.GONE);
                                } else {
                                        demoListAdapter.notifyEndOfList();
                                    txtView_noData.setVisibility(View.INVISIBLE);
                                }
                                // Even when fpage says more pages exist, an empty newsdata ends
                                // the list, which stops further page requests on an empty result.
                                if (newsdata != null && newsdata.size() == 0) {
                                    demoListAdapter.notifyEndOfList();
                                    txtView_noData.setVisibility(View.INVISIBLE);
                                }
                                // The server can hide the add-news button through the hide-news
                                // flag.
                                if (data.ismHideNews()) {
                                    mAddNews.setVisibility(View.GONE);
                                } else {
                                    mAddNews.setVisibility(View.VISIBLE);
                                }
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                // Ads are set up only once, while no pager adapter exists, so
                                // later pages do not add the same ads again; an empty ad list
                                // hides the ad area instead.
                                if (SlideAdapter == null) {
                                    if (data.getmListOfCenterAds().size() > 0) {
                                        mListOfAds.addAll(data.getmListOfCenterAds());
                                        rladd.setVisibility(View.VISIBLE);

                                        SlideAdapter = new CentreAdAdapter(mListOfAds,RelatedNewsFragment.this);

                                        mViewPager.setAdapter(SlideAdapter);

                                        mIndicator.setViewPager(mViewPager);

                                        // With the offscreen limit equal to the number of ads,
                                        // every ad page stays built while the pager rotates.
                                        mViewPager.setOffscreenPageLimit(mListOfAds.size());

                                        SlideAdapter.notifyDataSetChanged();

                                        runnable(mListOfAds.size());

                                        // Starts the rotation: the first slide happens
                                        // ANIM_VIEWPAGER_DELAY (10 seconds) after the ads appear.
                                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);

                                    } else {
                                        rladd.setVisibility(View.GONE);

                                    }
                                }
                                    }
                                });
                            }
                        } else {
                            // Any reply other than "200" ends the list and shows the no-data text.
                            demoListAdapter.notifyEndOfList();
                            txtView_noData.setVisibility(View.VISIBLE);
                        }

                        // This check runs for every reply, success or not, so an empty list after
                        // any response shows the "No news found." alert.
                        if (newsdata.size() == 0) {
                            alert.showAlertDialog(mcontext, "News", "No news found.");
                        }

                    }

                    // Because cancel(false) is used, onPostExecute is skipped for a cancelled
                    // task; this callback runs instead and only marks the list end, so the
                    // cancelled task adds no rows.
                    @Override
                    protected void onCancelled() {
                        demoListAdapter.notifyEndOfList();
                    }
                };
                fetchAsyncTask.execute();
            }

            // Binds row position to newsdata at the same index, inflating a new row layout for
            // each call and filling it from that Newdata entry.
            @Override
            public View getInfiniteScrollListView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater li = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.row_listview_item, null);

                RelativeLayout rlNews = (RelativeLayout) convertView.findViewById(R.id.rl_news);
                TextView title = (TextView) convertView.findViewById(R.id.title);
                TextView reporter = (TextView) convertView.findViewById(R.id.reporter);
                TextView news_pdf = (TextView) convertView.findViewById(R.id.news_pdf);
                TextView date = (TextView) convertView.findViewById(R.id.news_date);
                TextView mAddedBy = (TextView) convertView.findViewById(R.id.added_by);
                ImageView imageview = (ImageView) convertView.findViewById(R.id.profile_pic);
                ImageView mNewsImage = (ImageView)convertView.findViewById(R.id.image_ext);

                // The PDF button is shown only when the row has a non-empty PDF link.
                if (newsdata.get(position).getPdf_link().toString().equals(""))
                {
                    news_pdf.setVisibility(View.GONE);
                }
                // Opens the link with ACTION_VIEW in whatever app handles it, and shows a toast if
                // no app can open it.
                news_pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Uri path=Uri.parse(newsdata.get(position).getPdf_link().toString());
                        Intent pdfIntent=new Intent(Intent.ACTION_VIEW,path);
                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try
                        {
                            startActivity(pdfIntent);
                        }
                        catch(ActivityNotFoundException e)
                        {
                            Toast.makeText(mcontext.getApplicationContext(),"No Application Available to View PDF",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                int Imagecolor = position%2;

                // The literal text "null" and an empty string are both treated as missing; other
                // values are rendered through Html.fromHtml so any markup in them is interpreted.
                if (!newsdata.get(position).getDate().equals("null") && !newsdata.get(position).getDate().isEmpty() ){
                    date.setText(Html.fromHtml((newsdata.get(position).getDate())));

                }
                else
                    date.setText("");

                if (!newsdata.get(position).getTitle().toString().equals("null") && !newsdata.get(position).getTitle().toString().isEmpty() )
                    title.setText(Html.fromHtml(newsdata.get(position).getTitle().toString()));
                else
                    title.setText("null");

                if (!newsdata.get(position).getDescription().toString().equals("null") && !newsdata.get(position).getDescription().toString().isEmpty())
                    reporter.setText(Html.fromHtml(newsdata.get(position).getDescription().toString()));
                else
                    reporter.setText("");
                mAddedBy.setText("Added By "+newsdata.get(position).getAddedBy().toString());
                // The poster's profile picture is loaded by Picasso and cropped to a circle by
                // CircleTransform.
                Picasso.with(getContext())
                        .load(newsdata.get(position).getProfilePic().toString())
                        .transform(new CircleTransform())
                        .into(imageview);

                mNewsImage.setVisibility(View.VISIBLE);

                // The attachment icon is chosen by file extension: doc or docx shows the Word
                // icon, xls or xlsx the Excel icon, pdf the PDF icon, and jpeg, png or jpg loads
                // the image URL itself; any other value hides the image.
                if (newsdata.get(position).getImageExt().equals("doc")||newsdata.get(position).getImageExt().equals("docx")) {
                    mNewsImage.setBackgroundResource(R.drawable.word_icon);
                }
                else if (newsdata.get(position).getImageExt().equals("xls")||newsdata.get(position).getImageExt().equals("xlsx")) {
                    mNewsImage.setBackgroundResource(R.drawable.excel_icon);
                }
              else
                   if (newsdata.get(position).getImageExt().equals("pdf"))
                        mNewsImage.setBackgroundResource(R.drawable.pdf_icon);
                  else  if(newsdata.get(position).getImageExt().equals("jpeg")||newsdata.get(position).getImageExt().equals("png")||newsdata.get(position).getImageExt().equals("jpg"))
                      Picasso.with(getContext())
                        .load(newsdata.get(position).getImageUrl())
                        .into(mNewsImage);
                   else {
                        mNewsImage.setVisibility(View.GONE);
                    }
                return convertView;
            }
        });

        demoListView.setAdapter(demoListAdapter);
        return rootView;
    }


    /**
     * Must run before preparelist or onPostExecute: it creates the web-service client and gets the
     * application object MmrData from the hosting activity.
     */
    private void initialiase() {
        ws = new MmrNewsListWebservice();
        alert = new AlertDialogManager();
        data = (MmrData) ((Activity) mcontext).getApplication();
    }

    /**
     * MmrData holds each field as a parallel list indexed the same way, so index j across all of
     * them makes one row; the loop runs over the title list's size, and each kept row is appended
     * to newsdata without clearing it first.
     */
    private void preparelist() {
        data = (MmrData) ((Activity) mcontext).getApplication();
        for (int j = 0; j < data.getTitle().size(); j++) {
            wsdata = new Newdata();
            // Rows whose news id is an empty string are skipped and never reach the list.
            if (!data.getNewsId().get(j).toString().equals("")) {

                wsdata.setNewsId(data.getNewsId().get(j).toString());
                wsdata.setDate(data.getdate().get(j).toString());
                wsdata.setDescription(data.getDescription().get(j).toString());
                wsdata.setTitle(data.getTitle().get(j).toString());
                wsdata.setImageUrl(data.getImageUrl().get(j).toString());
                wsdata.setPdf_link(data.getPdfLink().get(j).toString());
                wsdata.setProfilePic(data.getProfilePic().get(j).toString());
                wsdata.setAddedBy(data.getAddedBy().get(j).toString());
                wsdata.setImageExt(data.getImageExt().get(j).toString());

                newsdata.add(wsdata);

            }
        }
    }

    /**
     * Loads the next page on each resume while flag is true, which includes the first display of
     * the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
              if (flag)
                demoListAdapter.onScrollNext();
    }

    /**
     * Removes the pending slide so the rotation does not touch the pager after its view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        super.onDestroyView();
    }

    /**
     * Both the automatic interval and the resume delay after a user swipe are 10000 ms, that is,
     * 10 seconds.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 10000;
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Set while the user drags the pager; the runnable does nothing while it is true, so it also
     * stops rescheduling itself.
     */
    boolean stopSliding = false;
    private Runnable animateViewPager;
    private ArrayList<CenterAdClass> mListOfAds = new ArrayList<>();

    /**
     * Replaces handler and animateViewPager on every call; the new runnable advances one page and
     * posts itself again every ANIM_VIEWPAGER_DELAY for as long as sliding is allowed and the
     * adapter has pages.
     */
    public void runnable(final int size) {
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                if (!stopSliding) {
                    if (SlideAdapter != null && SlideAdapter.getCount() != 0)
                    {
                        if (size != 0) {
                            // From the last page the pager jumps back to the first; for example
                            // with 3 ads, item 2 goes to item 0, while items 0 and 1 move forward
                            // with animation.
                            if (mViewPager.getCurrentItem() == size - 1) {
                                mViewPager.setCurrentItem(0);
                            } else {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                            }
                            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                        }
                    }
                }
            }
        };

    }

    /**
     * Called by the ad adapter with the tapped ad's index; an ad with a null or empty link does
     * nothing, and any other link opens in CenterAdActivity.
     */
    @Override
    public void onClick(int position) {

        if (mListOfAds.get(position).getmAdLink() != null && !mListOfAds.get(position).getmAdLink().equals("")) {
            Intent intent = new Intent(getActivity(), CenterAdActivity.class);
            intent.putExtra("link", mListOfAds.get(position).getmAdLink());
            startActivity(intent);
        }

    }

    /**
     * The check uses resultCode, not requestCode, so any launched screen that returns 200 triggers
     * a full reload of news and ads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // flag is set to false so that the onResume that follows does not request a second page on
        // top of the page 1 fetched below.
        if (resultCode == 200) {
            flag = false;
            i =0;
            newsdata.clear();
            mListOfAds.clear();
            // Stops the rotation and drops the pager adapter so the next successful load rebuilds
            // the ad pager from fresh data.
            if (SlideAdapter != null) {
                handler.removeCallbacks(animateViewPager);
                rladd.setVisibility(View.GONE);
                SlideAdapter.notifyDataSetChanged();
                SlideAdapter= null;
            }
            demoListAdapter.notifyDataSetChanged();
            // With i reset to 0, this fetch requests page 1 and cancels any fetch still running.
            demoListAdapter.onScrollNext();
        }

    }

    /**
     * Wires the search action only if the menu contains it; each way of leaving or changing the
     * search resets i and newsdata and then loads page 1 with the new key.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchActionBar = menu.findItem(R.id.action_search);
        if (searchActionBar != null) {
            mMenu = menu;
            searchActionBar.setVisible(true);
            mSearchView = (SearchView) MenuItemCompat.getActionView(searchActionBar);


            // Closing the search empties the key and reloads the unfiltered list.
            ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEndFlag = false;
                    mSearchView.clearFocus();
                    mMenu.findItem(R.id.action_search).collapseActionView();
                    mSearchKey = "";
                    flag=true;
                    i=0;
                    newsdata.clear();
                    if(flag)
                     demoListAdapter.onScrollNext();
                }
            });
            // The hint is wrapped in a font tag and passed through Html.fromHtml to show it in
            // white.
            mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>"+getResources().getString(R.string.search_news)+ "</font>"));

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchEndFlag = true;
                    mSearchKey = query;
                    flag = true;
                    i = 0;
                    newsdata.clear();
                    if (flag)
                    demoListAdapter.onScrollNext();
                    mSearchView.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Only when the text becomes empty after a submitted search does this collapse
                    // the search, clear the key and reload, so typing without submitting sends
                    // nothing to the server.
                    if (newText.isEmpty() & searchEndFlag == true) {
                        searchEndFlag = false;
                        mSearchView.clearFocus();
                        mMenu.findItem(R.id.action_search).collapseActionView();
                        mSearchKey = "";
                        flag = true;
                        i = 0;
                        newsdata.clear();
                        if (flag)
                            demoListAdapter.onScrollNext();

                        View view = mSearchView;
                        if (view != null && getActivity() != null) {
                            // Hides the soft keyboard after the search view collapses, using the
                            // search view's window token.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    return false;
                }

            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

}
