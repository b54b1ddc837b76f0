/*
 * Robolectric tests that walk a member through the app against the fixture data held by
 * TestSupport's backend. They cover the dashboard, commodity and report-setting selection, the
 * rates screen with its views, date change and search, the graphs, subscription gaps and a rates
 * notification. Server calls are held from setUp to tearDown, and each step that starts loading is
 * followed by settle before any assertion. Robolectric records started activities instead of
 * running them, so the tests read the next started intent and build that activity from it. Users
 * 1, 2 and 3 differ in subscriptions: two commodities, a single one and none.
 */
package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnonor.mmr.backend.Backend;
import com.valnonor.mmr.mmrandroid.Webservice.Contactus;
import com.valnonor.mmr.mmrandroid.adapter.MoreCommodityRatesAdapter;
import com.valnonor.mmr.mmrandroid.adapter.TestSectionedAdapter;
import com.valnonor.mmr.mmrandroid.fragment.AllCommodityFragments;
import com.valnonor.mmr.mmrandroid.fragment.CommodityFragment;
import com.valnonor.mmr.mmrandroid.fragment.DashBoardFragment;
import com.valnonor.mmr.mmrandroid.fragment.GraphFragment;
import com.valnonor.mmr.mmrandroid.fragment.SubcommodityFragment;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

