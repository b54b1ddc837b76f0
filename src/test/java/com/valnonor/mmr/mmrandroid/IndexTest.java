/*
 * Drives the commodity-index screens under Robolectric, against the backend from TestSupport.
 * Guests and members tick commodities on a grid, continue to the index board, and from a tile open
 * the rate-alert screen. Each test walks the app as a user would, through a few helpers: open()
 * launches each started Intent, tick() taps grid checkboxes, and others read back alert dialogs,
 * toasts and the backend's request log. setUp clears the logins and commodity list held by the
 * app-wide singleton and fixes the device id, so every test starts from the same state.
 */
package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnonor.mmr.backend.Backend;
import com.valnonor.mmr.mmrandroid.fragment.CommguestFragment;
import com.valnonor.mmr.mmrandroid.fragment.CommodityCheckFragment;
import com.valnonor.mmr.mmrandroid.fragment.CommodityEmailPopupFragment;
import com.valnonor.mmr.mmrandroid.fragment.CommoditySenFragment;
import com.valnonor.mmr.mmrandroid.fragment.CommoditySensexFragment;
import com.valnonor.mmr.mmrandroid.fragment.PopularNewsFragment;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Commodity index: choosing commodities, the index / sensex board and the rate alerts. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    /**
     * Backend whose users map and request log the tests read; taken from TestSupport.backend()
     * before each test.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // The instance from getInstance is shared by the whole app. Its active member, guest login
        // and cached commodity list are cleared here, so a login left by an earlier test cannot
        // change which screens a path reaches.
        MMRSingletonClass app = MMRSingletonClass.getInstance(TestSupport.context());
        app.setActiveLogin(null);
        app.setGuestactiveLogin(null);
        app.setAllCommodity(null);
        // A fixed ANDROID_ID: guestSubscribesToRateAlertsOnce subscribes twice within one test and
        // expects the second attempt to be refused as coming from the same device.
        Settings.Secure.putString(TestSupport.context().getContentResolver(), Settings.Secure.ANDROID_ID, "index-device-1");
    }

    /** J7 (guest home) and the way on to J8: at most four ticks, no empty Continue, then the board. */
    @Test
    public void guestTicksCommoditiesAndOpensTheBoard() {
        MainActivity main = guestHome();
        // Before anything is ticked, the guest home shows the commodity check page with a
        // non-empty dashboard grid.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CommodityCheckFragment);
        assertTrue(((GridView) main.findViewById(R.id.grid_dashboard)).getAdapter().getCount() > 0);

        // Continue with nothing ticked must only raise the alert and must start no activity.
        main.findViewById(R.id.btn_guestcontinue).performClick();
        assertEquals("Please select atleast one Commodity", alertMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        GridView grid = main.findViewById(R.id.grid_guestcommodity);
        // Ticks positions 0 to 4. The fifth tick is refused with a toast, so only four stay
        // ticked.
        for (int i = 0; i < 5; i++) tick(grid, i);
        assertEquals("You can select maximum of four items only", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.btn_guestcontinue).performClick();
        // The started Intent carries one id per kept tick, [1, 2, 3, 4] here, so the refused fifth
        // tick never reaches it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Arrays.asList("1", "2", "3", "4"), next.getStringArrayListExtra("rsg_id"));
        // The board nests CommoditySenFragment in new_frame and shows one tile per ticked
        // commodity.
        CommoditySensexFragment board = open(CommoditySensexFragment.class, next);
        assertTrue(board.getSupportFragmentManager().findFragmentById(R.id.new_frame) instanceof CommoditySenFragment);
        assertEquals(4, ((GridView) board.findViewById(R.id.grid_commodity)).getAdapter().getCount());
    }

    /** J8 for a member from "Commodity Index": header, tiles with their rates, sliding ads, reload, news. */
    @Test
    public void memberOpensTheCommodityIndexBoard() throws Exception {
        // Positions 1 and 2 are ticked, so the board must show two tiles.
        CommoditySensexFragment board = memberBoard(1, 2);
        assertEquals("Commodity Index", board.getSupportActionBar().getTitle().toString());
        assertEquals("Black Pepper", ((TextView) board.findViewById(R.id.txt_curname)).getText().toString());
        GridView grid = board.findViewById(R.id.grid_commodity);
        assertEquals(2, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(0, null, grid);
        // A tile's rate is shown with two decimal places.
        assertEquals("612.00", ((TextView) tile.findViewById(R.id.comm_sensex)).getText().toString());

        ViewPager ads = board.findViewById(R.id.view_pager);
        assertEquals(2, ads.getAdapter().getCount());
        // Advancing the main looper by 5100 ms must leave the ad pager on item 1; the test pins
        // this timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, ads.getCurrentItem());

        // Counts stack_details requests before and after the reload tap. Exactly one more must be
        // logged, so the tap makes one fetch, not zero and not two.
        int loads = requests("stack_details");
        board.findViewById(R.id.ln_commodityindex).performClick();
        TestSupport.settle();
        assertEquals(loads + 1, requests("stack_details"));

        // The news entry swaps new_frame to PopularNewsFragment within the same board activity.
        board.findViewById(R.id.ln_newsguest).performClick();
        TestSupport.settle();
        assertTrue(board.getSupportFragmentManager().findFragmentById(R.id.new_frame) instanceof PopularNewsFragment);
    }

    /** J9 for a guest: the email is checked, one subscription per email and device. */
    @Test
    public void guestSubscribesToRateAlertsOnce() {
        CommodityEmailPopupFragment alerts = guestAlerts();
        EditText email = alerts.findViewById(R.id.edt_register_subscribe);
        // An address with nothing after the at sign is refused locally, with an alert and no
        // request.
        email.setText("meena@");
        alerts.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter valid email address", alertMessage());

        email.setText("meena@example.com");
        alerts.findViewById(R.id.btn_send).performClick();
        TestSupport.settle();
        // A valid address completes the subscription; the success dialog is recognised by its
        // btn_close view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));

        // A second full walk with the same email and the same fixed device id from setUp must be
        // refused.
        alerts = guestAlerts();
        ((EditText) alerts.findViewById(R.id.edt_register_subscribe)).setText("meena@example.com");
        alerts.findViewById(R.id.btn_send).performClick();
        TestSupport.settle();
        assertEquals("You have already subscribed", alertMessage());
        // Two different alerts are raised. The latest holds the short message, while the device
        // message is in another shown dialog, which is why shownAlerts scans every shown dialog.
        assertTrue(shownAlerts().contains("You have already subscribed using the device"));
    }

    /** J9 for a member: the ticked commodities are subscribed once; a repeat is refused. */
    @Test
    public void memberSubscriptionIsRefusedTheSecondTime() throws Exception {
        CommodityEmailPopupFragment alerts = memberAlerts();
        // For a member the email field is hidden, so Send subscribes the ticked commodity without
        // asking for an address.
        assertEquals(View.INVISIBLE, alerts.findViewById(R.id.edt_register_subscribe).getVisibility());
        alerts.findViewById(R.id.btn_send).performClick();
        TestSupport.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(done.findViewById(R.id.btn_close));

        // memberAlerts repeats the whole path with the same ticks. The repeat is refused with a
        // toast whose text is matched exactly, closing parenthesis included.
        memberAlerts().findViewById(R.id.btn_send).performClick();
        TestSupport.settle();
        assertEquals("Already exists)", ShadowToast.getTextOfLatestToast());
    }

    // ---- the paths through the app

    /** A new user taps "Continue as guest" on the landing screen: the guest home. */
    private static MainActivity guestHome() {
        // settle lets the guest click's follow-up work finish before the started Intent is read;
        // open() then checks that it targets MainActivity.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_guest).performClick();
        TestSupport.settle();
        return open(MainActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Guest path to the alert screen: tick home positions 0 and 2, continue to the board, tap its
     * first tile, then tick position 1 in the alert grid so Send has a commodity. Every call
     * builds fresh activities, so a second call repeats the whole walk.
     */
    private CommodityEmailPopupFragment guestAlerts() {
        MainActivity main = guestHome();
        GridView grid = main.findViewById(R.id.grid_guestcommodity);
        tick(grid, 0);
        tick(grid, 2);
        main.findViewById(R.id.btn_guestcontinue).performClick();
        CommoditySensexFragment board = open(CommoditySensexFragment.class, shadowOf(main).getNextStartedActivity());
        GridView tiles = board.findViewById(R.id.grid_commodity);
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        CommodityEmailPopupFragment alerts = open(CommodityEmailPopupFragment.class, shadowOf(board).getNextStartedActivity());
        tick(alerts.findViewById(R.id.grid_guestcommodity), 1);
        return alerts;
    }

    /**
     * Member path to the board: restore a saved member, open MainActivity and pick drawer item 4,
     * which must put CommguestFragment in new_frame. It then ticks the given positions and
     * continues. The Intent must carry normalcommodity set to normal_commodity before the board is
     * built from it.
     */
    private CommoditySensexFragment memberBoard(int... positions) {
        // a member's saved login as the app keeps it: the dashboard logs in again with the phone number
        TestSupport.saveMember("1", "Ravi Kumar");
        MMRUtils.getPreference(TestSupport.context()).edit().putString("email", backend.users.get("1").optString("mobile")).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.selectItem(4, "");
        TestSupport.settle();
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.new_frame);
        assertTrue(list instanceof CommguestFragment);
        GridView grid = main.findViewById(R.id.grid_guestcommodity);
        for (int p : positions) tick(grid, p);
        main.findViewById(R.id.btn_guestcontinue).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("normal_commodity", next.getStringExtra("normalcommodity"));
        return open(CommoditySensexFragment.class, next);
    }

    /**
     * Member path to the alert screen: a board with positions 0 and 3 ticked, its first tile
     * tapped, then position 0 ticked in the alert grid.
     */
    private CommodityEmailPopupFragment memberAlerts() {
        CommoditySensexFragment board = memberBoard(0, 3);
        GridView tiles = board.findViewById(R.id.grid_commodity);
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        CommodityEmailPopupFragment alerts = open(CommodityEmailPopupFragment.class, shadowOf(board).getNextStartedActivity());
        tick(alerts.findViewById(R.id.grid_guestcommodity), 0);
        return alerts;
    }

    /**
     * Robolectric.buildActivity uses type, not the Intent's component. Without the first check, a
     * wrong target would go unnoticed. setup() runs the activity up to resumed and visible, and
     * settle lets its first load finish before it is returned.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** Taps the checkbox of a grid cell, as laid out on screen. */
    private static void tick(GridView grid, int position) {
        // Cell views exist only after the grid has been laid out. When the wanted cell is not yet
        // a child, the grid is measured and laid out once at 720x1600. The position must fit among
        // the cells that this size shows.
        if (grid.getChildCount() <= position) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 1600);
        }
        // Taps the cell's checkbox image as a user would, then idles the main looper so posted
        // follow-up work, such as the limit toast, runs before the caller checks.
        grid.getChildAt(position).findViewById(R.id.img_checkcom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alertMessage() {
        // Message of the latest AlertDialog; the assertion fails if none has been shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    private static ArrayList<String> shownAlerts() {
        ArrayList<String> messages = new ArrayList<>();
        // Only AlertDialogs give a message; other dialogs, such as the success dialog, are
        // skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) messages.add(shadowOf((AlertDialog) d).getMessage().toString());
        }
        return messages;
    }

    private int requests(String action) throws Exception {
        int n = 0;
        // Counts logged calls whose params.action equals action. The log's lock is held while
        // scanning, so a writer that locks the same list cannot change it mid-loop. An entry
        // without params throws JSONException.
        synchronized (backend.log) {
            for (JSONObject call : backend.log) {
                if (action.equals(call.getJSONObject("params").optString("action"))) n++;
            }
        }
        return n;
    }
}
