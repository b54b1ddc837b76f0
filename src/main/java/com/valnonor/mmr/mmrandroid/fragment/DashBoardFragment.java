/*
 * Builds the dashboard screen: it either reloads the user's login data from the server through
 * LoadUser, or reuses the active login held by MMRSingletonClass, then fills an ad slider and a
 * commodity rate grid and puts a commodity list or single-commodity fragment into R.id.new_frame.
 * Two Handler loops share fragment fields: runnable advances the ViewPager every five seconds
 * unless a drag has set stopSliding, and runnableGrid cycles each stackUse entry through its
 * stack's sub items and refreshes the CommodityGrid adapter. The options menu's SearchView and
 * passDataToFragment both start Commodity_Search, whose results fill the grid_commodity view and
 * open a SubcommodityFragment on tap. onCreate calls registerFCM, which obtains a Firebase
 * instance token and posts it to the server through updateDeviceId. handler, handlerGrid and their
 * runnables are created by runnable and runnableGrid, so those must run before any postDelayed
 * that uses them.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ca.welnotra.widget.InfiniteScrollListAdapter;

import com.valnonor.mmr.mmrandroid.CirclePageIndicator;
import com.valnonor.mmr.mmrandroid.CommodityGrid;
import com.valnonor.mmr.mmrandroid.CommonUtilities;
import com.valnonor.mmr.mmrandroid.EventListener;
import com.valnonor.mmr.mmrandroid.MainActivity;
import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.SingleCommodity;
import com.valnonor.mmr.mmrandroid.adapter.AddSlideAdapter;
import com.valnonor.mmr.mmrandroid.adapter.CommodityGridSearch;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRComm_Search;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMrOverviewImageClass;
import com.valnonor.mmr.mmrandroid.model.MmrCurrency;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.MmrstackUse;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FragmentCommunicator so MainActivity can forward search text to passDataToFragment,
 * and CommodityFragment.clickListener so taps in the commodity list come back to onClick.
 */
public class DashBoardFragment extends Fragment implements EventListener.FragmentCommunicator, CommodityFragment.clickListener {
    String message, guest_user ="";
    /**
     * Static, so it is shared by every instance of this fragment; LoadUser's doInBackground writes
     * it and returns the same value.
     */
    public static String response;
    View rootView;
    AsyncTask<Void, Void, Void> mRegisterTask;
    String regId = "";
    ArrayList<Newdata> newdata, senddata;
    Mmr_Login loginclass;
    MmrstackUse stack;
    MmrCurrency currencynew;
    private TextView mContactText;
    RelativeLayout rl_button, rladd;
    ImageView imageViewAdd;
    TextView imgNameTxt;
    LinearLayout comm_rates, more_graphs, related_news;
    private Button mContactUs;
    FrameLayout fl_commodity;
    Button weekly, montly, yearly;
    CommodityGrid adapter;
    GridView gridname;
    RelativeLayout rl_sensex;
    private RelativeLayout mContactUsLayout;
    /**
     * Subscription count read from the login; it picks between the multi-commodity list and the
     * single-commodity screen, with a slightly different threshold in onCreateView and UpdateUi.
     */
    int no_of_sub;

    private ViewPager mViewPager;
    CirclePageIndicator mIndicator;
    AlertDialogManager alert;
    /**
     * Both are replaced by a new Handler on every call of runnable or runnableGrid, so
     * removeCallbacks only reaches callbacks posted on the current instance.
     */
    private Handler handler, handlerGrid;
    /**
     * All delays are in milliseconds: five seconds between slides, after a drag, and between grid
     * refreshes.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 5000;
    private Runnable animateViewPager, animateGrid;
    private static final long ANIM_VIEWPAGER_GRID_DELAY = 5000;

    /* GridViewAdapter */
    GridView grid;
    /**
     * Title and message of the next Commodity_Search progress dialog; its onPreExecute switches
     * them to the commodity-group texts right after use, so only the search that follows a submit
     * or passDataToFragment shows these values.
     */
    String preexecut_title = "Search Results";
    String preexecut_subtitle = "Fetching Results";
    private ProgressDialog pd;
    Context mcontext;
    Menu mMenu;
    public MenuItem searchItem;
    SearchView mSearchView;
    int  gridJ = 1;
    /**
     * Set when a query is submitted; while true, clearing the search text reloads the unfiltered
     * list in onQueryTextChange.
     */
    boolean searchEndFlag = false;
    /**
     * Set by onCreateView's single-subscription branch and read by onCreateOptionsMenu to hide the
     * search item.
     */
    boolean singleCommodity = false;