@RunWith(RobolectricTestRunner.class)
public class CommodityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // The backend's users map is read for names and, in one test, edited in place.
        backend = TestSupport.backend();
        TestSupport.holdServerCalls();
    }

    @After
    public void tearDown() {
        TestSupport.releaseServerCalls();
    }

    /**
     * Called after every action that starts server work, before asserting on what that work
     * loaded.
     */
    private void settle() {
        TestSupport.settleHeld();
    }

    /** A member's saved login as the app keeps it (the dashboard logs in again with the phone number). */
    private MainActivity openDashboard(String userId) {
        // The saved name is taken from the backend record for the same id.
        JSONObject user = backend.users.get(userId);
        TestSupport.saveMember(userId, user.optString("name"));
        // setup() runs create, start and resume; settle then lets the dashboard's requests finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * new_frame holds the nested page: CommodityFragment, SubcommodityFragment or SingleCommodity
     * in these tests.
     */
    private static Fragment inner(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.new_frame);
    }

    /** Opens the rates of member 1's first commodity (Cardamom) for a report setting picked by its grid position. */
    private AllCommodityFragments openRates(int settingPosition) {
        MainActivity main = openDashboard("1");
        GridView commodities = main.findViewById(R.id.grid_commodity);
        // A null view is enough for performItemClick; position 0 is the first commodity.
        commodities.performItemClick(null, 0, 0);
        settle();
        // The settings grid reuses the id grid_commodity, so it is looked up inside the inner
        // page's view rather than the activity.
        GridView settings = inner(main).getView().findViewById(R.id.grid_commodity);
        settings.performItemClick(null, settingPosition, 0);
        // The click only records an intent; building the activity from that intent is what runs
        // the rates screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        AllCommodityFragments rates = Robolectric.buildActivity(AllCommodityFragments.class, next).setup().get();
        settle();
        return rates;
    }

    /**
     * Throws ClassCastException if the list carries another adapter type, which fails the test.
     */
    private static SectionedBaseAdapter rateList(View root) {
        ListAdapter adapter = ((PinnedHeaderListView) root.findViewById(R.id.pinnedListView)).getAdapter();
        return (SectionedBaseAdapter) adapter;
    }

    private static String header(SectionedBaseAdapter adapter, int section, View parent) {
        // A fresh header view is built for the section, not read from the list on screen.
        View header = adapter.getSectionHeaderView(section, null, (android.view.ViewGroup) parent);
        return ((TextView) header.findViewById(R.id.esname)).getText().toString();
    }

    private static String latestDialogMessage() {
        // Reads whichever alert dialog was shown last, so each call must follow the step that
        // shows the expected one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void memberDashboardShowsTilesAdsAndSubscribedCommodities() {
        MainActivity main = openDashboard("1");
        // For user 1 the test expects the member's name at the end of the subtitle, two dashboard
        // tiles, two ad pages and a two-cell commodity grid whose cell 1 is Black Pepper.
        assertTrue(main.getSupportActionBar().getSubtitle().toString().endsWith("Ravi Kumar"));
        assertEquals(2, ((GridView) main.findViewById(R.id.grid_dashboard)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(inner(main) instanceof CommodityFragment);
        ListAdapter grid = ((GridView) main.findViewById(R.id.grid_commodity)).getAdapter();
        assertEquals(2, grid.getCount());
        View cell = grid.getView(1, null, main.findViewById(R.id.grid_commodity));
        assertEquals("Black Pepper", ((TextView) cell.findViewById(R.id.comm_name)).getText().toString());
    }

    @Test
    public void memberToldToContactTheAdminGetsTheContactPanel() throws Exception {
        JSONObject user = backend.users.get("1");
        // otp_status 5 is set on the backend record and removed in finally, so the following tests
        // see the user unchanged.
        user.put("otp_status", "5");
        try {
            MainActivity main = openDashboard("1");
            assertEquals(View.VISIBLE, main.findViewById(R.id.contact_us_layout).getVisibility());
            // Besides showing the panel, the dashboard must not leave its static progress dialog
            // open.
            assertTrue(!MainActivity.mProgressDialog.isShowing());
            assertEquals("To enjoy the privileges of commodity rates, please contact admin",
                    ((TextView) main.findViewById(R.id.contact_textview)).getText().toString());
            main.findViewById(R.id.contact_us).performClick();
            assertEquals(Contactus.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            user.remove("otp_status");
        }
    }

    @Test
    public void dashboardSearchFiltersTheCommodities() {
        MainActivity main = openDashboard("1");
        DashBoardFragment dash = (DashBoardFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        dash.searchItem.expandActionView();
        SearchView search = (SearchView) dash.searchItem.getActionView();
        // The second argument submits the query. One of user 1's two commodities matches "pepper",
        // while "saffron" matches none, which shows an alert.
        search.setQuery("pepper", true);
        settle();
        assertEquals(1, ((GridView) main.findViewById(R.id.grid_commodity)).getAdapter().getCount());

        search.setQuery("saffron", true);
        settle();
        assertEquals("No matching commodity.", latestDialogMessage());
    }

    @Test
    public void commodityThenReportSettingGivesItsRates() {
        MainActivity main = openDashboard("1");
        ((GridView) main.findViewById(R.id.grid_commodity)).performItemClick(null, 0, 0);
        settle();
        assertTrue(inner(main) instanceof SubcommodityFragment);
        ListAdapter settings = ((GridView) inner(main).getView().findViewById(R.id.grid_commodity)).getAdapter();
        assertEquals(3, settings.getCount()); // All, Auction, Dealers

        // openRates repeats the clicks from a new dashboard; position 1 is the second report
        // setting.
        AllCommodityFragments rates = openRates(1);
        assertEquals("Cardamom RATES", ((TextView) rates.findViewById(R.id.commodity_rate)).getText().toString());
        SectionedBaseAdapter list = rateList(rates.getWindow().getDecorView());
        assertTrue(list instanceof TestSectionedAdapter);
        assertEquals(2, list.getSectionCount());
        assertEquals("Malabar Traders", header(list, 0, rates.findViewById(R.id.pinnedListView)));
        assertEquals(2, list.getCountForSection(1)); // Spice Board Auction: 7mm and 8mm Bold
    }

    @Test
    public void commodityWiseGroupsTheRatesByItem() {
        AllCommodityFragments rates = openRates(1);
        // Switching to commodity-wise regroups the same rates under item headers instead of the
        // section names seen in the previous test.
        rates.findViewById(R.id.ln_commoditywise).performClick();
        settle();
        SectionedBaseAdapter list = rateList(rates.getWindow().getDecorView());
        assertEquals("7mm", header(list, 0, rates.findViewById(R.id.pinnedListView)));
        assertEquals("8mm Bold", header(list, 1, rates.findViewById(R.id.pinnedListView)));
        assertEquals(2, list.getCountForSection(1));
    }

    @Test
    public void anotherDateShowsTheRatesOfThatDay() {
        AllCommodityFragments rates = openRates(1);
        rates.findViewById(R.id.com_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // The chosen day is four days before today, so the expected date follows the day of the
        // run; the screen shows it as dd-MM-yyyy.
        day.add(Calendar.DAY_OF_MONTH, -4);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        String shown = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(day.getTime());
        assertEquals(shown, ((TextView) rates.findViewById(R.id.date)).getText().toString());
        SectionedBaseAdapter list = rateList(rates.getWindow().getDecorView());
        View row = list.getView(1, null, rates.findViewById(R.id.pinnedListView)); // first rate of Malabar Traders
        assertEquals("1455.00", ((TextView) row.findViewById(R.id.textrate)).getText().toString());
    }

    @Test
    public void ratesSearchKeepsTheMatchingRows() {
        AllCommodityFragments rates = openRates(1);
        // The search menu item is reached through its action-bar view, since the test holds no
        // menu reference.
        MenuItem item = ((ActionMenuItemView) rates.findViewById(R.id.action_search)).getItemData();
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("7mm", true);
        settle();
        SectionedBaseAdapter list = rateList(rates.getWindow().getDecorView());
        assertTrue(list instanceof MoreCommodityRatesAdapter);
        // Only the Spice Board Auction section has a 7mm row, so one section with one row is left,
        // and the adapter is now a MoreCommodityRatesAdapter.
        assertEquals(1, list.getSectionCount());
        assertEquals("Spice Board Auction", header(list, 0, rates.findViewById(R.id.pinnedListView)));
        assertEquals(1, list.getCountForSection(0));
    }

    @Test
    public void singleSubscriptionOpensItsRatesAndMore() {
        // User 2 gets SingleCommodity as the inner page instead of the commodity grid.
        MainActivity main = openDashboard("2");
        assertTrue(inner(main) instanceof SingleCommodity);
        View page = inner(main).getView();
        Spinner spinner = page.findViewById(R.id.spin_rsname);
        assertEquals("All", spinner.getAdapter().getItem(0));
        assertEquals("Plantation", spinner.getAdapter().getItem(1));
        SectionedBaseAdapter list = rateList(page);
        assertTrue(list instanceof MoreCommodityRatesAdapter);
        assertEquals(2, list.getSectionCount()); // commodity-wise: one section per item

        page.findViewById(R.id.more_option).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        // The more option passes an empty report_setting_id, and the rates screen built from it
        // still shows two sections.
        assertEquals("", more.getStringExtra("report_setting_id"));
        AllCommodityFragments rates = Robolectric.buildActivity(AllCommodityFragments.class, more).setup().get();
        settle();
        assertEquals(2, rateList(rates.getWindow().getDecorView()).getSectionCount());
    }

    @Test
    public void memberWithoutSubscriptionIsSentToThePlans() {
        MainActivity main = openDashboard("3");
        // User 3 gets the plans prompt. Pressing its positive button moves to position 3 and the
        // SubscriptionPlansFragment, which is checked by its simple name.
        assertEquals("Please choose a subscription plan to proceed", latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(3, MMRUtils.getPosition(main));
        Fragment plans = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals("SubscriptionPlansFragment", plans.getClass().getSimpleName());
    }

    @Test
    public void graphsShowWeeklyThenMonthlyImages() {
        AllCommodityFragments rates = openRates(1);
        rates.findViewById(R.id.ln_graphs).performClick();
        settle();
        Fragment graphs = rates.getSupportFragmentManager().findFragmentById(R.id.new_frame);
        assertTrue(graphs instanceof GraphFragment);
        android.widget.ListView list = graphs.getView().findViewById(R.id.graph_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The clicked row is not the one the list shows, so getView is called again to get a row
        // bound to the changed item.
        row.findViewById(R.id.graph_monthly).performClick();
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.graph_image).performClick();
        Intent image = shadowOf(rates).getNextStartedActivity();
        assertEquals(NewsImageActivity.class.getName(), image.getComponent().getClassName());
        // After monthly is chosen, the image tap starts NewsImageActivity with the monthly graph's
        // URL.
        assertTrue(image.getStringExtra("image").endsWith("/images/graph_11_monthly.png"));
    }

    @Test
    public void ratesNotificationOpensTheCommodity() {
        JSONObject user = backend.users.get("1");
        TestSupport.saveMember("1", user.optString("name"));
        // The push extras mimic a rates notification. No settle is needed before reading the
        // intent, because MainActivity starts the rates screen during setup.
        Intent push = new Intent(TestSupport.context(), MainActivity.class).putExtra("type", "2")
                .putExtra("commodity_name", "Black Pepper").putExtra("display_type", "sw").putExtra("graph_status", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AllCommodityFragments.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("Black Pepper", next.getStringExtra("commodityname"));
        AllCommodityFragments rates = Robolectric.buildActivity(AllCommodityFragments.class, next).setup().get();
        settle();
        // The rates screen built from that intent loads Black Pepper's rates, with Malabar Traders
        // as the first section.
        SectionedBaseAdapter list = rateList(rates.getWindow().getDecorView());
        assertEquals("Malabar Traders", header(list, 0, rates.findViewById(R.id.pinnedListView)));
        assertEquals(2, list.getCountForSection(0)); // Garbled, Ungarbled
    }
}
