package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.valnonor.mmr.mmrandroid.fragment.AboutUsFragment;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** The README's start command runs this: the landing screen of a new user, as a picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void loggedOutUserSeesTheChoices() throws Exception {
        // With no saved member, the launcher shows its choices and starts nothing.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_choices).getVisibility());
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
        // Native graphics and the fixed screen qualifiers make the picture real pixels of a set
        // size; only a non-empty file is checked.
        File png = TestSupport.picture(home.getWindow().getDecorView(), "target/start-screen.png");
        assertTrue(png.length() > 0);
    }

    @Test
    public void backFromMainActivityLeavesTheApp() {
        TestSupport.saveMember("1", "Ravi");
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // After handing over to MainActivity, the launcher finishes on its next resume, so back
        // from MainActivity does not return to it.
        home.pause().resume();
        assertTrue(home.get().isFinishing());
        assertTrue(shadowOf(home.get()).getNextStartedActivity() == null);
    }

    @Test
    public void drawerOpensAboutUsFromTheStandIn() {
        TestSupport.saveMember("1", "Ravi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drawer position 9 is About us, the same order as ProgramTest's page list.
        main.selectItem(9, "");
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AboutUsFragment);
        WebView web = main.findViewById(R.id.txt_abus_description);
        assertEquals(MMRConstant.ABOUT_US_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logOutReturnsToTheChoices() {
        TestSupport.saveMember("1", "Ravi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 12 is the item after the last page, log out. It acts at once, with no settle:
        // the login status is cleared, the screen finishes and the launcher is started.
        main.selectItem(12, "");
        assertFalse(MMRUtils.getLoginStatus(main));
        assertTrue(main.isFinishing());
        assertEquals(HomePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
