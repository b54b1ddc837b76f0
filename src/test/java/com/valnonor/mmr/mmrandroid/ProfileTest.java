/*
 * Drives MainActivity's drawer pages, GroupDialog, the picture picker and
 * SubscriptionPlanDetailActivity under Robolectric against an in-process Backend. Each test checks
 * what the screens show and what the backend's user records and request log hold afterwards.
 * Screens are reached through the helpers member, guest, profile and plans, and
 * TestSupport.settle() follows every action so queued replies are handled before anything is
 * asserted. setUp clears both active logins and snapshots users 1 and 3; tearDown writes those
 * snapshots back and sets the payment gateway to answer unpaid, so changes to a password, profile
 * or subscription do not carry into the next test.
 */
package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.backend.Backend;
import com.valnonor.mmr.backend.ProfileActions;
import com.valnonor.mmr.backend.StartActions;
import com.valnonor.mmr.billing.PaymentGateway;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Profile, notification settings, change password, subscription plans and plan detail, from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Re-read in each setUp; the app writes to its users map and appends to its request log while
     * a test runs.
     */
    private Backend backend;
    /**
     * User id to the record's JSON text, taken before the test; text is kept so later edits to the
     * live JSONObject cannot change the snapshot.
     */
    private final Map<String, String> saved = new HashMap<>();

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // Both the member and the guest login are cleared, so the next screen starts only from the
        // login the test itself saves.
        MMRSingletonClass.getInstance(TestSupport.context()).setActiveLogin(null);
        MMRSingletonClass.getInstance(TestSupport.context()).setGuestactiveLogin(null);
        // The stand-in lives for the whole JVM: the users' records are put back after each test.
        for (String id : new String[]{"1", "3"}) saved.put(id, backend.users.get(id).toString());
    }

    @After
    public void tearDown() throws Exception {
        // Each record is replaced by a new object parsed from its snapshot, undoing any profile,
        // password, notification or subscription change a test made to users 1 and 3.
        for (Map.Entry<String, String> e : saved.entrySet()) backend.users.put(e.getKey(), new JSONObject(e.getValue()));
        // Sets the gateway to answer unpaid, the answer paidPlanStaysUnpaid expects.
        PaymentGateway.answerPaid(false);
    }

    /** Drawer item 5 fills the member's profile from the server. */
    @Test
    public void profileLoadsIntoTheForm() {
        MainActivity main = member("1", "Ravi Kumar");
        // Item 5 opens the profile page; the form fields stay empty until settle lets the profile
        // reply arrive.
        main.selectItem(5, "");
        TestSupport.settle();
        assertEquals("Ravi Kumar", text(main, R.id.firstname));
        assertEquals("Ravi Kumar", text(main, R.id.profile_name));
        assertEquals("Indore", text(main, R.id.city));
        assertEquals("ravi@example.com", text(main, R.id.email));
        assertEquals("9876543210", text(main, R.id.contact_no));
        // The contact number is shown but cannot be edited.
        assertFalse(main.findViewById(R.id.contact_no).isEnabled());
        assertEquals("North", text(main, R.id.group));
        assertEquals("Trader", text(main, R.id.usertype));
        // Four entries in the business spinner; editedProfileIsSavedAndComesBack selects the one
        // at position 2.
        assertEquals(4, ((Spinner) main.findViewById(R.id.business)).getCount());
    }

    /** A profile asked for from another device than the confirmed one logs the member out. */
    @Test
    public void profileFromAnotherDeviceLogsOut() throws Exception {
        MainActivity main = member("1", "Ravi Kumar");
        // A different confirmed device for user 1 makes the profile request fail its device check.
        StartActions.devices.put("1", new JSONObject().put("deviceid", "another-phone"));
        try {
            main.selectItem(5, "");
            TestSupport.settle();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have been logged out"));
            assertTrue(main.isFinishing());
            assertFalse(MMRUtils.getLoginStatus(main));
        } finally {
            // Removed even when an assertion fails, so later tests see no device entry for user 1.
            StartActions.devices.remove("1");
        }
    }

    /** Edited fields and the business are saved and come back when the profile is opened again. */
    @Test
    public void editedProfileIsSavedAndComesBack() {
        MainActivity main = profile();
        ((EditText) main.findViewById(R.id.firstname)).setText("Ravi K");
        ((EditText) main.findViewById(R.id.city)).setText("Bhopal");
        ((EditText) main.findViewById(R.id.pincode)).setText("462001");
        ((EditText) main.findViewById(R.id.email)).setText("ravi.k@example.com");
        ((Spinner) main.findViewById(R.id.business)).setSelection(2);
        // Settling lets the spinner's selection reach its listener before Update reads the form.
        TestSupport.settle();
        main.findViewById(R.id.update).performClick();
        TestSupport.settle();
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());

        // Opening the page again fetches the profile anew, so these values prove the backend
        // stored them rather than that they were left in the form.
        main.selectItem(5, "");
        TestSupport.settle();
        assertEquals("Ravi K", text(main, R.id.firstname));
        assertEquals("Bhopal", text(main, R.id.city));
        assertEquals("462001", text(main, R.id.pincode));
        assertEquals("ravi.k@example.com", text(main, R.id.email));
        assertEquals(2, ((Spinner) main.findViewById(R.id.business)).getSelectedItemPosition());
    }

    /** An email that does not match the pattern is refused and nothing is sent. */
    @Test
    public void badEmailIsRefused() {
        MainActivity main = profile();
        EditText email = main.findViewById(R.id.email);
        email.setText("ravi@example");
        // The request count before the click; an equal count afterwards shows validation stopped
        // the update before any request was sent.
        int sent = count("update_user_profile");
        main.findViewById(R.id.update).performClick();
        TestSupport.settle();
        assertEquals("Invalid email id", String.valueOf(email.getError()));
        assertEquals(sent, count("update_user_profile"));

        // a hyphen in the domain is allowed
        email.setText("ravi@spice-exports.in");
        ((EditText) main.findViewById(R.id.pincode)).setText("452001");
        main.findViewById(R.id.update).performClick();
        TestSupport.settle();
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Groups and user types are chosen in GroupDialog and saved with the profile. */
    @Test
    public void groupsAndUserTypesAreChosen() {
        MainActivity main = profile();
        main.findViewById(R.id.group).performClick();
        // The first item is already ticked, and ticking position 1 adds the second, so the field
        // reads "North, South".
        tickAndConfirm(1);
        assertEquals("North, South", text(main, R.id.group));
        main.findViewById(R.id.usertype).performClick();
        tickAndConfirm(2);
        assertEquals("Trader, Processor", text(main, R.id.usertype));
        ((EditText) main.findViewById(R.id.pincode)).setText("452001");
        main.findViewById(R.id.update).performClick();
        TestSupport.settle();
        // The ticked groups' ids, joined by commas: the first and second groups give "1,2". The
        // roles ticked at positions 0 and 2 give role ids "1,3".
        assertEquals("1,2", backend.users.get("1").optString("groupId"));
        assertEquals("1,3", backend.users.get("1").optString("roleId"));
    }

    /** A picture picked from the gallery is compressed, sent with the profile and comes back as its image. */
    @Test
    public void profilePictureIsPickedFromAFile() throws Exception {
        // A 1200 by 900 JPEG filled with one colour gives the app a real image to decode and
        // compress.
        File picture = File.createTempFile("photo", ".jpg");
        BufferedImage image = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 1200, 900);
        g.dispose();
        ImageIO.write(image, "jpg", picture);

        MainActivity main = profile();
        main.findViewById(R.id.profile_pic).performClick();
        TestSupport.settle();
        // The picker is a DialogFragment added under the tag "pro_pic".
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pro_pic");
        picker.getDialog().findViewById(R.id.gallery).performClick();
        // The gallery button starts an ACTION_GET_CONTENT activity for a result. receiveResult
        // then hands the temp file's URI back as if the user had chosen it.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestSupport.settle();
        // Once the result is handled, the picker fragment is gone.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pro_pic"));
        // The picked picture was compressed into the app's images folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MyFolder/Images").list().length > 0);

        ((EditText) main.findViewById(R.id.pincode)).setText("452001");
        main.findViewById(R.id.update).performClick();
        TestSupport.settle();
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        String sent = lastRequest("update_user_profile").optString("profile");
        // More than 100 characters in the profile parameter shows that image data went with the
        // update, not an empty field.
        assertTrue(sent.length() > 100);
        // The backend stored a resized image path that carries the user id.
        assertTrue(backend.users.get("1").optString("profile_resized").contains("/images/profile_1_"));
    }

    /** A member's notification switch is saved and stays off when the page is opened again. */
    @Test
    public void memberNotificationsToggleAndStay() {
        MainActivity main = member("1", "Ravi Kumar");
        // Item 6 opens the notification settings, with the switch on by default.
        main.selectItem(6, "");
        TestSupport.settle();
        Switch on = main.findViewById(R.id.checkBox);
        assertTrue(on.isChecked());
        on.setChecked(false);
        TestSupport.settle();
        // The expected toast ends with a space.
        assertEquals("Notification Settings Changed ", ShadowToast.getTextOfLatestToast());
        main.selectItem(6, "");
        TestSupport.settle();
        assertFalse(((Switch) main.findViewById(R.id.checkBox)).isChecked());
    }

    /** A guest's setting is kept for that guest. */
    @Test
    public void guestNotificationsToggleAndStay() {
        MainActivity main = guest();
        main.selectItem(6, "");
        TestSupport.settle();
        Switch on = main.findViewById(R.id.checkBox);
        assertTrue(on.isChecked());
        on.setChecked(false);
        TestSupport.settle();
        String guestId = MMRSingletonClass.getInstance(main).getGuestactiveLogin().get_userid();
        // A guest's setting is written to the guest's own record, keyed by the id held in the
        // guest login, as the string "false".
        assertEquals("false", backend.users.get(guestId).optString("notification_status"));
        main.selectItem(6, "");
        TestSupport.settle();
        assertFalse(((Switch) main.findViewById(R.id.checkBox)).isChecked());
    }

    /** A wrong old password is refused; the right one changes the password and leads to the login; no URL carries them. */
    @Test
    public void passwordChangesAndAWrongOldOneIsRefused() {
        MainActivity main = member("1", "Ravi Kumar");
        // Item 7 opens the change password page.
        main.selectItem(7, "");
        TestSupport.settle();
        EditText old = main.findViewById(R.id.txt_oldpass);
        old.setText("guess");
        ((EditText) main.findViewById(R.id.txt_newpass)).setText("fresh42");
        EditText confirm = main.findViewById(R.id.txt_confirmpass);
        // a confirmation that differs only in case does not match
        confirm.setText("Fresh42");
        main.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        // A confirmation that does not match is reported on the confirm field, and the old
        // password is not checked in that case.
        assertEquals(main.getString(R.string.error_field_required_conf_pwd_not_matches), String.valueOf(confirm.getError()));
        confirm.setText("fresh42");
        main.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        // With matching new passwords, the wrong old one is reported on the old field and the
        // stored password stays "secret1".
        assertEquals(main.getString(R.string.error_incorrect_old_password), String.valueOf(old.getError()));
        assertEquals("secret1", backend.users.get("1").optString("password"));

        old.setText("secret1");
        main.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        assertEquals("Password successfully changed", ShadowToast.getTextOfLatestToast());
        // After a successful change the app starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("fresh42", backend.users.get("1").optString("password"));
        // the passwords travel in the request body, not in the URL
        synchronized (backend.log) {
            // Each logged request's query string is checked, not only the password change request.
            for (JSONObject r : backend.log) assertFalse(r.optString("query").contains("fresh42"));
        }
    }

    /** The "choose a plan" prompt of a member without a plan lists the plans; choose opens one with its price. */
    @Test
    public void plansListAndAPlanOpens() {
        // User 3 has no plan, so starting the main screen shows the plan prompt and this reads
        // that dialog.
        MainActivity main = member("3", "Vikram Singh");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please choose a subscription plan to proceed", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        RecyclerView plans = main.findViewById(R.id.recycler_view);
        // Three plans are listed, the free trial first. Rows are read as RecyclerView children, so
        // the plans are taken to be laid out from row 0.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("Free trial", ((TextView) plans.getChildAt(0).findViewById(R.id.plan_name)).getText().toString());

        SubscriptionPlanDetailActivity detail = choose(main, 1);
        assertEquals("Spice pack", text(detail, R.id.plan_title));
        assertEquals("Total: Rs. 588.82", text(detail, R.id.total_amount));
        // The plan detail shows one role row for this plan.
        assertEquals(1, ((android.widget.LinearLayout) detail.findViewById(R.id.user_roles)).getChildCount());
    }

    /** A free plan subscribes once; the login then counts the plan's commodities; a second order is refused. */
    @Test
    public void freePlanSubscribesOnce() throws Exception {
        // plans opens drawer item 3, the plan list, for user 3.
        MainActivity main = plans("3", "Vikram Singh");
        SubscriptionPlanDetailActivity detail = choose(main, 0);
        assertEquals("Start free trial", ((Button) detail.findViewById(R.id.subscribe)).getText().toString());
        detail.findViewById(R.id.subscribe).performClick();
        TestSupport.settle();
        assertEquals("Your free trial of Free trial has started", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The login reply now counts two subscribed commodities, read with the same login request
        // the dashboard uses.
        assertEquals(2, noSubscription("9988776655"));

        detail = choose(main, 0);
        detail.findViewById(R.id.subscribe).performClick();
        TestSupport.settle();
        assertEquals("You have already used your free trial", ShadowToast.getTextOfLatestToast());
        // The refused second trial leaves user 3 with the same two commodities.
        assertEquals(2, backend.users.get("3").optJSONArray("commodities").length());
    }

    /** A paid plan asks the gateway, which answers unpaid: the order stays pending and nothing is subscribed. */
    @Test
    public void paidPlanStaysUnpaid() throws Exception {
        MainActivity main = plans("3", "Vikram Singh");
        SubscriptionPlanDetailActivity detail = choose(main, 1);
        detail.findViewById(R.id.subscribe).performClick();
        TestSupport.settle();
        // PaymentGateway answers unpaid (reset in tearDown), so the app reports the payment as not
        // completed.
        assertEquals("Payment not completed: No payment was made", ShadowToast.getTextOfLatestToast());
        JSONObject order = null;
        // Scans every order and keeps the last one that belongs to user 3.
        for (JSONObject o : ProfileActions.orders.values()) if (o.optString("userid").equals("3")) order = o;
        assertNotNull(order);
        assertEquals("588.82", order.optString("total_amt"));
        assertEquals("pending", order.optString("status"));
        // No commodity is subscribed while the order stays pending.
        assertEquals(0, noSubscription("9988776655"));
    }

    /** A guest who chooses a plan is sent to log in first. */
    @Test
    public void guestIsSentToLogInToSubscribe() {
        MainActivity main = guest();
        // A guest reaches the plan list through the same drawer item 3.
        main.selectItem(3, "");
        TestSupport.settle();
        SubscriptionPlanDetailActivity detail = choose(main, 1);
        // The count of gateway detail requests before Subscribe; an equal count afterwards shows
        // no payment was started.
        int asked = count("get_paytm_details");
        detail.findViewById(R.id.subscribe).performClick();
        TestSupport.settle();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The "payment" type extra tells LoginActivity what the login is for.
        assertEquals("payment", login.getStringExtra("type"));
        assertEquals(asked, count("get_paytm_details"));
    }

    // ---------------------------------------------------------------------------------------------------------

    /** A member's saved login (as after the OTP) and the app's main screen, whose dashboard loads the login. */
    private static MainActivity member(String id, String name) {
        // saveMember stores the member's login before the activity is built. setup() then runs
        // create, start and resume, and settle lets the dashboard's login request finish.
        TestSupport.saveMember(id, name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    /** A guest, entered through the start screen's guest button, on the main screen. */
    private static MainActivity guest() {
        // The guest path starts at HomePageActivity; its guest button starts MainActivity, and
        // that started Intent is reused so any extras it carries reach the built activity.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_guest).performClick();
        TestSupport.settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        return main;
    }

    /**
     * The member's main screen with drawer item 5, the profile form, loaded.
     */
    private static MainActivity profile() {
        MainActivity main = member("1", "Ravi Kumar");
        main.selectItem(5, "");
        TestSupport.settle();
        return main;
    }

    /**
     * The given member's main screen with drawer item 3, the plan list, loaded.
     */
    private static MainActivity plans(String id, String name) {
        MainActivity main = member(id, name);
        main.selectItem(3, "");
        TestSupport.settle();
        return main;
    }

    /** Taps "choose" on a plan row and opens the plan detail it starts. */
    private static SubscriptionPlanDetailActivity choose(MainActivity main, int row) {
        RecyclerView plans = main.findViewById(R.id.recycler_view);
        // Row index is used as a child index, so only rows on screen can be chosen.
        plans.getChildAt(row).findViewById(R.id.choose).performClick();
        // The click only records the started Intent; the detail screen is built here from that
        // Intent so it receives the plan's extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionPlanDetailActivity.class.getName(), intent.getComponent().getClassName());
        SubscriptionPlanDetailActivity detail = Robolectric.buildActivity(SubscriptionPlanDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        return detail;
    }

    /** Ticks one more item in the open GroupDialog and confirms it. */
    private static void tickAndConfirm(int position) {
        TestSupport.settle();
        // GroupDialog is an AppCompat AlertDialog, which ShadowAlertDialog does not return, so the
        // latest dialog of any kind is cast.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Item 0 must already be ticked, from the value the field held when the dialog opened.
        assertTrue(list.isItemChecked(0));
        // The position is passed as both the position and the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** The member's no_subscription in the login payload, read as the app's dashboard reads it. */
    private static int noSubscription(String mobile) throws Exception {
        // The login web service is called directly, with an empty device id and otp_enable=0.
        String reply = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.LOGIN_URL + "&contactno=" + mobile
                + "&deviceid=&otp_enable=0", null);
        // The reply's "response" is itself JSON text, hence the two parses.
        return new JSONObject(new JSONObject(reply).getString("response")).getInt("no_subscription");
    }

    private int count(String action) {
        int n = 0;
        // The log is locked while it is read, since the app's requests append to it.
        synchronized (backend.log) {
            for (JSONObject r : backend.log) if (r.optJSONObject("params").optString("action").equals(action)) n++;
        }
        return n;
    }

    private JSONObject lastRequest(String action) {
        JSONObject last = null;
        synchronized (backend.log) {
            // Keeps the params of the last matching request, so earlier sends of the same action
            // are passed over.
            for (JSONObject r : backend.log) if (r.optJSONObject("params").optString("action").equals(action)) last = r.optJSONObject("params");
        }
        return last;
    }

    /**
     * Returns the view's current text as a String; the view must be a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