    /*slideImg*/
    private ArrayList<MMrOverviewImageClass> graph = new ArrayList<MMrOverviewImageClass>();
    private PagerAdapter SlideAdapter = null;
    /**
     * Shared between the slide runnable and the touch listeners: true stops the runnable from
     * showing the next page and from re-posting itself.
     */
    boolean stopSliding = false;

    /**
     * One entry per stack of the active login, built from its first sub item; the grid adapter
     * renders this list and runnableGrid rewrites its entries in place.
     */
    private ArrayList<MmrstackUse> stackUse = new ArrayList<MmrstackUse>();
    private ArrayList<MmrCurrency> currency = new ArrayList<MmrCurrency>();
    MmrData data;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static DashBoardFragment newsInstance() {
        return new DashBoardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Token registration runs once per creation of the fragment, independent of whether the
        // user data is reloaded.
        registerFCM();
        setHasOptionsMenu(true);
        // Receives CommonUtilities.displayMessage broadcasts until onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the export flag is passed, so the receiver only gets broadcasts sent
            // from inside the app.
            getActivity().registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mcontext is the host activity; onCreateView assigns it again before building the views.
        mcontext = getActivity();

        // Registers this fragment as the activity's search target; if the host is not a
        // MainActivity the cast throws and the exception is ignored, leaving search forwarding
        // unwired.
        try {
            ((MainActivity) mcontext).fragmentCommunicator = this;
        } catch (Exception e) {
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dashboard, container, false);
        mcontext = getActivity();

        alert = new AlertDialogManager();
        rladd = rootView.findViewById(R.id.relativelayoutadd);
        mViewPager = rootView.findViewById(R.id.view_pager);
        mIndicator = rootView.findViewById(R.id.indicator);

        imgNameTxt = rootView.findViewById(R.id.img_name);
        comm_rates = rootView.findViewById(R.id.ln_commodity);
        more_graphs = rootView.findViewById(R.id.ln_graphs);
        related_news = rootView.findViewById(R.id.ln_news);

        mContactUsLayout = rootView.findViewById(R.id.contact_us_layout);
        mContactUs = rootView.findViewById(R.id.contact_us);
        mContactText = rootView.findViewById(R.id.contact_textview);

        // With a stored login status the data is fetched again; mProgressCount is raised here and
        // lowered in LoadUser.onPostExecute, so the shared progress dialog closes only when every
        // pending load has finished.
        if (MMRUtils.getLoginStatus(mcontext)) {
            MainActivity.mProgressCount++;
            new LoadUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Without a login status the screen is built at once from the login already held by
            // MMRSingletonClass; loginclass must be non-null here.
            loginclass = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getActiveLogin();
            SlideAdapter = new AddSlideAdapter(loginclass,mcontext);
            mViewPager.setAdapter(SlideAdapter);
            mIndicator.setViewPager(mViewPager);
            SlideAdapter.notifyDataSetChanged();
            // Initialize animation
            runnable(loginclass.get_adds().size());
            // handler and animateViewPager were just created by the runnable call above.
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
            // animateGrid exists only if runnableGrid already ran for this instance, for example
            // when the view is rebuilt after onResume; on the first creation it is null and
            // nothing is posted.
            if (animateGrid != null) {
                handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_DELAY);
            }

            no_of_sub = loginclass.get_noofsubscription();
            System.out.println("no_of_sub" + no_of_sub);
            for (int i = 0; i < loginclass.get_stack().size(); i++) {
                // has tells the grid entry whether the stack has more than one sub item to rotate
                // through; get(0) requires each stack to have at least one sub item or an
                // IndexOutOfBoundsException is thrown.
                boolean has = loginclass.get_stack().get(i).get_SUBSTACK().size() > 1;
            stack = new MmrstackUse(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_cname(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_avg(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_date(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_diff(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_color(), has);
                stackUse.add(stack);
            }
            // More than one subscription shows the commodity list; here a count of exactly one
            // goes to the single-commodity branch.
            if (no_of_sub > 1) {
                adapter = new CommodityGrid(mcontext, stackUse);
                grid = (GridView) rootView.findViewById(R.id.grid_dashboard);
                grid.setAdapter(adapter);
                // runnableGrid must run before postDelayed because it creates handlerGrid and
                // animateGrid.
                runnableGrid(loginclass);
                handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);

                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                            final long id) {


                    }
                });

                // The list fragment receives this fragment as its click listener, so a tap reaches
                // onClick below.
                CommodityFragment fragment = CommodityFragment.newsInstance(DashBoardFragment.this);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // replace without addToBackStack, so Back does not return to whatever was in
                // new_frame before.
                fragmentManager.beginTransaction().replace(R.id.new_frame, fragment).commit();
            } else {
                // searchItem comes from onCreateOptionsMenu, which may run after this branch, so
                // the menu hides it there as well.
                singleCommodity = true;
                if (searchItem != null) {
                    searchItem.setVisible(false);
                }
                adapter = new CommodityGrid(mcontext, stackUse);
                grid = (GridView) rootView.findViewById(R.id.grid_dashboard);
                grid.setAdapter(adapter);

                runnableGrid(loginclass);
                handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);

                // Create fragment and give it an argument for the selected article
                Fragment fragment = new SingleCommodity();
                Bundle args1 = new Bundle();
                // The single-commodity screen always shows the first commodity of the login;
                // get(0) needs a non-empty commodity list.
                args1.putString("type", loginclass.get_commodity().get(0).get_rsg_id());
                args1.putString("commodityname", loginclass.get_commodity().get(0).get_group_name());
                args1.putString("display_type", loginclass.get_commodity().get(0).getDisplay_type());
                args1.putString("graph_status", loginclass.get_commodity().get(0).getmGraphStatus());
                fragment.setArguments(args1);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.new_frame, fragment).commit();
                // The layout params are changed in place to pin the ad layout to the bottom of its
                // parent.
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rladd.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }


            // Each view gets its own PageChangeListener instance.
            mIndicator.setOnPageChangeListener(new PageChangeListener());
            mViewPager.setOnPageChangeListener(new PageChangeListener());

			 mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    // A drag (ACTION_MOVE) stops the automatic slides and lifting the finger
                    // (ACTION_UP) restarts them with a fresh runnable, but only when the login has
                    // at least one ad.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            // stop the automatic sliding while dragging
                            if (handler != null && !stopSliding) {
                                stopSliding = true;
                                handler.removeCallbacks(animateViewPager);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (loginclass != null) {
                                if (loginclass.get_adds().size() != 0) {
                                    stopSliding = false;
                                    // Initialize animation
                                    runnable(loginclass.get_adds().size());
                                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                        // Returning false lets the ViewPager still process the touch, so manual
                        // swiping keeps working.
                        return false;
                }
            });
        }

        // The contact button asks MainActivity to open its item 8 with an empty argument.
        mContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).selectItem(8,"");
            }
        });
        return rootView;
    }

    /**
     * positioin indexes loginclass.get_commodity(), so it must follow the order of that list; the
     * chosen group's id, name, display type and graph status are passed to SubcommodityFragment.
     */
    @Override
    public void onClick(int positioin) {
        Fragment fragment = new SubcommodityFragment();
        Bundle args = new Bundle();
        args.putString("rsgid", loginclass.get_commodity().get(positioin).get_rsg_id());
        args.putString("commodityname", loginclass.get_commodity().get(positioin).get_group_name());
        args.putString("display_type", loginclass.get_commodity().get(positioin).getDisplay_type());
        args.putString("graph_status", loginclass.get_commodity().get(positioin).getmGraphStatus());
        fragment.setArguments(args);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Unlike the initial list, this replace goes on the back stack under "report", so Back
        // returns to the commodity list.
        fragmentManager.beginTransaction().replace(R.id.new_frame, fragment).addToBackStack("report").commit();

    }

    /**
     * Builds the slide loop for size pages: on each tick it moves to the next page or wraps to the
     * first. With size 3, page 2 goes to 0 and page 0 goes to 1 with smooth scrolling; the
     * runnable re-posts itself only while stopSliding is false, so setting the flag ends the loop.
     */
    public void runnable(final int size) {
				// The no-argument Handler binds to the calling thread's looper, which is the main
				// thread for every caller here.
				handler = new Handler();
				animateViewPager = new Runnable() {
					public void run() {
						if (!stopSliding) {
							if (mViewPager.getCurrentItem() == size - 1) {
								mViewPager.setCurrentItem(0);
							} else {
								mViewPager.setCurrentItem(
										mViewPager.getCurrentItem() + 1, true);
							}
							handler.postDelayed(animateViewPager,
									ANIM_VIEWPAGER_DELAY);
						}
					}
				};
	}

    /**
     * Called from the load tasks' onPostExecute after they make the new login active; it rebuilds
     * the slider, appends grid entries, closes the shared progress dialog if no load is pending,
     * then picks the screen from OTP status, offline status and subscription count.
     */
    private void UpdateUi() {
        loginclass = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getActiveLogin();
        SlideAdapter = new AddSlideAdapter(loginclass, mcontext);

        mViewPager.setAdapter(SlideAdapter);
        mIndicator.setViewPager(mViewPager);
        SlideAdapter.notifyDataSetChanged();
        // Initialize animation
        runnable(loginclass.get_adds().size());
        // Puts the greeting and contact name into the action bar subtitle now that loginclass is
        // set.
        UpdateActionBarTitle();
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);

        no_of_sub = loginclass.get_noofsubscription();
        System.out.println("no_of_sub" + no_of_sub);

        // Entries are appended without clearing stackUse, so entries added by earlier calls stay
        // in the list.
        for (int i = 0; i < loginclass.get_stack().size(); i++) {
            boolean has = loginclass.get_stack().get(i).get_SUBSTACK().size() > 1;
            stack = new MmrstackUse(loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_cname(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_avg(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_date(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_diff(), loginclass.get_stack().get(i).get_SUBSTACK().get(0).get_color(), has);
            stackUse.add(stack);
        }

        // Only the last finished load closes the dialog; while mProgressCount is above zero
        // another request is still running.
        if (MainActivity.mProgressCount <= 0  && MainActivity.mProgressDialog != null) {
            MainActivity.mProgressDialog.dismiss();
        }

        // getmOtpStatus must be non-null; the "5" case shows the contact-admin layout with its own
        // message and builds no commodity views.
        if (loginclass.getmOtpStatus().equals("5")) {
            mContactUsLayout.setVisibility(View.VISIBLE);
            mContactText.setText("To enjoy the privileges of commodity rates, please contact admin");
        } else if(loginclass.ismOfflineStatus()) {
            mContactUsLayout.setVisibility(View.VISIBLE);
        } else {
            mContactUsLayout.setVisibility(View.GONE);
            // Here one or more subscriptions show the list, so a count of exactly one is treated
            // as a list.
            if (no_of_sub >= 1) {
                adapter = new CommodityGrid(mcontext, stackUse);
                grid = (GridView) rootView.findViewById(R.id.grid_dashboard);
                grid.setAdapter(adapter);
                runnableGrid(loginclass);
                handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);

                CommodityFragment fragment = CommodityFragment.newsInstance(DashBoardFragment.this);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.new_frame, fragment).commit();
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rladd.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            } else if (no_of_sub == 0) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setMessage("Please choose a subscription plan to proceed").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        MMRUtils.setPosition(mcontext, 3);
                        MainActivity.instance.selectItem(3,"");
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                searchItem.setVisible(false);
                adapter = new CommodityGrid(mcontext, stackUse);
                grid = (GridView) rootView.findViewById(R.id.grid_dashboard);
                grid.setAdapter(adapter);

                runnableGrid(loginclass);
                handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);

                // Create fragment and give it an argument for the selected article
                Fragment fragment = new SingleCommodity();
                Bundle args1 = new Bundle();
                args1.putString("type", loginclass.get_commodity().get(0).get_rsg_id());
                args1.putString("commodityname", loginclass.get_commodity().get(0).get_group_name());
                args1.putString("display_type", loginclass.get_commodity().get(0).getDisplay_type());
                args1.putString("graph_status", loginclass.get_commodity().get(0).getmGraphStatus());
                fragment.setArguments(args1);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.new_frame, fragment).commit();
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rladd.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        }

        // The listeners are set again because UpdateUi replaced the adapter; the touch handling
        // matches onCreateView's.
        mIndicator.setOnPageChangeListener(new PageChangeListener());
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // stop the automatic sliding while dragging
                        if (handler != null && !stopSliding) {
                            stopSliding = true;
                            handler.removeCallbacks(animateViewPager);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (loginclass != null) {
                            if (loginclass.get_adds().size() != 0) {
                                stopSliding = false;
                               // Initialize animation
                                if (loginclass.get_adds() != null) {
                                    runnable(loginclass.get_adds().size());
                                }
                                handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Builds the grid loop for login. On each tick, stack i's entry is rewritten from the sub item
     * at its current position, which is then advanced; reading past the end throws and the catch
     * shows sub item 0 with position 1. For a stack of 3 sub items, positions 1 and 2 show items 1
     * and 2, then get(3) throws and item 0 is shown with position 1.
     */
    public void runnableGrid(final Mmr_Login login) {
        handlerGrid = new Handler();
        animateGrid = new Runnable() {
            public void run() {
                try {
                    for (int i = 0; i < login.get_stack().size(); i++) {
                        // While stackUse and the stacks differ in size, each pass appends instead
                        // of rotating; starting from an empty list with three stacks, i = 0, 1 and
                        // 2 each append, after which the sizes match.
                        if (stackUse.size() == login.get_stack().size()) {
                            try {
                                // A null name leaves the entry and its position unchanged for this
                                // tick.
                                if (login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_cname() != null) {
                                    stackUse.get(i).set_cname(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_cname());
                                    stackUse.get(i).set_avg(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_avg());
                                    stackUse.get(i).set_date(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_date());
                                    stackUse.get(i).set_ratestatus(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_ratestatus());
                                    stackUse.get(i).set_rate_status_img(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_rate_status_img());
                                    stackUse.get(i).set_diff(login.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_diff());
                                    stackUse.get(i).setCurrentPosi(stackUse.get(i).getCurrentPosi() + 1);
                                }
                            } catch (Exception e) {
                                // past the last sub item: wrap around to the first one
                                stackUse.get(i).set_cname(login.get_stack().get(i).get_SUBSTACK().get(0).get_cname());
                                stackUse.get(i).set_avg(login.get_stack().get(i).get_SUBSTACK().get(0).get_avg());
                                stackUse.get(i).set_date(login.get_stack().get(i).get_SUBSTACK().get(0).get_date());
                                stackUse.get(i).set_ratestatus(login.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus());
                                stackUse.get(i).set_rate_status_img(login.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img());
                                stackUse.get(i).set_diff(login.get_stack().get(i).get_SUBSTACK().get(0).get_diff());
                                stackUse.get(i).setCurrentPosi(1);
                            }
                        } else {
                            boolean has = login.get_stack().get(i).get_SUBSTACK().size() > 1;
                            stack = new MmrstackUse(login.get_stack().get(i).get_SUBSTACK().get(0).get_cname(), login.get_stack().get(i).get_SUBSTACK().get(0).get_avg(), login.get_stack().get(i).get_SUBSTACK().get(0).get_date(), login.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus(), login.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img(), login.get_stack().get(i).get_SUBSTACK().get(0).get_diff(), login.get_stack().get(i).get_SUBSTACK().get(0).get_color(), has);
                            stackUse.add(stack);
                        }
                    }
                    // The adapter is refreshed once after every entry is updated, then the tick
                    // re-posts itself.
                    adapter.notifyDataSetChanged();
                    handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the grid loop is cancelled here; slide callbacks on handler stay posted.
        if (handlerGrid != null) {
            handlerGrid.removeCallbacks(animateGrid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh loop is built with the current loginclass; if a LoadUser call is still pending
        // and loginclass is null, the first tick throws inside run, is caught, and the loop ends
        // until UpdateUi starts it again.
        runnableGrid(loginclass);
        handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);
    }


    /**
     * Reloads the login data for the stored contact number and device id with OTP disabled, then
     * stores it and refreshes the screen.
     */
    public class LoadUser extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            // The progress dialog belongs to MainActivity and is shared by every pending load, so
            // it is shown only when not already visible.
            if (MainActivity.mProgressDialog != null && !MainActivity.mProgressDialog.isShowing()) {
                MainActivity.mProgressDialog.show();
            }
        }

        @Override
        protected String doInBackground(final Void... params) {

            try {
                // The contact number, device id and otp_enable flag go in the query string of the
                // login URL.
                String apiURL = MMRConstant.BASE_URL + MMRConstant.LOGIN_URL
                        + "&contactno=" + MMRUtils.getUserName(mcontext)
                        + "&deviceid=" + MMRUtils.getDeviceId(mcontext)
                        + "&otp_enable=" + 0;
                // The result is kept in the static response field; if the request throws, it is
                // cleared, so no value from a previous call is returned.
                response = MMRUtils.getWebServiceTask(apiURL, null);
            } catch (final Exception e) {
                // Cleared here so the static field cannot carry a value over from an earlier call.
                response = null;
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return response;

        }

        @Override
        protected void onPostExecute(final String result) {
            // Lowered before any check so the count falls back even when the request failed.
            MainActivity.mProgressCount--;
            if (result != null) {
                try {
                    Log.e("response", result);
                    // A parse failure goes to the catch below, which dismisses the dialog whatever
                    // the pending count.
                    final JSONObject jobj = new JSONObject(result);
                    final String code = jobj.optString("code");
                    if (!TextUtils.isEmpty(result)) {
                        if (code.equals("200")) {
                            // The response field holds a JSON object encoded as a string, so it is
                            // parsed a second time.
                            final String response = jobj.optString("response");
                            final JSONObject resArray = new JSONObject(response);
                            // This is to check otp status
                            if (resArray.has("otp_status")) {
                                // A "2" status shows the server's message, clears the stored user
                                // data and closes the activity.
                                if (resArray.optString("otp_status").equals("2")) {
                                    Toast.makeText(getActivity(), resArray.optString("message"), Toast.LENGTH_LONG).show();
                                    MMRUtils.clearData(getActivity());
                                    getActivity().finish();
                                } else {
                                    // Any other OTP status is treated as a valid login.
                                    Mmr_Login login = new Mmr_Login(resArray);
                                    // Stores the raw response string together with the current
                                    // user id and name, then makes the parsed login active before
                                    // UpdateUi reads it back.
                                    MMRUtils.setLoginDataToPreference(mcontext,response, MMRUtils.getUserId(mcontext)
                                            , MMRUtils.getUserName(mcontext)
                                            , MMRUtils.getPassword(mcontext));
                                    MMRSingletonClass.getInstance(mcontext.getApplicationContext()).setActiveLogin(login);
                                    UpdateUi();
                                }
                            } else if (MainActivity.mProgressCount <= 0 && MainActivity.mProgressDialog != null) {
                                MainActivity.mProgressDialog.dismiss();
                            }
                        } else {
                            // Any code other than 200 is shown to the user as a network error.
                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                            if (MainActivity.mProgressCount <= 0 && MainActivity.mProgressDialog != null) {
                                MainActivity.mProgressDialog.dismiss();
                            }
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (MainActivity.mProgressDialog != null) {
                        MainActivity.mProgressDialog.dismiss();
                    }
                }
            } else if (MainActivity.mProgressCount <= 0 && MainActivity.mProgressDialog != null) {
                MainActivity.mProgressDialog.dismiss();
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (graph == null) {
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(final int index) {

        }
    }

    /**
     * Does nothing until a login is loaded; the text is colored through an HTML font tag.
     */
    private void UpdateActionBarTitle() {
        if (loginclass != null) {
            // display login Details
            ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting() + loginclass.get_contact_name() + "</font>"));
        }
    }

    /**
     * Token retrieval is asynchronous and the listener runs later; on failure it logs and returns
     * without contacting the server, and on success it stores the token and sends it with
     * updateDeviceId.
     */
    private void registerFCM() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e(InfiniteScrollListAdapter.TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        regId = task.getResult().getToken();

                        if (regId != null) {
                            MMRUtils.setGCMId(getActivity(), regId);
                            new updateDeviceId().execute(regId);
                        }
                        Log.d(InfiniteScrollListAdapter.TAG, regId);
                    }
                });
    }

    /**
     * Posts a JSON body with action, type, the token as gcmid, and the user id and device id when
     * they are stored; null ids are left out of the body.
     */
    private class updateDeviceId extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(final String... args) {
            final JSONObject jobj = new JSONObject();
            try {
                jobj.put("action", "update_deviceid");
                if (MMRUtils.getUserId(getActivity()) != null) {
                    jobj.put("userid", MMRUtils.getUserId(getActivity()));
                }
                jobj.put("type", "android");
                jobj.put("gcmid", args[0]);
                if (MMRUtils.getDeviceId(getActivity()) != null) {
                    jobj.put("deviceid", MMRUtils.getDeviceId(getActivity()));
                }

            } catch (final JSONException e) {
                e.printStackTrace();
            }

            final String response = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + "/webservice/pushclient.php", jobj);
            return response;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // isAdded guards the getString and getActivity calls, which need an attached fragment;
            // the reply is only logged.
            if (isAdded()) {
                if (result != null) {
                    try {
                        final JSONObject jobj = new JSONObject(result);
                        final String code = jobj.optString("code");
                        if (code.equals("200")) {
                            if (getString(R.string.server_registered) != null) {
                                Log.e("success", getActivity().getString(R.string.server_registered));
                            }
                        } else {
                            Log.e("error", getActivity().getString(R.string.server_register_error));
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The receiver registered in onCreate is removed before the superclass call; an exception,
     * such as for a receiver that is no longer registered, is ignored.
     */
    @Override
    public void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        try {
            getActivity().unregisterReceiver(mHandleMessageReceiver);
        } catch (final Exception e) {
        }
        super.onDestroy();
    }

    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            intent.getExtras().getString("message");
        }
    };

    /**
     * The search item is hidden when the single-commodity branch already ran; otherwise the
     * SearchView's close button, hint and query listener are wired here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.activity_dashboard, menu);

        searchItem = menu.findItem(R.id.action_search);
        mMenu = menu;
        searchItem.setVisible(!singleCommodity);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        // Closing the search resets the flag, collapses the view and reloads the full list with an
        // empty query.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload the unfiltered results
                searchEndFlag = false;
                mSearchView.clearFocus();
                menu.findItem(R.id.action_search).collapseActionView();
                new Commodity_Search().execute("");
            }
        });

        // The hint is wrapped in an HTML font tag to draw it in white.
        mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + getResources().getString(R.string.hintSearchMess) + "</font>"));

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                /* use the `query` string for whatever you need at this moment
                 * it will contain whatever was typed in the searchView when the users clicked search on his keyboard*/
                searchEndFlag = true;
                preexecut_title = "Search Results";
                preexecut_subtitle = "Fetching Results";

                // The progress texts are set before execute because Commodity_Search's
                // onPreExecute reads them.
                new Commodity_Search().execute(query);
                mSearchView.clearFocus();
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                /*important, how to catch the closing of the searchView */
                if (newText.isEmpty() & searchEndFlag) {
                    searchEndFlag = false;
                    mSearchView.clearFocus();
                    menu.findItem(R.id.action_search).collapseActionView();
                    new Commodity_Search().execute("");
                    if (mSearchView != null && getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs a commodity search for params[0] for the current user; an empty string reloads the
     * unfiltered list, and the result replaces the grid_commodity adapter.
     */
    public class Commodity_Search extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {

            // A new dialog is stored in pd on every run and dismissed in onPostExecute.
            pd = new ProgressDialog(mcontext);
            pd.setTitle(preexecut_title);
            pd.setMessage(preexecut_subtitle);
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            preexecut_title = "Commodity Group";
            preexecut_subtitle = "Fetching Commodities";
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(final String... params) {

            String response = null;
            try {

                // loginclass must be non-null, since its user id is read while building the URL.
                String commodityUrl = MMRConstant.BASE_URL + MMRConstant.COMMODITY_SEARCH
                        + "&&userid=" + loginclass.get_userid()
                        + "&&commodity=" + MMRUtils.appendSpace(params[0]);

                response = MMRUtils.getWebServiceTask(commodityUrl, null);
            } catch (final Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String result) {
            if (result != null) {
                try {
                    final JSONObject jobj = new JSONObject(result);
                    final String code = jobj.optString("code");
                    if (!TextUtils.isEmpty(result)) {
                        if (code.equals("200")) {
                            final String response = jobj.optString("response");
                            // An empty response string leaves the current results on screen.
                            if (!response.equals("")) {
                                final JSONObject resobj = new JSONObject(response);
                                final MMRComm_Search search = new MMRComm_Search(resobj);

                                // A "404" status shows a dialog whose OK restores the commodity
                                // list fragment; the code below still runs and sets an adapter
                                // built from the same reply.
                                if (search.getStatuscode().equals("404")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                                    builder.setMessage("No matching commodity.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            CommodityFragment fragment = CommodityFragment.newsInstance(DashBoardFragment.this);
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            fragmentManager.beginTransaction().replace(R.id.new_frame, fragment).commit();
                                            mSearchView.setFocusable(false);
                                            mMenu.findItem(R.id.action_search).collapseActionView();
                                            if (mSearchView != null) {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                                            }
                                        }
                                    });
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                                // This local adapter is separate from the grid's adapter field, so
                                // the rate grid and its loop are not affected.
                                final CommodityGridSearch adapter = new CommodityGridSearch(mcontext, search);
                                gridname = (GridView) rootView.findViewById(R.id.grid_commodity);
                                gridname.setAdapter(adapter);

                                gridname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(final AdapterView<?> parent, final View view, final int arg2, final long arg3) {

                                        mSearchView.setFocusable(false);
                                        mMenu.findItem(R.id.action_search).collapseActionView();
                                        if (mSearchView != null) {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                                        }

                                        final Fragment fragment = new SubcommodityFragment();
                                        final Bundle args = new Bundle();
                                        // arg2 indexes the search result's commodity list, in the
                                        // order the adapter was built from.
                                        args.putString("rsgid", search.get_commodity().get(arg2).get_rsg_id());
                                        args.putString("commodityname", search.get_commodity().get(arg2).get_group_name());
                                        args.putString("display_type", search.get_commodity().get(arg2).getDisplay_type());
                                        args.putString("graph_status", search.get_commodity().get(arg2).getmGraphStatus());
                                        fragment.setArguments(args);

                                        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        // The fragment is added over the current one rather than
                                        // replacing it, and goes on the back stack under "report",
                                        // so Back removes it and shows the results again.
                                        fragmentManager.beginTransaction().add(R.id.new_frame, fragment).addToBackStack("report").commit();
                              	}
                                });
                            }
                        }
                    } else {
                        MMRUtils.toastDisplay(mcontext, "Network Error");
                    }
                } catch (final Exception e) {
                    // On a failure while reading the reply, only the search view's focus is
                    // dropped; the nested catch covers a search view that is not yet set.
                    try {
                        e.printStackTrace();
                        mSearchView.setFocusable(false);
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }
            }
            // Runs on every path, including a null result, so the dialog never stays open after a
            // search.
            pd.dismiss();
        }
    }

    @Override
    public void passDataToFragment(String someValue, String preext, String precu, int no) {

        preexecut_title = preext;
        preexecut_subtitle = precu;

        Log.i("MainActivity", "sendDataToActivity: "+ someValue);
        new Commodity_Search().execute(someValue);
    }

    /**
     * Logs in as a guest by posting an action of guest_user, then stores the returned login and
     * refreshes the screen like LoadUser, but with no OTP status check.
     */
    public class LoadUserGuest extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            if (MainActivity.mProgressDialog != null && !MainActivity.mProgressDialog.isShowing()) {
                MainActivity.mProgressDialog.show();
            }
        }

        @Override
        protected String doInBackground(final Void... params) {

            String response = null;
            try {
                JSONObject jobj = new JSONObject();
                // A JSONException from building the body leaves response null, so onPostExecute
                // does nothing beyond lowering the count.
                try {
                    jobj.put("action", "guest_user");
                    String apiURL = MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL;
                    response = MMRUtils.getWebServiceTaskfornotification(apiURL, jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (final Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String result) {
            // Lowers the shared counter that UpdateUi checks before it closes the progress dialog.
            MainActivity.mProgressCount--;
            if (result != null) {
                try {
                    final JSONObject jobj = new JSONObject(result);
                    final String code = jobj.optString("code");
                    if (!TextUtils.isEmpty(result)) {
                        if (code.equals("200")) {
                            String response = jobj.optString("response");
                            JSONObject resArray = new JSONObject(response);
                            Mmr_Login login = new Mmr_Login(resArray);
                            MMRUtils.setLoginDataToPreference(mcontext,response, MMRUtils.getUserId(mcontext)
                                    , MMRUtils.getUserName(mcontext)
                                    , MMRUtils.getPassword(mcontext));
                            MMRSingletonClass.getInstance(mcontext.getApplicationContext()).setActiveLogin(login);

                            UpdateUi();
                        } else {
                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (MainActivity.mProgressDialog != null) {
                        MainActivity.mProgressDialog.dismiss();
                    }
                }
            }
        }
    }
}
