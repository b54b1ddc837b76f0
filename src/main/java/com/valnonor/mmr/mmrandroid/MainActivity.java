/*
 * Hosts the app's pages in a navigation drawer. A drawer tap, the first launch and the back key
 * all go through selectItem, which maps a position to a fragment or a separate screen, clears the
 * back stack and any nested page, and swaps the new fragment in. Titles and some positions differ
 * for a guest, and isGuest decides this afresh on each call. A tapped notification's extras are
 * routed on first creation, and the activity publishes itself and one shared progress dialog
 * through static fields that onDestroy clears.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnonor.mmr.mmrandroid.Webservice.Contactus;
import com.valnonor.mmr.mmrandroid.Webservice.RelatedNewsDetailNormalActivity;
import com.valnonor.mmr.mmrandroid.fragment.AboutUsFragment;
import com.valnonor.mmr.mmrandroid.fragment.AllCommodityFragments;
import com.valnonor.mmr.mmrandroid.fragment.AllNewsFragment;
import com.valnonor.mmr.mmrandroid.fragment.CommodityCheckFragment;
import com.valnonor.mmr.mmrandroid.fragment.DashBoardFragment;
import com.valnonor.mmr.mmrandroid.fragment.MyProfileFragment;
import com.valnonor.mmr.mmrandroid.fragment.NotificationSettingsFragment;
import com.valnonor.mmr.mmrandroid.fragment.QmrSmsFragment;
import com.valnonor.mmr.mmrandroid.fragment.ResetPasswordFragment;
import com.valnonor.mmr.mmrandroid.fragment.SubscriptionPlansFragment;
import com.valnonor.mmr.mmrandroid.fragment.TenderReportFragment;
import com.valnonor.mmr.mmrandroid.fragment.WhatWeOfferFragment;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

/**
 * The drawer screen that hosts the app's pages in R.id.frame_container; a member and a guest get the
 * same positions, with their own home (0) and account (5) pages.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Public static so these can be reached through the class without a reference to the activity;
     * onCreate overwrites all three.
     */
    public static MainActivity instance;
    public static int mProgressCount;
    public static ProgressDialog mProgressDialog;
    /** Set by the hosted dashboard; a search typed here is handed on to it. */
    public EventListener.FragmentCommunicator fragmentCommunicator;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] navMenuTitles;
    /**
     * Last position whose fragment was shown, -1 until then; onBackPressed uses it to choose
     * between going home and leaving.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        mProgressCount = 0;
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Loading");
        mProgressDialog.setMessage("Please wait");
        mProgressDialog.setCancelable(false);

        // selectItem indexes this array with the drawer position, so the guest and member arrays
        // must both cover every position that shows a fragment.
        navMenuTitles = getResources().getStringArray(isGuest() ? R.array.nav_drawer_items_guest : R.array.nav_drawer_items);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        mDrawerList.setAdapter(new ArrayAdapter<>(this, R.layout.drawer_list_item, R.id.title, navMenuTitles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                selectItem(pos, "");
            }
        });
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();

        // On recreation the fragment manager restores the page itself, so the home page is chosen
        // and the notification routed only on a fresh start.
        if (savedInstanceState == null) {
            selectItem(0, "");
            routeNotification(getIntent());
        }
    }

    boolean isGuest() {
        // Guest mode holds when the stored marker reads "Guest User" in any case, or when the
        // starting intent carries a "guest_user" extra.
        return MMRUtils.getguestuser(this).equalsIgnoreCase("Guest User") || getIntent().hasExtra("guest_user");
    }

    /** Opens the screen a tapped notification names: a news item or a commodity's rates. */
    void routeNotification(Intent intent) {
        // A non-empty "news_id" wins, and the notification's "type" then goes to the news screen
        // as "rsgId". Otherwise a non-empty "type" opens the rates screen, and with neither
        // nothing opens.
        String newsId = intent.getStringExtra("news_id");
        if (newsId != null && !newsId.isEmpty()) {
            Intent news = new Intent(this, RelatedNewsDetailNormalActivity.class);
            news.putExtra("id", newsId);
            news.putExtra("commodity_name", intent.getStringExtra("commodity_name"));
            news.putExtra("rsgId", intent.getStringExtra("type"));
            startActivity(news);
        } else if (intent.getStringExtra("type") != null && !intent.getStringExtra("type").isEmpty()) {
            Intent rates = new Intent(this, AllCommodityFragments.class);
            rates.putExtra("type", intent.getStringExtra("type"));
            rates.putExtra("commodityname", intent.getStringExtra("commodity_name"));
            rates.putExtra("display_type", intent.getStringExtra("display_type"));
            rates.putExtra("graph_status", intent.getStringExtra("graph_status"));
            rates.putExtra("report_setting_id", "");
            startActivity(rates);
        }
    }

    /** Shows the page of a drawer position (see R.array.nav_drawer_items). */
    public void selectItem(int position, String s) {
        Fragment fragment = null;
        // Resets the shared counter and hides the shared dialog before the page changes, so
        // nothing left from the previous page keeps it on screen.
        mProgressCount = 0;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (isGuest() && (position == 2 || position == 7)) {
            position = 5; // these pages read the member login: a guest logs in first
        }
        switch (position) {
            case 0:
                if (isGuest()) {
                    fragment = CommodityCheckFragment.newsInstance();
                } else {
                    fragment = DashBoardFragment.newsInstance();
                }
                break;
            case 1:
                fragment = AllNewsFragment.newsInstance();
                break;
            case 2:
                fragment = TenderReportFragment.newsInstance();
                break;
            case 3:
                fragment = new SubscriptionPlansFragment();
                break;
            case 4:
                MMRUtils.setttitle(this, "Commodity Index");
                fragment = CommodityCheckFragment.newsInstance();
                // A guest gets the commodity page without arguments; a member's page gets the
                // normal_commodity marker and the stored user id.
                if (isGuest()) {
                    break;
                }
                Bundle index = new Bundle();
                index.putString("normal_commodity", "normal_commodity");
                index.putString("user_id", MMRUtils.getUserId(this));
                fragment.setArguments(index);
                break;
            case 5:
                // For a guest this starts the login screen and leaves fragment null, so the
                // current page and title stay as they are.
                if (isGuest()) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("type", "dashboard"));
                } else {
                    fragment = new MyProfileFragment();
                }
                break;
            case 6:
                fragment = NotificationSettingsFragment.newsInstance();
                break;
            case 7:
                fragment = ResetPasswordFragment.newsInstance();
                break;
            case 8:
                startActivity(new Intent(this, Contactus.class));
                break;
            case 9:
                fragment = new AboutUsFragment();
                break;
            case 10:
                fragment = new WhatWeOfferFragment();
                break;
            case 11:
                fragment = new QmrSmsFragment();
                break;
            case 12:
                // Logging out clears the stored data, goes back to the home page with CLEAR_TOP
                // and closes this activity; no fragment is set.
                MMRUtils.clearData(this);
                Intent home = new Intent(this, HomePageActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
                break;
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Positions that start another screen, and any position outside 0 to 12, stop here with
        // only the drawer closed.
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Empties the back stack so the new page starts fresh; otherwise back would return into
        // the previous page's sub-pages.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment nested = fm.findFragmentById(R.id.new_frame);
        // Removes leftover pages in R.id.new_frame one at a time. commitNow applies each removal
        // at once, so the next lookup no longer sees it, and the loop ends when the frame is
        // empty.
        while (nested != null) {
            fm.beginTransaction().remove(nested).commitNow();
            nested = fm.findFragmentById(R.id.new_frame);
        }
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        this.position = position;
        MMRUtils.setPosition(this, position);
        mDrawerList.setItemChecked(position, true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + navMenuTitles[position] + "</font>"));
        getSupportActionBar().setSubtitle(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home icon to open or close the drawer; other items fall through
        // to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops a back stack entry, then returns to the home
        // page, and leaves the activity only from the home page.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (position != 0) {
            selectItem(0, "");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the activity that still owns the static fields clears them, so a newer instance
        // that has already replaced them keeps its own dialog.
        if (instance == this) {
            instance = null;
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
        super.onDestroy();
    }
}
