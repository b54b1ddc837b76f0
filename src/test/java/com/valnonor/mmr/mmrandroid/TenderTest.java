/*
 * Walks the tender report flows under Robolectric. The first path is the one-commodity filter in
 * AllCommodityFragments and SingleFilter. The multi-place path runs PlaceTender,
 * AllCommissionAgentTender, SubCommodities, Trader_Report, then Set1tender or Set10tender. The
 * last is the drawer's TenderReportFragment. Each next screen is built from the Intent the
 * previous one started, through open, which checks the target class, sets up the activity and
 * settles. setUp saves member 1 and makes its login active from a direct login request, so screens
 * that read the active login work without the dashboard. Lists are compared through items, which
 * turns each adapter row into its visible texts joined by "|".
 */
package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnonor.mmr.backend.Backend;
import com.valnonor.mmr.mmrandroid.Webservice.AllCommissionAgentTender;
import com.valnonor.mmr.mmrandroid.Webservice.PlaceTender;
import com.valnonor.mmr.mmrandroid.Webservice.Set10tender;
import com.valnonor.mmr.mmrandroid.Webservice.Set1tender;
import com.valnonor.mmr.mmrandroid.Webservice.SingleFilter;
import com.valnonor.mmr.mmrandroid.Webservice.SubCommodities;
import com.valnonor.mmr.mmrandroid.Webservice.Trader_Report;
import com.valnonor.mmr.mmrandroid.fragment.AllCommodityFragments;
import com.valnonor.mmr.mmrandroid.fragment.TenderReportFragment;
import com.valnonor.mmr.mmrandroid.fragment.ViewReportFragment;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Tender report filters (one commodity, many places), set 1 and set 10 reports and the report documents. */
@RunWith(RobolectricTestRunner.class)
public class TenderTest {

