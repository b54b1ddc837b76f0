/*
 * Exercises the Cardamom tender reports with a member logged in: the filter screen, the report
 * menus it opens, and each report set. fromFilter picks state, place and optionally a past day on
 * SingleFilter, then taps the report button of a named agent row to open a menu. open taps a menu
 * row and builds the screen it starts. rows flattens each row's visible texts into one "|"-joined
 * string, so the expected lists fix both the figures and the row order of every set.
 */
package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;
import com.valnonor.mmr.mmrandroid.Webservice.SingleFilter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Report menus (all agents, one agent, APMC) and the report set screens they open, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Today in day-month-year form without leading zeros; the no-lots test saves it with
     * MMRUtils.setdate.
     */
    private final String today = new SimpleDateFormat("d-M-yyyy").format(new Date());

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.saveMember("1", "Ravi Kumar");
        // the member's login as the dashboard loads it (otp_enable=0) and makes it active
        JSONObject reply = new JSONObject(MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.LOGIN_URL
                + "&contactno=9876543210&deviceid=report-test&otp_enable=0", null));
        // The reply's response field is itself a JSON string, so it is parsed a second time into
        // the object Mmr_Login reads.
        MMRSingletonClass.getInstance(TestSupport.context())
                .setActiveLogin(new Mmr_Login(new JSONObject(reply.getString("response"))));
    }

    /** All-agents menu ("All Commission Agents" row): sets 1-8 and 10 over the lots of every agent of the place. */
    @Test
    public void allAgentsMenuOpensEachSetWithTheirFigures() {
        // Menu rows map to screens by index: rows 0-7 open sets 1-8 and row 8 opens
        // DifferenceInAveragePrice, nine rows in all.
        Activity menu = fromFilter("All Commission Agents", AllCommssionAgent.class);
        ListView list = menu.findViewById(R.id.viewreport_allcommission);
        assertEquals(9, list.getCount());

        Activity set1 = open(menu, list, 0, SingleViewReportSet1.class);
        // Set 1 groups lots under grade headers; its Total sums the bag cells 10 + 8 + 5 + 12 =
        // 35.
        assertEquals(Arrays.asList("Bold", "Sri Ganesh Traders|101|10|1650|Kumar & Co|30",
                "Sri Ganesh Traders|102|8|1620|Spice Exports|20", "Malnad Agencies|104|5|1600|Hill Produce 2|NR",
                "Medium", "Malnad Agencies|103|12|1380|Hill Produce 2|NR", "Total|35"), rows(set1, R.id.pinnedListView));
        // 4 rows: a page of 3, then the last page and the running total of bags
        assertEquals(Arrays.asList("Hill Produce 2|Bold|5", "Hill Produce 2|Medium|12", "Kumar & Co|Bold|10",
                "Spice Exports|Bold|8", "Total|35"),
                rows(open(menu, list, 1, SingleViewReportSet2.class), R.id.infinite_mmrtender_singlereport_set2));
        assertEquals(Arrays.asList("Hill Produce 2|Bold|5", "Kumar & Co|Bold|10", "Spice Exports|Bold|8",
                "Hill Produce 2|Medium|12", "Total|35"),
                rows(open(menu, list, 2, SingleViewReportSet3.class), R.id.infinite_mmrtender_singlereport_set2));
        // Per-buyer sums: the buyer with two lots gets 5 + 12 = 17.
        assertEquals(Arrays.asList("Hill Produce 2|17", "Kumar & Co|10", "Spice Exports|8", "Total|35"),
                rows(open(menu, list, 3, SingleViewReportSet4.class), R.id.infinite_mmrtender_singlereport_set4));
        assertEquals(Arrays.asList("Hill Produce 2|17", "Kumar & Co|10", "Spice Exports|8", "Total|35"),
                rows(open(menu, list, 4, SingleViewReportSet5.class), R.id.infinite_mmrtender_singlereport_set4));
        // Per-grade sums: Bold is 10 + 8 + 5 = 23 and Medium is 12.
        assertEquals(Arrays.asList("Bold|23", "Medium|12", "Total|35"),
                rows(open(menu, list, 5, SingleViewReportSet6.class), R.id.infinite_mmrtender_singlereport_set6));
        assertEquals(Arrays.asList("Bold|23", "Medium|12", "Total|35"),
                rows(open(menu, list, 6, SingleViewReportSet7.class), R.id.infinite_mmrtender_singlereport_set6));
        // Per-agent sums: 10 + 8 = 18 and 5 + 12 = 17.
        assertEquals(Arrays.asList("Sri Ganesh Traders|18", "Malnad Agencies|17", "Total|35"),
                rows(open(menu, list, 7, SingleViewReportSet8.class), R.id.infinite_mmrtender_singlereport_set8));
        // bag-weighted average rate of the filter's day against the place's previous day of lots
        assertEquals(Arrays.asList("Bold|1580|1628.7|48.7", "Medium|1400|1380|20"),
                rows(open(menu, list, 8, DifferenceInAveragePrice.class), R.id.infinite_mmrtender_singlereport_set10));
    }

    /** One-agent menu (an agent's row): the same sets over that agent's lots only. */
    @Test
    public void oneAgentMenuOpensEachSetForThatAgent() {
        // Same nine-row menu for one agent; every figure is limited to that agent's two lots, 5
        // and 12 bags.
        Activity menu = fromFilter("Malnad Agencies", IndividualAgentReport.class);
        ListView list = menu.findViewById(R.id.viewreport_allcommission);
        assertEquals(9, list.getCount());

        Activity set1 = open(menu, list, 0, SingleViewReportSet1.class);
        // The agent heading is gone, and set 1 rows drop the agent cell and start at the lot cell.
        assertEquals(View.GONE, set1.findViewById(R.id.text_agent).getVisibility());
        assertEquals(Arrays.asList("Bold", "104|5|1600|Hill Produce 2|NR", "Medium", "103|12|1380|Hill Produce 2|NR",
                "Total|17"), rows(set1, R.id.pinnedListView));
        assertEquals(Arrays.asList("Hill Produce 2|Bold|5", "Hill Produce 2|Medium|12", "Total|17"),
                rows(open(menu, list, 1, SingleViewReportSet2.class), R.id.infinite_mmrtender_singlereport_set2));
        assertEquals(Arrays.asList("Hill Produce 2|Bold|5", "Hill Produce 2|Medium|12", "Total|17"),
                rows(open(menu, list, 2, SingleViewReportSet3.class), R.id.infinite_mmrtender_singlereport_set2));
        assertEquals(Arrays.asList("Hill Produce 2|17", "Total|17"),
                rows(open(menu, list, 3, SingleViewReportSet4.class), R.id.infinite_mmrtender_singlereport_set4));
        assertEquals(Arrays.asList("Hill Produce 2|17", "Total|17"),
                rows(open(menu, list, 4, SingleViewReportSet5.class), R.id.infinite_mmrtender_singlereport_set4));
        // Set 6 lists the larger grade first (12 before 5), while set 7 keeps Bold before Medium.
        assertEquals(Arrays.asList("Medium|12", "Bold|5", "Total|17"),
                rows(open(menu, list, 5, SingleViewReportSet6.class), R.id.infinite_mmrtender_singlereport_set6));
        assertEquals(Arrays.asList("Bold|5", "Medium|12", "Total|17"),
                rows(open(menu, list, 6, SingleViewReportSet7.class), R.id.infinite_mmrtender_singlereport_set6));
        assertEquals(Arrays.asList("Malnad Agencies|17", "Total|17"),
                rows(open(menu, list, 7, SingleViewReportSet8.class), R.id.infinite_mmrtender_singlereport_set8));
        // no Bold lot on the agent's previous day: no rate (NR)
        assertEquals(Arrays.asList("Bold|NR|1600|NR", "Medium|1400|1380|20"),
                rows(open(menu, list, 8, DifferenceInAveragePrice.class), R.id.infinite_mmrtender_singlereport_set10));
    }

    /** A past day's filter: the reports show that day's lots (not the agents' latest), for one agent and for all. */
    @Test
    public void pastDayReportsShowThatDaysLots() {
        // Three days back, the report uses that day's lots, which for this agent is one Bold lot
        // of 5 bags.
        Activity menu = fromFilter("Mudigere", 3, "Mudigere Agro", IndividualAgentReport.class);
        assertEquals(Arrays.asList("Bold", "92|5|1560|Hill Produce 2|NR", "Total|5"),
                rows(open(menu, menu.findViewById(R.id.viewreport_allcommission), 0, SingleViewReportSet1.class), R.id.pinnedListView));
        menu = fromFilter("Sakleshpur", 3, "All Commission Agents", AllCommssionAgent.class);
        // For all agents of the other place on that day, set 6 totals 10 + 6 = 16, larger grade
        // first.
        assertEquals(Arrays.asList("Medium|10", "Bold|6", "Total|16"), rows(open(menu,
                menu.findViewById(R.id.viewreport_allcommission), 5, SingleViewReportSet6.class), R.id.infinite_mmrtender_singlereport_set6));
    }

    /** An agent without lots: the report shows the "No Latest TenderReport." alert (through the unset alert field). */
    @Test
    public void agentWithNoLotsGetsTheEmptyReportAlert() {
        // what the filter saves before its agent list opens a menu
        android.content.Context c = TestSupport.context();
        MMRUtils.setcommoditId(c, "1");
        MMRUtils.setcommoditname(c, "Cardamom");
        MMRUtils.setstateid(c, "1");
        MMRUtils.setplaceid(c, "1");
        MMRUtils.setplacename(c, "Sakleshpur");
        MMRUtils.setdate(c, today);
        MMRUtils.setagentname(c, "New Agent");
        // No agent row exists for this agent, so the menu is built from a hand-made Intent
        // carrying agent_id 99 instead of through fromFilter.
        Activity menu = Robolectric.buildActivity(IndividualAgentReport.class,
                new Intent(TestSupport.context(), IndividualAgentReport.class).putExtra("agent_id", "99")).setup().get();
        // With nothing to show, set 4 must raise the alert and leave its list empty.
        Activity set4 = open(menu, menu.findViewById(R.id.viewreport_allcommission), 3, SingleViewReportSet4.class);
        assertEquals("No Latest TenderReport.", alertMessage());
        assertEquals(0, ((ListView) set4.findViewById(R.id.infinite_mmrtender_singlereport_set4)).getAdapter().getCount());
    }

    /** APMC menu ("Apmc report" row): sets 1-3, and set 3's weekly and daily reports. */
    @Test
    public void apmcMenuOpensSetsAndWeeklyAndDailyReports() {
        Activity menu = fromFilter("Apmc report", AllCommssionAgent.class);
        ListView list = menu.findViewById(R.id.viewreport_allcommission);
        // The APMC menu has only three rows, for sets 1 to 3.
        assertEquals(3, list.getCount());

        Activity set1 = open(menu, list, 0, APMCReportSet1.class);
        assertEquals("Unit: Rs/Kg", text(set1, R.id.apmc_report_unit));
        // Set 1 rows end in three rates, in the unit shown above the list.
        assertEquals(Arrays.asList("Bold|Mudigere|FAQ|1420|1600|1510", "Bold|Sakleshpur|FAQ|1400|1650|1550",
                "Medium|Sakleshpur|FAQ|1200|1380|1300"), rows(set1, R.id.infinite_mmrtender_apmcreport_set1));

        Activity set2 = open(menu, list, 1, APMCReportSet2.class);
        assertEquals("Unit: Quintal", text(set2, R.id.apmc_report_unit));
        // Set 2 rows end in one quantity in quintals, ordered 40, 25, 18.
        assertEquals(Arrays.asList("Bold|Sakleshpur|FAQ|40", "Medium|Sakleshpur|FAQ|25", "Bold|Mudigere|FAQ|18"),
                rows(set2, R.id.infinite_mmrtender_apmcreport_set2));

        Activity set3 = open(menu, list, 2, APMCReportSet3.class);
        // Set 3 opens a second menu: row 0 is the weekly report and row 1 the daily one.
        ListView weekOrDay = set3.findViewById(R.id.viewreport_allcommission);
        Activity weekly = open(set3, weekOrDay, 0, APMCReportSet3Weekwise.class);
        // The last cell is the unsigned gap between the two figures, 75 − 50 = 25 and 40 − 30 =
        // 10. The expected text keeps the ".0" exactly where the screen shows it.
        assertEquals(Arrays.asList("Mudigere|Bold|30|40|10", "Sakleshpur|Bold|75|50|25.0", "Sakleshpur|Medium|25|30|5"),
                rows(weekly, R.id.infinite_mmrtender_apmcreport_set3_w));
        Activity daily = open(set3, weekOrDay, 1, APMCReportSet3Daywise.class);
        // With 0 in the middle cell, the gap equals the first figure, as in 18 and 40.
        assertEquals(Arrays.asList("Mudigere|Bold|18|0|18.0", "Sakleshpur|Bold|40|0|40.0", "Sakleshpur|Medium|25|30|5"),
                rows(daily, R.id.infinite_mmrtender_apmcreport_set3_D));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The tender filter of Cardamom (SingleFilter, as the commodity screen starts it): state Karnataka, place
     * Sakleshpur, today; then the report button of the agent list's row {@code row}, which opens {@code menu}.
     */
    private Activity fromFilter(String row, Class<? extends Activity> menu) {
        return fromFilter("Sakleshpur", 0, row, menu);
    }

    /**
     * Picks state first and then place. A positive daysAgo also sets the date through the picker's
     * listener. Agent rows are built fresh with getView and matched on their name text, and the
     * first match's report button is tapped. Its Intent must target menu, which is then built. If
     * no row matches, an AssertionError naming the row is thrown.
     */
    private Activity fromFilter(String place, int daysAgo, String row, Class<? extends Activity> menu) {
        Activity filter = Robolectric.buildActivity(SingleFilter.class, new Intent(TestSupport.context(), SingleFilter.class)
                .putExtra("type", "1").putExtra("commodityname", "Cardamom")).setup().get();
        TestSupport.settle();
        select(filter.findViewById(R.id.spinner_state), "Karnataka");
        select(filter.findViewById(R.id.spinner_place), place);
        if (daysAgo > 0) {
            filter.findViewById(R.id.btn_choose_date).performClick();
            TestSupport.settle();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            LocalDate day = LocalDate.now().minusDays(daysAgo);
            // DatePicker months count from 0, so the month value is lowered by one; March (3) is
            // passed as 2.
            shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), day.getYear(),
                    day.getMonthValue() - 1, day.getDayOfMonth());
            TestSupport.settle();
        }
        ListView agents = filter.findViewById(R.id.list_commision_agent);
        for (int i = 0; i < agents.getAdapter().getCount(); i++) {
            View v = agents.getAdapter().getView(i, null, agents);
            if (((TextView) v.findViewById(R.id.comm_agent_name)).getText().toString().equals(row)) {
                v.findViewById(R.id.view_report_button).performClick();
                Intent next = shadowOf(filter).getNextStartedActivity();
                assertEquals(menu.getName(), next.getComponent().getClassName());
                return Robolectric.buildActivity(menu, next).setup().get();
            }
        }
        throw new AssertionError("no agent row " + row);
    }

    /**
     * Selects the first item whose text equals item, then settles so work the choice starts
     * finishes before the next step reads the screen. An absent item fails with the spinner's item
     * count.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in " + spinner.getCount() + " items");
    }

    /** Taps a menu row, checks the screen it starts and opens it; its first page is loaded. */
    private Activity open(Activity menu, ListView list, int position, Class<? extends Activity> screen) {
        // getChildAt needs the row to be laid out on screen; the position also serves as the row
        // id.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(screen, next).setup().get();
        TestSupport.settle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of each row of a list (adapter rows, then footers), joined by "|". */
    private static List<String> rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        // drawing the last row adds the total footer, which re-wraps the list's adapter
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter rather than read from the screen, so rows
            // scrolled out of view are read too.
            View row = list.getAdapter().getView(i, null, list);
            List<String> cells = new ArrayList<>();
            collect(row, cells);
            out.add(String.join("|", cells));
        }
        return out;
    }

    private static void collect(View v, List<String> cells) {
        // Walks the tree depth-first in child order. A view that is not VISIBLE is skipped with
        // all its children, and empty texts add no cell, so hidden columns leave no gap in the
        // joined row.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) cells.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cells);
        }
    }

    private static String alertMessage() {
        // Message of the latest AlertDialog; the assertion fails if no alert was shown.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        return shadowOf(d).getMessage().toString();
    }
}
