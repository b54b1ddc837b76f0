/*
 * Drives the news screens through Robolectric against the Backend from TestSupport: the all-news
 * list with paging, date and search filters, details with related items, a commodity's news with
 * ads, adding, sharing, popular news and details opened from a push. Each test starts an activity,
 * acts on its views, then reads the intent it started and builds the next activity with open,
 * which settles before returning. setUp clears both logins held by MMRSingletonClass. Tests that
 * need a login set one with TestSupport.saveMember or logIn. Backend traffic is checked through
 * backend.log, always read while holding that list's lock.
 */
package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.backend.Backend;
import com.valnonor.mmr.mmrandroid.Webservice.RelatedNewsDetailNormalActivity;
import com.valnonor.mmr.mmrandroid.fragment.AllNewsFragment;
import com.valnonor.mmr.mmrandroid.fragment.CommoditySensexFragment;
import com.valnonor.mmr.mmrandroid.fragment.PopularNewsFragment;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import android.net.Uri;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.valnonor.mmr.mmrandroid.fragment.AllCommodityFragments;
import com.valnonor.mmr.mmrandroid.fragment.RelatedNewsFragment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.nio.file.Files;

/** News: all news, details with related news, a commodity's news, adding news, sharing, popular news. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Backend from TestSupport. Its users supply member records, and its log records each request
     * that calls and requested inspect.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // Both the active and the guest login are cleared, so only a login the test sets itself is
        // present.
        MMRSingletonClass.getInstance(TestSupport.context()).setActiveLogin(null);
        MMRSingletonClass.getInstance(TestSupport.context()).setGuestactiveLogin(null);
    }

    /** Drawer item 1 lists a member's news; a second page scrolls in; a date and a search narrow it. */
    @Test
    public void allNewsPagesAndNarrows() {
        MainActivity main = allNews("1");
        ListView list = main.findViewById(R.id.infinite_mmrlistview);
        ListAdapter rows = list.getAdapter();
        // The first page holds 4 rows. Selecting the last row loads the next page, so the same
        // adapter then holds 8.
        assertEquals(4, rows.getCount());
        // Row 0 has no PDF and row 2 has one, so the PDF button's visibility follows each row's
        // data.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.news_pdf).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.news_pdf).getVisibility());
        list.setSelection(rows.getCount() - 1);
        TestSupport.settle();
        assertEquals(8, rows.getCount());

        shadowOf(main).clickMenuItem(R.id.calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Two days back leaves 2 items. The count depends on the backend's seeded dates relative
        // to today.
        day.add(Calendar.DAY_OF_MONTH, -2);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(2, rows.getCount());

        MenuItem search = menuItem(main, R.id.action_search);
        // The search item is passed to the activity's menu handling first, as a tap would do, and
        // is then expanded and given a submitted query.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("pepper", true);
        TestSupport.settle();
        // The search for "pepper" leaves one row, and its title is checked through the adapter
        // item.
        assertEquals(1, rows.getCount());
        assertEquals("Export demand for pepper picks up", ((Newdata) rows.getItem(0)).getTitle());
    }

    /** A member with no subscription is asked to choose a plan, and OK goes to drawer item 3. */
    @Test
    public void memberWithoutPlanIsAskedToChooseOne() throws Exception {
        // The login payload for this number is set as the active login. This member has no
        // subscription plan.
        logIn("9988776655");
        // allNews saves member 3 and opens drawer item 1, which raises the plan dialog instead of
        // listing news.
        MainActivity main = allNews("3");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please choose a subscription plan to proceed", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Confirming the dialog moves the drawer to position 3.
        assertEquals(3, MMRUtils.getPosition(main));
    }

    /** A row opens its detail with related news; a related item opens its own; the image opens full screen. */
    @Test
    public void detailShowsRelatedNewsAndTheImage() {
        MainActivity main = allNews("1");
        ListView list = main.findViewById(R.id.infinite_mmrlistview);
        // Clicks the first visible row at position 0. The detail is built from the intent
        // MainActivity started.
        list.performItemClick(list.getChildAt(0), 0, 0);
        NewsDetailsActivity detail = open(NewsDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Cardamom auction average rises", text(detail, R.id.txt_titledetails));
        // The description is loaded with loadDataWithBaseURL, so the HTML data passed in is
        // searched, not a URL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.txt_description)).getLastLoadDataWithBaseURL().data.contains("Puttady"));
        RecyclerView related = detail.findViewById(R.id.recyclerview);
        assertEquals(2, related.getAdapter().getItemCount());

        related.getChildAt(0).performClick();
        NewsDetailsActivity next = open(NewsDetailsActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("Cardamom stocks low ahead of festival", text(next, R.id.txt_titledetails));
        assertEquals("Open XLSX", text(next, R.id.doc));

        detail.findViewById(R.id.rl_image).performClick();
        NewsImageActivity image = open(NewsImageActivity.class, shadowOf(detail).getNextStartedActivity());
        // The full-screen image is fetched over the network. The test waits until the backend log
        // records exactly that image path.
        TestSupport.await(() -> requested("/images/cardamom_auction.png"));
        image.findViewById(R.id.image_close).performClick();
        assertTrue(image.isFinishing());
    }

    /** The main screen is stopped under a news detail, comes back, and is recreated (a rotation). */
    @Test
    public void mainScreenIsStoppedUnderADetailAndRecreated() {
        TestSupport.saveMember("1", "Member 1");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.selectItem(1, "");
        TestSupport.settle();
        ListView list = main.findViewById(R.id.infinite_mmrlistview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        NewsDetailsActivity detail = open(NewsDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        // Mirrors leaving MainActivity under the detail: pause, save state and stop. The detail
        // then closes and main restarts, starts and resumes.
        screen.pause().saveInstanceState(new Bundle()).stop();
        detail.finish();
        screen.restart().start().resume();
        // recreate destroys and rebuilds the activity. The fragment in frame_container must again
        // be AllNewsFragment.
        screen.recreate();
        TestSupport.settle();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AllNewsFragment);
    }

    /** The index board's news button lists popular news of its commodities, most read first; a row opens its detail. */
    @Test
    public void popularNewsFromTheIndexBoard() throws Exception {
        TestSupport.saveMember("1", "Ravi Kumar");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        // Runs after MainActivity is set up and replaces the active login it holds with this
        // member's full login payload.
        logIn("9876543210");
        main.selectItem(4, "");
        TestSupport.settle();
        GridView grid = main.findViewById(R.id.grid_guestcommodity);
        // Ticks two commodities on drawer item 4's grid before continuing to the index board.
        tick(grid, 0);
        tick(grid, 1);
        main.findViewById(R.id.btn_guestcontinue).performClick();
        CommoditySensexFragment board = open(CommoditySensexFragment.class, shadowOf(main).getNextStartedActivity());
        board.findViewById(R.id.ln_newsguest).performClick();
        TestSupport.settle();
        // The news button puts PopularNewsFragment into new_frame, and the list and header checked
        // next belong to it.
        assertTrue(board.getSupportFragmentManager().findFragmentById(R.id.new_frame) instanceof PopularNewsFragment);
        ListView list = board.findViewById(R.id.infinite_mmrlistview);
        assertEquals("Popular News", text(board, R.id.commodity_news_name));
        assertEquals("Pepper arrivals fall in Idukki", ((Newdata) list.getAdapter().getItem(0)).getTitle());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // A popular-news row opens RelatedNewsDetailActivity, and this item shows its PDF button.
        RelatedNewsDetailActivity detail = open(RelatedNewsDetailActivity.class, shadowOf(board).getNextStartedActivity());
        assertEquals("Pepper arrivals fall in Idukki", text(detail, R.id.txt_titledetails));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_pdf).getVisibility());
    }

    /** The news button of a commodity's screen: its paged news, the add button, a date (dropping a search still loading), a search, a centre ad. */
    @Test
    public void commodityNewsWithAdsDateAndSearch() throws Exception {
        AllCommodityFragments rates = commodityNews();
        assertEquals("Black Pepper News", text(rates, R.id.commodity_news_name));
        ListView list = rates.findViewById(R.id.infinite_mmrlistview);
        assertEquals(4, list.getAdapter().getCount());
        // The add button is visible on this member's commodity news.
        assertEquals(View.VISIBLE, rates.findViewById(R.id.add_news).getVisibility());
        ViewPager ads = rates.findViewById(R.id.view_pager);
        // The ad pager holds two ads.
        assertEquals(2, ads.getAdapter().getCount());

        MenuItem search = menuItem(rates, R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("prices", true);
        TestSupport.settle();
        assertEquals(2, list.getAdapter().getCount());

        // a date picked while the search is asked again: the search's page is dropped
        int asked = calls("news");
        ((SearchView) search.getActionView()).setQuery("prices", true);
        // Polls every 10 ms, for up to 20 seconds, until one more news request is logged. The date
        // is then set while that search's reply is still outstanding.
        for (long end = System.currentTimeMillis() + 20000; calls("news") == asked && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        rates.findViewById(R.id.calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        // set before the search's reply is handled
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TestSupport.settle();
        // Only the date's single row remains. The search page that was requested earlier did not
        // replace it.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Pepper weekly market report", ((Newdata) list.getAdapter().getItem(0)).getTitle());

        // Tapping the first ad opens CenterAdActivity, which loads that ad's URL in its WebView.
        ads.getChildAt(0).performClick();
        CenterAdActivity ad = open(CenterAdActivity.class, shadowOf(rates).getNextStartedActivity());
        assertEquals("http://ads.mandi-rates.example/pepper-offer",
                shadowOf((WebView) ad.findViewById(R.id.txt_abus_description)).getLastLoadedUrl());
    }

    /** "Add News" refuses an empty title, sends a titled item with a picture, and the list shows it first. */
    @Test
    public void addedNewsIsListedFirst() throws Exception {
        AllCommodityFragments rates = commodityNews();
        rates.findViewById(R.id.add_news).performClick();
        // The add screen is started for a result. The request is kept so its result can be fed
        // back to the rates screen later.
        ShadowActivity.IntentForResult asked = shadowOf(rates).getNextStartedActivityForResult();
        AddNewsActivity add = open(AddNewsActivity.class, asked.intent);
        // Submitting with an empty title only shows a toast.
        add.findViewById(R.id.add_news_submit).performClick();
        assertEquals("Please enter the news title", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.add_news_title)).setText("Kochi pepper fair opens");
        ((EditText) add.findViewById(R.id.add_news_description)).setText("Growers and dealers meet for three days.");
        // Attach starts a picker for a result, which the test answers with a file URI.
        add.findViewById(R.id.add_news_attach).performClick();
        // A small file named fair.png in the cache directory is returned as the picked picture.
        // The listed item's image extension is later expected to be png.
        File picture = new File(add.getCacheDir(), "fair.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        add.findViewById(R.id.add_news_submit).performClick();
        TestSupport.settle();
        // A successful add finishes the screen with result code 200, not RESULT_OK.
        assertEquals(200, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());

        // Passing 200 with no data back to the rates screen reloads its list, and the added item
        // must come first.
        shadowOf(rates).receiveResult(asked.intent, 200, null);
        TestSupport.settle();
        ListView list = rates.findViewById(R.id.infinite_mmrlistview);
        Newdata first = (Newdata) list.getAdapter().getItem(0);
        assertEquals("Kochi pepper fair opens", first.getTitle());
        assertEquals("png", first.getImageExt());
    }

    /** A commodity news row opens its detail with related news; share hands on the link built for it. */
    @Test
    public void commodityNewsDetailIsShared() {
        AllCommodityFragments rates = commodityNews();
        ListView list = rates.findViewById(R.id.infinite_mmrlistview);
        int row = 0;
        while (!((Newdata) list.getAdapter().getItem(row)).getTitle().equals("Pepper arrivals fall in Idukki")) row++;
        // Clicks with a null view, so only the position decides which item opens.
        list.performItemClick(null, row, 0);
        RelatedNewsDetailNormalActivity detail = open(RelatedNewsDetailNormalActivity.class, shadowOf(rates).getNextStartedActivity());
        assertEquals("Pepper arrivals fall in Idukki", text(detail, R.id.txt_titledetails));
        RecyclerView related = detail.findViewById(R.id.recyclerview);
        assertEquals(3, related.getAdapter().getItemCount());

        detail.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Share starts a chooser, and the actual ACTION_SEND intent travels in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The share text has prose before the link, so the text is cut from the share host onward.
        // Its link parameter holds the store link with the commodity name (spaces as underscores),
        // news id and rsgId.
        Uri link = Uri.parse(text.substring(text.indexOf("https://newsshare.example")));
        assertEquals("https://play.google.com/store/apps/details?id=com.valnonor.mmr.mmrandroid"
                + "&commodity_name=Black_Pepper&news_id=2&rsgId=2", link.getQueryParameter("link"));

        // The related row's title is read before clicking, because the detail it opens must show
        // the same title.
        String relatedTitle = ((TextView) related.getChildAt(0).findViewById(R.id.news_title)).getText().toString();
        related.getChildAt(0).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("Black Pepper", next.getStringExtra("commodity_name"));
        RelatedNewsDetailNormalActivity other = open(RelatedNewsDetailNormalActivity.class, next);
        assertEquals(relatedTitle, text(other, R.id.txt_titledetails));
    }

    /** A push message about a news item opens its detail over the main screen; a missing item or a closed screen is safe. */
    @Test
    public void newsPushOpensItsDetail() {
        TestSupport.saveMember("1", "Ravi Kumar");
        // An intent shaped like a notification tap, with news_id, commodity_name and type 2, makes
        // MainActivity open the matching detail straight away.
        Intent push = new Intent(TestSupport.context(), MainActivity.class)
                .putExtra("news_id", "2").putExtra("commodity_name", "Black Pepper").putExtra("type", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        RelatedNewsDetailNormalActivity detail = open(RelatedNewsDetailNormalActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Black Pepper News", text(detail, R.id.cashew_rate));
        assertEquals("Pepper arrivals fall in Idukki", text(detail, R.id.txt_titledetails));

        // an item no longer there: the image area, the document and the link open nothing
        Intent removed = new Intent(main, RelatedNewsDetailNormalActivity.class).putExtra("id", "99")
                .putExtra("commodity_name", "Black Pepper");
        RelatedNewsDetailNormalActivity gone = open(RelatedNewsDetailNormalActivity.class, removed);
        gone.findViewById(R.id.rl_image).performClick();
        gone.findViewById(R.id.doc).performClick();
        gone.findViewById(R.id.news_pdf).performClick();
        // None of the three taps starts an activity.
        assertNull(shadowOf(gone).getNextStartedActivity());

        // a detail closed while it loads takes its dialog with it
        TestSupport.holdServerCalls();
        try {
            ActivityController<RelatedNewsDetailNormalActivity> loading =
                    Robolectric.buildActivity(RelatedNewsDetailNormalActivity.class, removed).setup();
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            loading.pause().stop().destroy();
            assertFalse(wait.isShowing());
        } finally {
            TestSupport.releaseServerCalls();
        }
    }

    // ---- the paths through the app

    /** A member's dashboard, Black Pepper's rates, then their news button. */
    private AllCommodityFragments commodityNews() {
        // Member 1's backend record supplies the name and the mobile, and the mobile is stored
        // under the email preference.
        JSONObject user = backend.users.get("1");
        TestSupport.saveMember("1", user.optString("name"));
        MMRUtils.getPreference(TestSupport.context()).edit().putString("email", user.optString("mobile")).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        ((GridView) main.findViewById(R.id.grid_commodity)).performItemClick(null, 1, 0);
        TestSupport.settle();
        Fragment settings = main.getSupportFragmentManager().findFragmentById(R.id.new_frame);
        ((GridView) settings.getView().findViewById(R.id.grid_commodity)).performItemClick(null, 0, 0);
        AllCommodityFragments rates = open(AllCommodityFragments.class, shadowOf(main).getNextStartedActivity());
        // The rates screen's news button must put RelatedNewsFragment into new_frame, and callers
        // use its list and views.
        rates.findViewById(R.id.ln_news).performClick();
        TestSupport.settle();
        assertTrue(rates.getSupportFragmentManager().findFragmentById(R.id.new_frame) instanceof RelatedNewsFragment);
        return rates;
    }

    private static MainActivity allNews(String userId) {
        // Saves the member under a generated name, opens drawer item 1 and checks that
        // AllNewsFragment fills frame_container.
        TestSupport.saveMember(userId, "Member " + userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectItem(1, "");
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AllNewsFragment);
        return main;
    }

    /** The member's login as the app keeps it after the sign-in (the full login payload). */
    private static void logIn(String mobile) throws Exception {
        // Calls the login action directly with otp_enable=0 and an empty device id, bypassing any
        // screen.
        String reply = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + "webservice/client.php?action=login&contactno="
                + mobile + "&deviceid=&otp_enable=0", null);
        // The reply's "response" field is itself a JSON string, so it is parsed a second time
        // before building Mmr_Login.
        JSONObject payload = new JSONObject(new JSONObject(reply).getString("response"));
        MMRSingletonClass.getInstance(TestSupport.context()).setActiveLogin(new Mmr_Login(payload));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Unlike LoginTest's open, takes the intent itself and calls settle after setup, so
        // callers can assert at once.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static MenuItem menuItem(Activity activity, int id) {
        // Looks the item up in the menu of the activity's appcompat action-bar toolbar.
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return bar.getMenu().findItem(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the checkbox of a grid cell, as laid out on screen. */
    private static void tick(GridView grid, int position) {
        // If the grid has no child at that position yet, it is measured and laid out at 720 by
        // 1600 so its cells exist as views.
        if (grid.getChildCount() <= position) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 1600);
        }
        grid.getChildAt(position).findViewById(R.id.img_checkcom).performClick();
        TestSupport.settle();
    }

    private int calls(String action) {
        int n = 0;
        // Counts, under the log's lock, the entries whose params action matches. For example, two
        // logged "news" requests give 2.
        synchronized (backend.log) {
            for (JSONObject r : backend.log) if (r.optJSONObject("params").optString("action").equals(action)) n++;
        }
        return n;
    }

    /**
     * Returns true once any logged request has exactly this path. TestSupport.await uses it to
     * wait for the image fetch.
     */
    private boolean requested(String path) {
        synchronized (backend.log) {
            for (JSONObject r : backend.log) {
                if (r.optString("path").equals(path)) return true;
            }
        }
        return false;
    }
}