    /**
     * Day and month are not zero-padded, so the seventh of March starts "7-3-"; compared with the
     * date extras and MMRUtils.getdate.
     */
    private final String today = new SimpleDateFormat("d-M-yyyy").format(new Date());
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is re-read each test; its log gives the requested report pages.
        backend = TestSupport.backend();
        TestSupport.saveMember("1", "Ravi Kumar");
        // the member's login as the dashboard loads it (otp_enable=0) and makes it active
        JSONObject reply = new JSONObject(MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.LOGIN_URL
                + "&contactno=9876543210&deviceid=tender-test&otp_enable=0", null));
        // The reply's "response" is JSON text, parsed again into the Mmr_Login set as active.
        MMRSingletonClass.getInstance(TestSupport.context())
                .setActiveLogin(new Mmr_Login(new JSONObject(reply.getString("response"))));
    }

    /** State, place and date give the agent list; a date out of range is refused; the Apmc row opens its menu. */
    @Test
    public void stateAndPlaceGiveTheAgentsAndAFutureDateIsRefused() {
        AllCommodityFragments host = cardamomRates();
        ViewReportFragment filter = tenderFilter(host);
        View root = filter.getView();
        // Unlike SingleFilter, this state spinner has no "Select State" entry and starts on the
        // first state, whose places are already loaded.
        assertEquals(Arrays.asList("Karnataka", "Kerala"), items((Spinner) root.findViewById(R.id.spinner_state)));
        Spinner places = root.findViewById(R.id.spinner_place);
        assertEquals(Arrays.asList("Select Place", "Sakleshpur", "Mudigere"), items(places));

        // Choosing the first real place loads that place's agents, followed by the fixed "All
        // Commission Agents" and "Apmc report" rows.
        places.setSelection(1);
        TestSupport.settle();
        ListView agents = root.findViewById(R.id.list_commision_agent);
        assertEquals(Arrays.asList("Sri Ganesh Traders", "Malnad Agencies", "All Commission Agents", "Apmc report"),
                items(agents));
        // The chosen place id is stored where MMRUtils.getplaceid reads it for the host activity.
        assertEquals("1", MMRUtils.getplaceid(host));

        // the name of the "Apmc report" row opens the APMC menu like its button
        rowView(agents, 3).findViewById(R.id.comm_agent_name).performClick();
        Intent apmc = shadowOf(host).getNextStartedActivity();
        assertEquals(AllCommssionAgent.class.getName(), apmc.getComponent().getClassName());
        assertEquals("Apmc report", apmc.getStringExtra("tender_report_name"));
        assertEquals("1", apmc.getStringExtra("apmc_report_id"));

        // a day after today is refused: message, agents cleared, the picker again
        root.findViewById(R.id.btn_choose_date).performClick();
        TestSupport.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), tomorrow.getYear(),
                tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        TestSupport.settle();
        assertEquals("Please select only the enabled dates.", ShadowToast.getTextOfLatestToast());
        // The refused date also empties the agent list.
        assertEquals(0, agents.getAdapter().getCount());
        // A new picker is showing, not the one just answered.
        assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The same filter as SingleCommodity opens it (SingleFilter): no places before a state is chosen, then those of the chosen
     * state; choosing a place after picking another day lists today's agents and stores today again; a rotation keeps the picker.
     */
    @Test
    public void singleFilterShowsThePlacesOfTheChosenStateAndTodaysAgents() {
        Intent in = new Intent(TestSupport.context(), SingleFilter.class).putExtra("type", "1").putExtra("commodityname", "Cardamom");
        ActivityController<SingleFilter> screen = Robolectric.buildActivity(SingleFilter.class, in).setup();
        SingleFilter sf = screen.get();
        TestSupport.settle();
        Spinner states = sf.findViewById(R.id.spinner_state), places = sf.findViewById(R.id.spinner_place);
        // SingleFilter starts with a "Select State" prompt and no state chosen.
        assertEquals(Arrays.asList("Select State", "Karnataka", "Kerala"), items(states));
        // The place spinner has no adapter at all until a state is picked.
        assertNull(places.getAdapter());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        states.setSelection(1);
        TestSupport.settle();
        assertEquals(Arrays.asList("Select Place", "Sakleshpur", "Mudigere"), items(places));
        places.setSelection(1);
        TestSupport.settle();
        sf.findViewById(R.id.btn_choose_date).performClick();
        TestSupport.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), yesterday.getYear(),
                yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        TestSupport.settle();
        // Changing place after yesterday was picked still lists today's agents for the new place
        // (Mudigere).
        places.setSelection(2);
        TestSupport.settle();
        assertEquals(Arrays.asList("Mudigere Agro", "All Commission Agents", "Apmc report"),
                items((ListView) sf.findViewById(R.id.list_commision_agent)));
        // The stored date is reset to today when the place changes.
        assertEquals(today, MMRUtils.getdate(sf));

        // a picker still open when the screen is recreated (a rotation) delivers the date
        sf.findViewById(R.id.btn_choose_date).performClick();
        TestSupport.settle();
        // Recreating the activity while the picker is open restores a new picker dialog.
        screen.recreate();
        TestSupport.settle();
        DatePickerDialog restored = (DatePickerDialog) ShadowDialog.getLatestDialog();
        restored.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        // Pressing its positive button sends the date to the recreated activity, which is why the
        // date is read from screen.get().
        restored.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(yesterday.getDayOfMonth() + "-" + yesterday.getMonthValue() + "-" + yesterday.getYear(),
                MMRUtils.getdate(screen.get()));
    }

    /** No place ticked is refused; ticks survive a rebind and are dropped by a reload; select-all goes to set 1. */
    @Test
    public void placeFilterNeedsAPlaceAndOpensTheSet1Agents() {
        PlaceTender pt = placeTender();
        pt.findViewById(R.id.btn_done).performClick();
        // Done with no place ticked shows an alert and starts nothing.
        assertEquals("Please Choose any place", alertMessage());
        assertNull(shadowOf(pt).getNextStartedActivity());

        ListView list = pt.findViewById(R.id.list_place);
        assertEquals(Arrays.asList("Sakleshpur", "Mudigere"), items(list));
        tickRow(list, 0);
        // Building row 0 again with no view to reuse still shows it ticked, so the tick lives in
        // the adapter's data, not only in the first view.
        CheckBox rebound = list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox1);
        assertTrue(rebound.isChecked());

        // set 10 reloads the places: the earlier tick is gone from the screen and from the choice
        pt.findViewById(R.id.img_set10).performClick();
        TestSupport.settle();
        pt.findViewById(R.id.btn_done).performClick();
        assertEquals("Please Choose any place", alertMessage());

        pt.findViewById(R.id.img_set1).performClick();
        TestSupport.settle();
        // The select-all box ticks every place of the reloaded set 1 list.
        pt.findViewById(R.id.checkBox_main).performClick();
        pt.findViewById(R.id.btn_done).performClick();
        Intent next = shadowOf(pt).getNextStartedActivity();
        assertEquals(AllCommissionAgentTender.class.getName(), next.getComponent().getClassName());
        // Place ids in list order, Sakleshpur 1 and Mudigere 2.
        assertEquals(Arrays.asList("1", "2"), next.getStringArrayListExtra("place"));
        // The extra named "set1" carries the report kind: "set1" here, "set10" in
        // set10ReportGivesTheDifferenceInAverage.
        assertEquals("set1", next.getStringExtra("set1"));
        assertEquals(today, next.getStringExtra("date"));
    }

    /** The agents of the chosen places, by place, ticked with select-all, go on to the sub-commodities. */
    @Test
    public void set1AgentsAreListedByPlaceAndGoToSubCommodities() {
        AllCommissionAgentTender agents = set1Agents();
        ListView list = agents.findViewById(R.id.pinnedListViewagent);
        // Each place is a pinned header row, followed by that place's agents.
        assertEquals(Arrays.asList("Sakleshpur", "Sri Ganesh Traders", "Malnad Agencies", "Mudigere", "Mudigere Agro"),
                items(list));
        agents.findViewById(R.id.btn_done_agent).performClick();
        assertEquals("Please Choose any Commission Agent", alertMessage());

        agents.findViewById(R.id.checkBox_agent).performClick();
        agents.findViewById(R.id.btn_done_agent).performClick();
        Intent next = shadowOf(agents).getNextStartedActivity();
        assertEquals(SubCommodities.class.getName(), next.getComponent().getClassName());
        // Three agents across the two places, all ticked by select-all.
        assertEquals(3, next.getStringArrayListExtra("commissionAgent").size());
        assertEquals(Arrays.asList("1", "2"), next.getStringArrayListExtra("place"));
        assertEquals("set1", next.getStringExtra("set1"));
        // State and commodity ids, both 1 for Karnataka and cardamom, travel on with the places
        // and date.
        assertEquals("1", next.getStringExtra("state_id"));
        assertEquals("1", next.getStringExtra("commodity_id"));
        assertEquals(today, next.getStringExtra("date"));
    }

    /** Set 1: paged sub-commodities and traders lead to the ranks per place, whose totals match the lots. */
    @Test
    public void set1ReportRanksTheLotsWithTheirBagTotals() throws Exception {
        AllCommissionAgentTender agents = set1Agents();
        agents.findViewById(R.id.checkBox_agent).performClick();
        agents.findViewById(R.id.btn_done_agent).performClick();
        SubCommodities subs = open(SubCommodities.class, shadowOf(agents).getNextStartedActivity());
        ListView subList = subs.findViewById(R.id.infinite_subcommodity);
        assertEquals(Arrays.asList("Bold", "Medium", "Small"), items(subList));
        // The sub-commodity select-all box is visible on set 1.
        assertEquals(View.VISIBLE, subs.findViewById(R.id.checkBox_subcomm).getVisibility());
        subs.findViewById(R.id.btn_done_subcomm).performClick();
        assertEquals("Please Choose any Sub Commodity....", alertMessage());
        subs.findViewById(R.id.checkBox_subcomm).performClick();
        subs.findViewById(R.id.btn_done_subcomm).performClick();

        Trader_Report traders = open(Trader_Report.class, shadowOf(subs).getNextStartedActivity());
        assertEquals(Arrays.asList("Hill Produce 2", "Kumar & Co", "Spice Exports"),
                items(traders.findViewById(R.id.infinite_trader)));
        // Done here starts Set1tender without ticking anything, so every listed trader is used.
        traders.findViewById(R.id.btn_done_trader).performClick();

        Set1tender set1 = open(Set1tender.class, shadowOf(traders).getNextStartedActivity());
        assertEquals("SUB COMMODITY WISE RANK WISE RATES", ((TextView) set1.findViewById(R.id.vr_set1_tender)).getText());
        // Each sub-commodity and place gets a header row, then one row per lot. A total row closes
        // each place with the sum of its bags as bags() computes from the lot data; two
        // sub-commodities under Sakleshpur share one total.
        assertEquals(Arrays.asList(
                "Bold|Sakleshpur", "Sri Ganesh Traders|101|10|1650|Kumar & Co|30", "Sri Ganesh Traders|102|8|1620|Spice Exports|20",
                "Malnad Agencies|104|5|1600|Hill Produce 2|NR",
                "Medium|Sakleshpur", "Malnad Agencies|103|12|1380|Hill Produce 2|NR", "|Total|" + bags("1") + "|||",
                "Bold|Mudigere", "Mudigere Agro|105|7|1640|Spice Exports|NR",
                "Small|Mudigere", "Mudigere Agro|106|4|1100|Kumar & Co|NR", "|Total|" + bags("2") + "|||"),
                items(set1.findViewById(R.id.pinnedListViewset1)));
    }

    /** Set 1 on a past day: the agents, sub-commodities and ranks are that day's lots. */
    @Test
    public void set1OfAPastDayRanksThatDaysLots() {
        PlaceTender pt = placeTender();
        pt.findViewById(R.id.btn_choose_date).performClick();
        TestSupport.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Three days back, within the picker's allowed range.
        LocalDate day = LocalDate.now().minusDays(3);
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), day.getYear(),
                day.getMonthValue() - 1, day.getDayOfMonth());
        TestSupport.settle();
        pt.findViewById(R.id.checkBox_main).performClick();
        pt.findViewById(R.id.btn_done).performClick();
        AllCommissionAgentTender agents = open(AllCommissionAgentTender.class, shadowOf(pt).getNextStartedActivity());
        agents.findViewById(R.id.checkBox_agent).performClick();
        agents.findViewById(R.id.btn_done_agent).performClick();
        SubCommodities subs = open(SubCommodities.class, shadowOf(agents).getNextStartedActivity());
        assertEquals(Arrays.asList("Bold", "Medium"), items(subs.findViewById(R.id.infinite_subcommodity)));
        subs.findViewById(R.id.checkBox_subcomm).performClick();
        subs.findViewById(R.id.btn_done_subcomm).performClick();
        Trader_Report traders = open(Trader_Report.class, shadowOf(subs).getNextStartedActivity());
        traders.findViewById(R.id.btn_done_trader).performClick();
        Set1tender set1 = open(Set1tender.class, shadowOf(traders).getNextStartedActivity());
        // Only that day's lots appear: Sakleshpur's 6 + 10 bags give the total 16, and Mudigere's
        // single lot gives 5.
        assertEquals(Arrays.asList("Bold|Sakleshpur", "Sri Ganesh Traders|90|6|1580|Kumar & Co|NR",
                "Medium|Sakleshpur", "Malnad Agencies|91|10|1400|Spice Exports|NR", "|Total|16|||",
                "Bold|Mudigere", "Mudigere Agro|92|5|1560|Hill Produce 2|NR", "|Total|5|||"),
                items(set1.findViewById(R.id.pinnedListViewset1)));
    }

    /** Set 10: the agents of the places, a sub-commodity, then the averages of two days and their difference. */
    @Test
    public void set10ReportGivesTheDifferenceInAverage() {
        PlaceTender pt = placeTender();
        // Set 10 reloads the places; select-all then ticks both again.
        pt.findViewById(R.id.img_set10).performClick();
        TestSupport.settle();
        pt.findViewById(R.id.checkBox_main).performClick();
        pt.findViewById(R.id.btn_done).performClick();
        TestSupport.settle();
        // The first started Intent is taken and dropped, as if its screen had been visited and
        // left.
        shadowOf(pt).getNextStartedActivity();
        // a second Done (after coming back) sends the same agents, not those of both runs
        pt.findViewById(R.id.btn_done).performClick();
        TestSupport.settle();
        Intent next = shadowOf(pt).getNextStartedActivity();
        assertEquals(3, next.getStringArrayListExtra("commissionAgent").size());
        // On set 10, Done skips the agent screen and goes straight to SubCommodities with all
        // agents of the places.
        assertEquals("set10", next.getStringExtra("set1"));

        SubCommodities subs = open(SubCommodities.class, next);
        // Only the first sub-commodity (Bold) is ticked.
        tickRow(subs.findViewById(R.id.infinite_subcommodity), 0);
        subs.findViewById(R.id.btn_done_subcomm).performClick();
        // Set 10 skips the trader screen and opens Set10tender directly.
        Intent report = shadowOf(subs).getNextStartedActivity();
        assertEquals(Set10tender.class.getName(), report.getComponent().getClassName());

        Set10tender set10 = open(Set10tender.class, report);
        // Sakleshpur Bold: today (10x1650 + 8x1620 + 5x1600) / 23 = 1628.70, 3 days ago 1580; Mudigere 1640 against 1560
        assertEquals(Arrays.asList("Sakleshpur", "Bold|1580|1628.7|48.7", "Mudigere", "Bold|1560|1640|80.0"),
                items(set10.findViewById(R.id.pinnedListViewset10)));
    }

    /** Drawer item 2 lists the member's tender report files a page at a time; a tap views the file. */
    @Test
    public void tenderReportDocumentsArePagedAndOpen() {
        // Built with the member saved in setUp; drawer item 2 swaps TenderReportFragment into
        // frame_container.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.selectItem(2, "");
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof TenderReportFragment);
        ListView list = main.findViewById(R.id.infinite_mmrtenderreport);
        // A second settle lets the next page's reply arrive after the first page fills the list.
        TestSupport.settle();
        assertEquals(Arrays.asList("Cardamom tender Sakleshpur", "Cardamom arrivals", "Pepper tender Kochi",
                "Cardamom tender Mudigere"), titles(list));
        // Page 2 was requested, so the four titles span more than the first page.
        assertTrue(requestedPages().contains(2));

        // The title of the first row opens its file with ACTION_VIEW.
        rowView(list, 0).findViewById(R.id.tender_row_title).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://mandi-rates.example/files/cardamom-sakleshpur.pdf", view.getDataString());
        // The fourth document's row hides its PDF icon.
        assertEquals(View.GONE, rowView(list, 3).findViewById(R.id.tenderpdf_img).getVisibility());
    }

    // ------------------------------------------------------------------ the way in

    /** Cardamom's rates as the dashboard opens them (AllCommodityFragments with the rates fragment). */
    private AllCommodityFragments cardamomRates() {
        // The extras the dashboard passes for cardamom's rates with both display types and the
        // graph shown.
        Intent in = new Intent(TestSupport.context(), AllCommodityFragments.class).putExtra("type", "1")
                .putExtra("commodityname", "Cardamom").putExtra("display_type", "both").putExtra("graph_status", "1");
        AllCommodityFragments host = Robolectric.buildActivity(AllCommodityFragments.class, in).setup().get();
        TestSupport.settle();
        return host;
    }

    /** The rates fragment's tender report button: the filter in new_frame, states and places loaded. */
    private ViewReportFragment tenderFilter(AllCommodityFragments host) {
        // The rates fragment sits in new_frame; its tender report button replaces it with
        // ViewReportFragment in the same container.
        host.getSupportFragmentManager().findFragmentById(R.id.new_frame).getView()
                .findViewById(R.id.ln_tenderreport).performClick();
        TestSupport.settle();
        // Re-read from new_frame after the swap; a second settle lets the states and places load.
        ViewReportFragment filter = (ViewReportFragment) host.getSupportFragmentManager().findFragmentById(R.id.new_frame);
        TestSupport.settle();
        return filter;
    }

    /** The filter icon of the one-commodity filter opens the multi-place filter. */
    private PlaceTender placeTender() {
        AllCommodityFragments host = cardamomRates();
        // The filter icon only starts PlaceTender; open builds it from that Intent.
        tenderFilter(host).getView().findViewById(R.id.img_filter).performClick();
        return open(PlaceTender.class, shadowOf(host).getNextStartedActivity());
    }

    /** Set 1 with both Karnataka places: the agents screen. */
    private AllCommissionAgentTender set1Agents() {
        PlaceTender pt = placeTender();
        // Without touching the set icons the kind is set 1, as the "set1" extra in
        // set1AgentsAreListedByPlaceAndGoToSubCommodities shows.
        pt.findViewById(R.id.checkBox_main).performClick();
        pt.findViewById(R.id.btn_done).performClick();
        return open(AllCommissionAgentTender.class, shadowOf(pt).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertNotNull(intent);
        // Fails at once if the previous screen started nothing or started a different activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.settle();
        return a;
    }

    // ------------------------------------------------------------------ helpers

    /** Bags of today's cardamom lots at a place, from the stand-in's data. */
    private static String bags(String place) throws Exception {
        // Reads the lot data the backend serves, so the expected total follows the data rather
        // than a fixed number.
        JSONArray lots = Backend.data("tender").getJSONArray("lots");
        int sum = 0;
        for (int i = 0; i < lots.length(); i++) {
            JSONObject l = lots.getJSONObject(i);
            // Counts only today's (days_ago 0) lots of commodity 1 at the given place id.
            if (l.optInt("days_ago") == 0 && l.optString("commodity_id").equals("1") && l.optString("place_id").equals(place)) {
                sum += l.getInt("bags");
            }
        }
        // A string, ready to splice into the expected "|Total|...|||" row.
        return String.valueOf(sum);
    }

    /**
     * The page numbers of every tender_report request logged so far, in send order, read under the
     * log's lock.
     */
    private List<Integer> requestedPages() {
        List<Integer> pages = new ArrayList<>();
        synchronized (backend.log) {
            for (JSONObject e : backend.log) {
                JSONObject p = e.optJSONObject("params");
                if (p != null && p.optString("action").equals("tender_report")) pages.add(p.optInt("page"));
            }
        }
        return pages;
    }

    private static void tickRow(ListView list, int position) {
        // Idling the main looper lets the list lay out its rows before a child is taken.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Children are numbered from the first visible row, hence the offset.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        // The first CheckBox found, searching the row depth-first.
        CheckBox box = findCheckBox(row);
        box.performClick();
    }

    private static CheckBox findCheckBox(View v) {
        if (v instanceof CheckBox) return (CheckBox) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox c = findCheckBox(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    private static View rowView(ListView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // A row that is not laid out is built from the adapter instead, as a view detached from
        // the list.
        return row != null ? row : list.getAdapter().getView(position, null, list);
    }

    /** The texts of each adapter row, joined by "|". */
    private static List<String> items(android.widget.AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        android.widget.Adapter adapter = list.getAdapter();
        // List views with header or footer views wrap their adapter; unwrapping keeps those extra
        // views out of the rows.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            List<String> cells = new ArrayList<>();
            // Each row is built with no view to reuse, so it reflects the adapter's data alone.
            collect(adapter.getView(i, null, list), cells);
            out.add(String.join("|", cells));
        }
        return out;
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // The document list always carries a header or footer here, so the cast to the wrapping
        // adapter is expected to hold.
        ListAdapter adapter = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tender_row_title)).getText().toString());
        }
        return out;
    }

    private static void collect(View v, List<String> cells) {
        // Invisible or gone views and their children are left out, so hidden cells never reach the
        // joined row.
        if (v.getVisibility() != View.VISIBLE) return;
        // CheckBox and Button are TextView subclasses, excluded so their labels do not enter the
        // row.
        if (v instanceof TextView && !(v instanceof CheckBox) && !(v instanceof android.widget.Button)) {
            cells.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cells);
        }
    }

    /**
     * Reads the message of the latest framework AlertDialog and fails if none has been shown.
     */
    private static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        String message = shadowOf(d).getMessage().toString();
        // Dismissed after reading, so the alert does not stay over the screen for the next step.
        d.dismiss();
        return message;
    }
}
