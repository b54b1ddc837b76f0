/*
 * Checks that every navigation drawer position in MainActivity opens its expected page, once for a
 * saved member and once for a guest. Both tests start at HomePageActivity, take the MainActivity
 * Intent it starts and pass it to visitEveryPage. That helper selects positions in order and
 * checks either the fragment in frame_container or the activity that was started. Server calls are
 * held for each test and released in tearDown, and every step settles with settleHeld.
 */
package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.Webservice.Contactus;
import com.valnonor.mmr.mmrandroid.fragment.AboutUsFragment;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The whole program: from the launcher, a saved member or a guest goes on to MainActivity, where every drawer
 * item opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    /**
     * Drawer position i must show MEMBER_PAGES[i]. An entry that is not a Fragment subclass is
     * expected as a started activity instead.
     */
    private static final Class<?>[] MEMBER_PAGES = {DashBoardFragment.class, AllNewsFragment.class,
            TenderReportFragment.class, SubscriptionPlansFragment.class, CommodityCheckFragment.class,
            MyProfileFragment.class, NotificationSettingsFragment.class, ResetPasswordFragment.class,
            Contactus.class, AboutUsFragment.class, WhatWeOfferFragment.class, QmrSmsFragment.class};

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.holdServerCalls();
    }

    @After
    public void tearDown() {
        // Held calls are released after every test, whether it passed or failed, so no later test
        // begins with calls held.
        TestSupport.releaseServerCalls();
    }

    @Test
    public void memberReachesEveryDrawerPage() {
        TestSupport.saveMember("1", "Ravi Kumar");
        // With a saved member, building the landing screen alone starts the next activity; no tap
        // is needed.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        visitEveryPage(shadowOf(home).getNextStartedActivity(), MEMBER_PAGES);
    }

    @Test
    public void guestReachesEveryDrawerPage() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_guest).performClick();
        TestSupport.settleHeld();
        // Cloned so the shared member table stays unchanged for the other test. For a guest,
        // position 0 shows the commodity check page, and positions 2, 5 and 7 start LoginActivity.
        Class<?>[] guestPages = MEMBER_PAGES.clone();
        guestPages[0] = CommodityCheckFragment.class;
        guestPages[2] = guestPages[5] = guestPages[7] = LoginActivity.class;
        visitEveryPage(shadowOf(home).getNextStartedActivity(), guestPages);
    }

    private static void visitEveryPage(Intent start, Class<?>[] pages) {
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        TestSupport.settleHeld();
        // getNextStartedActivity consumes the Intent, so each position sees only what its own
        // selectItem started.
        for (int position = 0; position < pages.length; position++) {
            main.selectItem(position, "");
            TestSupport.settleHeld();
            Intent started = shadowOf(main).getNextStartedActivity();
            // A started activity counts only when the expected entry is not a Fragment; at a
            // fragment position, any started Intent is ignored and the fragment is checked. An
            // activity entry that starts nothing falls through to the fragment check and fails
            // there.
            if (started != null && !Fragment.class.isAssignableFrom(pages[position])) {
                assertEquals("item " + position, pages[position].getName(), started.getComponent().getClassName());
                // The started activity is built too, so its own start-up runs; the loop then
                // carries on with the same MainActivity.
                Robolectric.buildActivity(pages[position].asSubclass(android.app.Activity.class), started).setup();
                TestSupport.settleHeld();
                continue;
            }
            Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            assertNotNull("item " + position, page);
            assertEquals("item " + position, pages[position], page.getClass());
        }
    }
}
