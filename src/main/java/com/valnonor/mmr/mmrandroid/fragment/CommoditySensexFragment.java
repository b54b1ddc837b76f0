/*
 * Shows a sensex or commodity-index screen and keeps two rotating displays running on it. onCreate
 * reads the guest or normal flag and the id lists from the intent, sets the action bar, and starts
 * one of two AsyncTasks. Each task posts the same JSON request and parses a successful reply into
 * a Mmr_SensexDetails. It then stores that object in the singleton, puts a CommoditySenFragment
 * into the frame and feeds the ads to a ViewPager. A Handler advances the ViewPager every 5000 ms.
 * A second Handler cycles each grid stack through its sub-items. runnable() and runnableGrid()
 * must create their Handler and Runnable before anything posts to them, and onPause and onResume
 * stop and restart both chains.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnonor.mmr.mmrandroid.CirclePageIndicator;
import com.valnonor.mmr.mmrandroid.CommodityGrid;
import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.CommoditysensexGrid;
import com.valnonor.mmr.mmrandroid.adapter.GuestAddSlideAdapter;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMrOverviewImageClass;
import com.valnonor.mmr.mmrandroid.model.MmrCurrency;
import com.valnonor.mmr.mmrandroid.model.Mmr_AllCommodities;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.Mmr_SensexDetails;
import com.valnonor.mmr.mmrandroid.model.MmrstackUse;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommoditySensexFragment extends AppCompatActivity {
    public static ProgressDialog mProgressDialog;
    /**
     * Static, so every instance shares it; each finished load subtracts one from it.
     */
    public static int mProgressCount = 0;
    /**
     * Static and written on the background thread; if building or sending a request throws,
     * doInBackground returns whatever reply an earlier load left here.
     */
    public static String response = null;
    public MenuItem searchItem;
    LinearLayout comm_rates;
    LinearLayout related_news;
    AlertDialogManager alert;
    Context mcontext;
    String commodityname,sensex_report;
    View rootView;
    String commodity_index;
    TextView txt_commodity;
    GridView grid;
    Mmr_Login cur_normal_loginclass;
    String regId, message;
    Mmr_AllCommodities loginclass_commodity;
    CommodityGrid adapter;
    CommoditysensexGrid sensexadapter;
    TextView imgNameTxt;
    ImageView imageViewAdd;
    CheckBox finalclick;
    Mmr_GuestLogin loginclass;
    GridView gridname;
    FrameLayout fl_commodity;
    /**
     * Shared by both load tasks; each onPreExecute replaces it, so a later load's dialog is the
     * one that gets dismissed.
     */
    private ProgressDialog pd;
    String preexecut_title = "Search Results";
    String preexecut_subtitle = "Fetching Results";
    int gridJ = 1;
    boolean searchEndFlag = false;
    MmrCurrency currencynew;
    MmrData data;
    Mmr_Login normal_loginclass;
    String guest_user = "";
    /**
     * Set only after a load succeeds; the pager touch handler checks it for null before it reads
     * the ads.
     */
    Mmr_SensexDetails sensex;
    private ViewPager mViewPager;
    /**
     * Starts empty; the page listener is the only code that reads it.
     */
    private ArrayList<MMrOverviewImageClass> graph = new ArrayList<MMrOverviewImageClass>();
    private PagerAdapter SlideAdapter = null;

    /**
     * handler drives the ad pager and handlerGrid drives the grid; each Runnable posts itself
     * again, so removing its callbacks ends that chain.
     */
    private Handler handler, handlerGrid;
    private Runnable animateViewPager, animateGrid;
    /**
     * All three delays are 5000 ms, so auto-advance, restart after a touch and grid rotation share
     * one period.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 5000;
    private static final long ANIM_VIEWPAGER_GRID_DELAY = 5000;
    public static CommoditySensexFragment newsInstance() {
        CommoditySensexFragment commodity_fragment = new CommoditySensexFragment();
        return commodity_fragment;
    }
    /**
     * True while the user drags the pager; the slide Runnable checks it before moving or posting
     * again.
     */
    boolean stopSliding = false;
    private CharSequence mDrawerTitle;
    private CharSequence mDrawerSubTitle;
    private CharSequence mTitle;
    private CharSequence mSubTitle;


    SearchView mSearchView;
    /**
     * Both start as empty strings, not null, and that affects the branches in onCreate when the
     * intent has no extras.
     */
    String normalcommodity = "", guestcommodity = "";
    ArrayList<Newdata> senddata;
    ArrayList<Newdata> newdata;
    Newdata wsdata;
    private ArrayList<MmrCurrency> currency = new ArrayList<MmrCurrency>();
    RelativeLayout rl_sensex;
    CirclePageIndicator mIndicator;
    Menu mMenu;
    /**
     * IDs from the intent; each load sends every entry as an object {"rsg_id": id}.
     */
    ArrayList<String> rsg_array = new ArrayList<>();
    ArrayList<String> rsg_arraytemp = new ArrayList<>();
    ArrayList<String> group_array = new ArrayList<>();
    ArrayList<String> rsg_normal_array = new ArrayList<>();
    ArrayList<String> group_normal_array = new ArrayList<>();
    Button montly,weekly,yearly;
    /**
     * Holds one display entry per stack in the guest login; it grows on the first grid pass and is
     * updated in place after that.
     */
    private ArrayList<MmrstackUse> stackUse = new ArrayList<MmrstackUse>();
    MmrstackUse stack;
    RelativeLayout rl_button;
    RelativeLayout rladd;

    AsyncTask<Void, Void, Void> mRegisterTask;
    int no_of_sub;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensexvalue);
        mcontext=this;
        sensex_report="Sensex";
        // With no extras, both flags keep their empty strings. The action bar block below is
        // entered because "" is non-null, but its equals check fails, and the guest task is chosen
        // because guestcommodity is non-null.
        if (getIntent().getExtras() != null) {
            normalcommodity = getIntent().getStringExtra("normalcommodity");
            guestcommodity = getIntent().getStringExtra("guestcommodity");
            if (guestcommodity != null) {
                if (guestcommodity.equals(guestcommodity)) {
                    rsg_array = getIntent().getStringArrayListExtra("rsg_id");
                    rsg_arraytemp = getIntent().getStringArrayListExtra("rsg_id_temp");
                    group_array = getIntent().getStringArrayListExtra("group_array");
                    guestcommodity = getIntent().getStringExtra("guestcommodity");
                }
            }

            // If both flags are present, this block runs second, so its lists replace the ones
            // read for the guest flag; it also reads commodity_index.
            if (normalcommodity != null) {
                if (normalcommodity.equals(normalcommodity)) {
                    rsg_array = getIntent().getStringArrayListExtra("rsg_id");
                    rsg_arraytemp = getIntent().getStringArrayListExtra("rsg_id_temp");
                    group_array = getIntent().getStringArrayListExtra("group_array");
                    commodity_index = getIntent().getExtras().getString("commodity_index");

                }
            }
        }
        // The normal login supplies the subtitle on the normal path; the guest login supplies it
        // otherwise and feeds the grid rotation in onResume.
        normal_loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getGuestactiveLogin();
         loginclass_commodity = MMRSingletonClass.getInstance(getApplicationContext()).getAllCommodity();

        rladd = (RelativeLayout) findViewById(R.id.relativelayoutadd);
        comm_rates = (LinearLayout) findViewById(R.id.ln_commodityindex);
        mViewPager = (ViewPager)findViewById(R.id.view_pager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        related_news=(LinearLayout)findViewById(R.id.ln_newsguest);
        mTitle = mDrawerTitle = getTitle();

        if (normalcommodity != null) {

            // The action bar is configured only when the flag is exactly "normal_commodity". The
            // title is commodity_index if it equals "Commodity Index" ignoring case; for example,
            // "commodity index" is shown as given, and any other value shows "Sensex".
            if (normalcommodity.equals("normal_commodity")) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
                if (commodity_index.equalsIgnoreCase("Commodity Index")) {
                    getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + commodity_index + "</font>"));
                } else {
                    getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + sensex_report + "</font>"));
                }
                getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>Welcome " + normal_loginclass.get_contact_name() + "</font>"));

            }

        } else {
            // Reached only when extras exist without a normal flag; the subtitle uses the guest
            // login's contact name.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + sensex_report + "</font>"));
            getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>Welcome " + loginclass.get_contact_name() + "</font>"));

        }
        // Both tasks send the same request. They differ only in what they pass to the child
        // fragment: the guest flag, or the normal flag plus commodity_index.
        if (guestcommodity != null) {
            new CommoditySensexFragment.Loadsensexguest().execute();
        } else {
            new CommoditySensexFragment.Loadsensex().execute();
        }

        // Tapping the rates panel runs the load again, which replaces the child fragment and
        // builds a new pager adapter.
        comm_rates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {


                    if (guestcommodity != null) {
                        new CommoditySensexFragment.Loadsensexguest().execute();
                    } else {
                        new CommoditySensexFragment.Loadsensex().execute();
                    }

                } catch (Exception ex) {
                    MMRUtils.toastDisplay(getApplicationContext(), "No more data to post");
                }
            }
        });
        // Shows popular news in the same frame the sensex fragment uses, so the two replace each
        // other.
        related_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {


                    Fragment newFragment = new PopularNewsFragment();

                    Bundle bundle = new Bundle();

                    bundle.putString("news_type", "popular_news");


                    if (guestcommodity != null) {


                        // The guest flag goes into the bundle only when it equals the literal
                        // "guestcommodity"; any other non-null value leaves that key out.
                        if (guestcommodity.equals("guestcommodity")) {

                            bundle.putString("guestcommodity", "guestcommodity");
                        }
                    } else {
                        bundle.putString("guestcommodity", "normalcommodity");
                    }
                    bundle.putStringArrayList("rsg_id", rsg_array);
                    // set fragment arguments
                    newFragment.setArguments(bundle);
                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();

                    transaction.replace(R.id.new_frame, newFragment).commit();


                } catch (Exception ex) {
                    MMRUtils.toastDisplay(getApplicationContext(), "No more data to post");
                }
            }
        });

        mIndicator.setOnPageChangeListener(new CommoditySensexFragment.PageChangeListener());
        mViewPager.setOnPageChangeListener(new CommoditySensexFragment.PageChangeListener());

        // Returning false lets the ViewPager still handle the swipe; this listener only pauses and
        // resumes the auto-slide.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // On finger up, the slide restarts only when ads were loaded. runnable()
                        // removes the old callbacks and builds a new Handler before the post.
                        if (sensex != null&&sensex.get_adds().size() != 0) {
                            stopSliding = false;
                            runnable(sensex.get_adds().size());

                            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The first move event halts the chain; stopSliding keeps later move
                        // events from removing callbacks again.
                        if (handler != null && !stopSliding) {
                            stopSliding = true;
                            handler.removeCallbacks(animateViewPager);
                        }
                        break;
                }

                return false;

            }
        });

    }

    /**
     * Hides the soft keyboard when a tap that began with an EditText focused ends outside that
     * field.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The type check uses the focus from before dispatch, while the bounds below use the focus
        // after the event was handled.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the view's parent coordinates. For example, a
            // view at screen x 100 with left 20, touched at raw x 150, gives x = 150 + 20 - 100 =
            // 70, which is inside when 20 <= 70 < right.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            Log.d("Activity", "Touch event "+event.getRawX()+","+event.getRawY()+" "+x+","+y+" rect "+w.getLeft()+","+w.getTop()+","+w.getRight()+","+w.getBottom()+" coords "+scrcoords[0]+","+scrcoords[1]);
            // Left and top are inclusive and right is exclusive, but y equal to bottom still
            // counts as inside.
            if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ) {

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    /**
     * Loads the details for a normal user and shows them through the child fragment and the ad
     * pager.
     */
    public class Loadsensex extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(mcontext);
            pd.setTitle("Loading ...");
            pd.setMessage("Please wait...");
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("action", "stack_details");
                jobj.put(MMRConstant.USER_ID, MMRUtils.getUserId(mcontext));
                // For example, ids "4" and "9" produce [{"rsg_id":"4"},{"rsg_id":"9"}].
                JSONArray all_rgs = new JSONArray();
                JSONObject rsgs;
                for (int i = 0; i < rsg_array.size(); i++) {
                    rsgs = new JSONObject();
                    rsgs.put("rsg_id", rsg_array.get(i).toString());
                    all_rgs.put(rsgs);
                }
                JSONArray rsg_idsTemp = new JSONArray();
                JSONObject rsgs1;
                // Temporary ids go into a separate array under the key "rsg_idsTemp".
                for (int i = 0; i < rsg_arraytemp.size(); i++) {
                    rsgs1 = new JSONObject();
                    rsgs1.put("rsg_idsTemp", rsg_arraytemp.get(i).toString());
                    rsg_idsTemp.put(rsgs1);
                }
                jobj.put("rsg_id", all_rgs);
                jobj.put("rsg_idsTemp", rsg_idsTemp);


                response = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL, jobj);
            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            mProgressCount--;
            if (response != null) {
                try {

                    JSONObject jobj = new JSONObject(response);
                    String code = jobj.optString("code");

                    if (!TextUtils.isEmpty(response)) {
                        // optString gives "" when the key is missing, so a reply without a code is
                        // treated like any other non-200 code and shows the toast.
                        if (code.equals("200"))  // code=200 means success
                        {

                            // The "response" field holds JSON as a string, so it is parsed a
                            // second time.
                            String loginResponse = jobj.optString("response");
                            JSONObject jobj1 = new JSONObject(loginResponse);
                            sensex = new Mmr_SensexDetails(jobj1);
                            // Stored in the singleton before the child fragment is created.
                            MMRSingletonClass.getInstance(getApplicationContext()).setSensexDetails(sensex);
                            Fragment newFragment = new CommoditySenFragment();

                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("group_array", group_array);
                            bundle.putStringArrayList("rsg_array", rsg_array);
                            bundle.putString("normalcommodity", normalcommodity);
                            bundle.putString("commodity_index", commodity_index);
                            newFragment.setArguments(bundle);
                            FragmentTransaction transaction = getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.replace(R.id.new_frame, newFragment).commit();

                            // A new adapter is made on every successful load, so repeated loads
                            // replace the pager's pages instead of adding to them.
                            SlideAdapter = new GuestAddSlideAdapter(sensex, mcontext);

                            mViewPager.setAdapter(SlideAdapter);
                            mIndicator.setViewPager(mViewPager);

                            SlideAdapter.notifyDataSetChanged();
                            // Must run before the next line, because it creates handler and
                            // animateViewPager for the current ad count.
                            runnable(sensex.get_adds().size());

                            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                            // Depends on handlerGrid and animateGrid, which onResume builds
                            // through runnableGrid.
                            handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_DELAY);
                            // Changes the ad layout's existing params in place to pin it to the
                            // parent's bottom.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rladd.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);



                        } else {
                            MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
                        }

                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                    pd.dismiss();

                }


            }
            // Runs on every path, including a null reply and a parse failure, so the dialog never
            // stays open.
            pd.dismiss();
        }
    }

    /**
     * Same request and reply handling as Loadsensex; the child fragment gets the guest flag and no
     * commodity_index.
     */
    public class Loadsensexguest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(mcontext);
            pd.setTitle("Loading ...");
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("action", "stack_details");
                jobj.put(MMRConstant.USER_ID, MMRUtils.getUserId(mcontext));
                JSONArray all_rgs = new JSONArray();
                JSONObject rsgs;
                for (int i = 0; i < rsg_array.size(); i++) {
                    rsgs = new JSONObject();
                    rsgs.put("rsg_id", rsg_array.get(i).toString());
                    all_rgs.put(rsgs);
                }
                JSONArray rsg_idsTemp = new JSONArray();
                JSONObject rsgs1;
                for (int i = 0; i < rsg_arraytemp.size(); i++) {
                    rsgs1 = new JSONObject();
                    rsgs1.put("rsg_idsTemp", rsg_arraytemp.get(i).toString());
                    rsg_idsTemp.put(rsgs1);
                }
                jobj.put("rsg_id", all_rgs);
                jobj.put("rsg_idsTemp", rsg_idsTemp);


                response = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL, jobj);
            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            mProgressCount--;
            if (response != null) {
                try {

                    JSONObject jobj = new JSONObject(response);
                    String code = jobj.optString("code");

                    if (!TextUtils.isEmpty(response)) {
                        if (code.equals("200"))  // code=200 means success
                        {

                            String loginResponse = jobj.optString("response");
                            JSONObject jobj1 = new JSONObject(loginResponse);
                            sensex = new Mmr_SensexDetails(jobj1);
                            MMRSingletonClass.getInstance(getApplicationContext()).setSensexDetails(sensex);
                            Fragment newFragment = new CommoditySenFragment();

                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("group_array", group_array);
                            bundle.putStringArrayList("rsg_array", rsg_array);
                            // Only the guest flag goes into the bundle; commodity_index is left
                            // out.
                            bundle.putString("guestcommodity", guestcommodity);
                            newFragment.setArguments(bundle);
                            FragmentTransaction transaction = getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.replace(R.id.new_frame, newFragment).commit();

                            SlideAdapter = new GuestAddSlideAdapter(sensex, mcontext);

                            mViewPager.setAdapter(SlideAdapter);
                            mIndicator.setViewPager(mViewPager);

                            SlideAdapter.notifyDataSetChanged();
                            runnable(sensex.get_adds().size());

                            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                            handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_DELAY);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rladd.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);



                        } else {
                            MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
                        }

                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                    pd.dismiss();

                }


            }
            pd.dismiss();
        }
    }



    /**
     * Builds the grid Runnable without posting it. On the first pass, one entry per stack is added
     * from sub-item 0, with the last argument true when the stack has more than one sub-item. For
     * example, with 3 stacks and an empty list, i = 0, 1 and 2 each see a smaller size and add, so
     * the list reaches 3 and later ticks update in place.
     */
    public void runnableGrid(final Mmr_GuestLogin login) {

        handlerGrid = new Handler();
        animateGrid = new Runnable() {


            @Override
            public void run() {
                try {
                    for (int i = 0; i < login.get_stack().size(); i++) {
                        if (stackUse.size() == login.get_stack().size()) {
                            try {
                                // Shows the sub-item at the entry's position and moves the
                                // position forward. A null name leaves the position unchanged, so
                                // that item is tried again on the next tick.
                                if (login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_cname() != null) {
                                    stackUse.get(i).set_cname(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_cname());
                                    stackUse.get(i).set_avg(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_avg());
                                    stackUse.get(i).set_date(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_date());
                                    stackUse.get(i).set_ratestatus(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_ratestatus());
                                    stackUse.get(i).set_rate_status_img(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_rate_status_img());
                                    stackUse.get(i).set_diff(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_diff());

                                    stackUse.get(i).setCurrentPosi(stackUse.get(i).getCurrentPosi() + 1);


                                }
                            } catch (Exception c) {
                                // Moving past the last sub-item makes get throw, and this block
                                // wraps around to item 0 and position 1. For example, with 3
                                // sub-items the positions run 1, 2, 3, then wrap to 1.
                                stackUse.get(i).set_cname(login.get_stack().get(i).get_SUBSTACK().get(0).get_cname());
                                stackUse.get(i).set_avg(login.get_stack().get(i).get_SUBSTACK().get(0).get_avg());
                                stackUse.get(i).set_date(login.get_stack().get(i).get_SUBSTACK().get(0).get_date());
                                stackUse.get(i).set_ratestatus(login.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus());
                                stackUse.get(i).set_rate_status_img(login.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img());
                                stackUse.get(i).set_diff(login.get_stack().get(i).get_SUBSTACK().get(0).get_diff());

                                stackUse.get(i).setCurrentPosi(1);

                            }

                        } else {
                            stack = new MmrstackUse(login.get_stack().get(i).get_SUBSTACK().get(0).get_cname(), login.get_stack().get(i).get_SUBSTACK().get(0).get_avg(), login.get_stack().get(i).get_SUBSTACK().get(0).get_date(), login.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus(), login.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img(), login.get_stack().get(i).get_SUBSTACK().get(0).get_diff(), login.get_stack().get(i).get_SUBSTACK().get(0).get_color(), login.get_stack().get(i).get_SUBSTACK().size() <= 1 ? false : true);
                            stackUse.add(stack);
                        }

                    }

                    adapter.notifyDataSetChanged();

                    // The repost happens only when the whole pass finishes; any exception caught
                    // below ends the rotation until the Runnable is posted again.
                    handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };

    }

    /**
     * Builds the slide Runnable for the given ad count and first removes the pending callbacks of
     * the previous one, so two chains never run at once.
     */
    public void runnable(final int size) {

        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        handler = new Handler();
        animateViewPager = new Runnable() {


            @Override
            public void run() {
                if (!stopSliding) {
                    // With size 3, the pages go 0, 1, 2 and then jump back to 0 without animation;
                    // other steps scroll smoothly.
                    if (mViewPager.getCurrentItem() == size - 1) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                    // While stopSliding is true the chain does not post again, so only a touch-up
                    // or onResume starts it again.
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }


    /**
     * Stops the grid rotation and the ad slide while the screen is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Either Handler may still be null if no load has finished before the first pause.
        if (handlerGrid != null) {
            handlerGrid.removeCallbacks(animateGrid);
        }
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }

    }

    /**
     * Rebuilds the grid Runnable from the guest login with a new Handler on each resume; onPause
     * already removed the old chain's callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        runnableGrid(loginclass);

        handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_DELAY);
        // The ad slide restarts only if an earlier load created it; removing the callbacks first
        // keeps two posts from stacking.
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    break;

                case ViewPager.SCROLL_STATE_SETTLING:
                    break;

                case ViewPager.SCROLL_STATE_IDLE:
                    ArrayList<MMrOverviewImageClass> modelObject = graph;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * Set the title of the activity
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // The title is placed inside an HTML font tag, so markup characters in the title are read
        // as HTML.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>"+mTitle+"</font>"));
    }

    /**
     * Set the sub title of the activity
     */
    public void setSubtitle(CharSequence subtitle) {
        mSubTitle = subtitle;
        // Same HTML wrapping as setTitle, applied to the action bar subtitle.
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+mSubTitle+"</font>"));
    }

    private CharSequence getSubTitle() {

        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        // Pops the framework fragment manager's back stack, not the support one, then finishes the
        // activity; returning true marks the item handled.
        case android.R.id.home:

            getFragmentManager().popBackStack();
            finish();

            break;

        default:
            return super.onOptionsItemSelected(item);
        }

        return true;
    }



}
