/*
 * Drives the sign-in flows through Robolectric against the backend from TestSupport: login with a
 * number and OTP, registration, guest entry, forgotten password, the privacy page, logout when an
 * account is confirmed on another device, and push handling. Each test moves between screens as a
 * user would. It clicks a view, reads the intent the activity started from its shadow, and builds
 * the next activity from that intent with open. OTP codes and passwords are never known in
 * advance; they are read back from StartActions.outbox by matching the message text. Flows that
 * return a result end by passing the OTP screen's result intent back to the caller with
 * receiveResult, and only then is the caller expected to be finishing.
 */
package com.valnonor.mmr.mmrandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.valnonor.mmr.backend.StartActions;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Sign-in, registration, guest entry, forgotten password, privacy page and push, from HomePageActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Test context from TestSupport, used to read the preferences and the MMRSingletonClass state
     * that the screens write.
     */
    private Context ctx;

    @Before
    public void setUp() {
        // Called for its setup effect. Its return value is ignored here, while the registration
        // test calls it again to look up the new user's record.
        TestSupport.backend();
        ctx = TestSupport.context();
    }

    @Test
    public void memberLogsInWithNumberAndOtp() {
        // The password is typed before submitNumber fills in the number and taps submit, so one
        // submit carries both.
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        ShadowActivity.IntentForResult request = submitNumber(login, "9876543210");
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, request.intent).setup().get();
        // The code comes from the last message sent to this number, so the test passes whatever
        // code the backend generated.
        enterOtp(otp, otpSentTo("9876543210"));

        assertTrue(MMRUtils.getLoginStatus(ctx));
        // the password typed is not kept on the device
        assertFalse(MMRUtils.getPreference(ctx).contains("password"));
        assertEquals("1", MMRUtils.getUserId(ctx));
        assertEquals("Ravi Kumar", MMRUtils.getContactName(ctx));
        // After verification, the singleton's active login and the preferences must agree on the
        // user id.
        assertEquals("1", MMRSingletonClass.getInstance(ctx).getActiveLogin().get_userid());
        assertEquals(MainActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(otp.isFinishing());
        // The login screen finishes only after the OTP screen's result is delivered to it, which
        // is why isFinishing is checked after this call.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void shortNumberUnknownNumberAndWrongOtpAreRefused() {
        LoginActivity login = openLogin();
        EditText phone = login.findViewById(R.id.et_mobile_no);
        phone.setText("98765");
        login.findViewById(R.id.btn_submit).performClick();
        // Five digits fail local validation. The error is set on the field and no settle follows,
        // because nothing reaches the backend.
        assertEquals(login.getString(R.string.error_field_required_phone_number_requires10), phone.getError().toString());

        // A well-formed ten-digit number that the backend does not know gets a toast, and no OTP
        // screen is started.
        phone.setText("9000000999");
        login.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        assertEquals("This mobile number is not registered. Please register first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, submitNumber(login, "9123456780").intent).setup().get();
        // Chooses a code that is sure to be wrong: "0000" unless the real code is "0000", in which
        // case "1111".
        enterOtp(otp, otpSentTo("9123456780").equals("0000") ? "1111" : "0000");
        assertEquals("Invalid OTP, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(MMRUtils.getLoginStatus(ctx));
        // After a wrong code the OTP screen stays open so the user can try again.
        assertFalse(otp.isFinishing());
    }

    @Test
    public void newUserRegistersOnceWithOtp() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_register).performClick();
        RegistrationActivity reg = open(home, RegistrationActivity.class);
        TestSupport.settle();
        fillRegistration(reg, "Meena Rao", "9000000001");
        reg.findViewById(R.id.group).performClick();
        TestSupport.settle();
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks list position 1 in the group dialog. The backend later stores groupId "2", so this
        // entry maps to group id 2.
        groups.getListView().performItemClick(null, 1, 1);
        groups.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        reg.findViewById(R.id.btn_register).performClick();
        TestSupport.settle();

        ShadowActivity.IntentForResult request = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals("register", request.intent.getStringExtra("otp_type"));
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, request.intent).setup().get();
        // Everything up to "password is " is stripped, leaving the generated password. It is read
        // before the OTP is entered, and it is reused to compare with the Forgot Password message
        // and as the old password.
        String password = StartActions.outbox.get("9000000001").replaceAll(".*password is ", "");
        enterOtp(otp, otpSentTo("9000000001"));
        JSONObject user = TestSupport.backend().userBy("mobile", "9000000001");
        assertEquals("2", user.getString("groupId"));
        assertEquals("1", user.getString("otp_status"));
        assertEquals(user.getString("userid"), MMRUtils.getUserId(ctx));
        assertEquals(MainActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        shadowOf(reg).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        assertTrue(reg.isFinishing());
        // The registration screen also hands a result intent back to its own caller.
        assertNotNull(shadowOf(reg).getResultIntent());

        // A fresh registration screen with the same number but a different name is refused because
        // of the number alone.
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        fillRegistration(again, "Meena R", "9000000001");
        again.findViewById(R.id.btn_register).performClick();
        TestSupport.settle();
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());

        // the password texted at registration is the one Forgot Password sends, and it changes the password
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.et_mobile_no)).setText("9000000001");
        forgot.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        assertEquals("Your MMR password is " + password, StartActions.outbox.get("9000000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drawer item 7 shows the old, new and confirm password fields. The password from the
        // registration message must be accepted as the old one.
        main.selectItem(7, "");
        TestSupport.settle();
        ((EditText) main.findViewById(R.id.txt_oldpass)).setText(password);
        ((EditText) main.findViewById(R.id.txt_newpass)).setText("fresh42");
        ((EditText) main.findViewById(R.id.txt_confirmpass)).setText("fresh42");
        main.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        assertEquals("Password successfully changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsSentToTheNumber() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot_pwd).performClick();
        // LoginActivity's forgot-password link starts ForgotPasswordActivity, which is built from
        // that intent.
        ForgotPasswordActivity forgot = open(login, ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_mobile_no)).setText("9988776655");
        forgot.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        assertEquals("Your password has been sent to your mobile number", ShadowToast.getTextOfLatestToast());
        // This number belongs to a seeded member whose stored password is secret3, and the message
        // sends it back verbatim.
        assertEquals("Your MMR password is secret3", StartActions.outbox.get("9988776655"));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void privacyPolicyShowsItsPage() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.privacy_policy).performClick();
        PrivacyPolicy page = open(login, PrivacyPolicy.class);
        WebView web = page.findViewById(R.id.txt_abus_description);
        // Only the last URL loaded into the page's WebView is checked, against the app's constant.
        assertEquals(MMRConstant.PRIVACY_POLICY_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void guestEntersAndCanThenLogIn() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Guest entry happens straight from the home screen, with no login screen or OTP. It sets
        // the login status and stores the guest login's id as the user id.
        home.findViewById(R.id.btn_guest).performClick();
        TestSupport.settle();
        assertTrue(MMRUtils.getLoginStatus(ctx));
        assertEquals("Guest User", MMRUtils.getguestuser(ctx));
        String guestId = MMRSingletonClass.getInstance(ctx).getGuestactiveLogin().get_userid();
        assertEquals(guestId, MMRUtils.getUserId(ctx));

        MainActivity main = open(home, MainActivity.class);
        assertTrue(main.isGuest());
        // For a guest, drawer item 5 starts LoginActivity with extra type "dashboard".
        main.selectItem(5, "");
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("dashboard", login.getStringExtra("type"));
    }

    @Test
    public void memberConfirmedOnAnotherPhoneIsLoggedOutToTheChoices() throws Exception {
        // A saved member with a stored mobile makes MainActivity check this account with the
        // backend.
        TestSupport.saveMember("2", "Asha Patel");
        MMRUtils.getPreference(ctx).edit().putString("email", "9123456780").commit();
        // The backend's device record for member 2 names a different device, which triggers the
        // forced logout.
        StartActions.devices.put("2", new JSONObject().put("deviceid", "another-phone"));
        try {
            ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
            MainActivity main = open(home.get(), MainActivity.class);
            TestSupport.settle();
            assertEquals("You have been logged out: your account was used on another device", ShadowToast.getTextOfLatestToast());
            assertTrue(main.isFinishing());
            assertFalse(MMRUtils.getLoginStatus(ctx));
            // The home screen's choices are checked only after a pause and resume that follow the
            // logout.
            home.pause().resume();
            assertEquals(View.VISIBLE, home.get().findViewById(R.id.home_choices).getVisibility());
        } finally {
            // Removed in finally so the foreign device entry for member 2 is gone even when an
            // assertion fails.
            StartActions.devices.remove("2");
        }
    }

    @Test
    public void pushMessageShowsANotificationThatOpensMainActivity() throws Exception {
        TestSupport.saveMember("1", "Ravi Kumar");
        Robolectric.buildActivity(LoginActivity.class).setup();
        FCMService fcm = Robolectric.buildService(FCMService.class).create().get();
        // The new token is sent to the backend for the saved member and stored there as its gcmid.
        // A toast echoes the server_registered string.
        fcm.onNewToken("token-1");
        TestSupport.settle();
        assertEquals("token-1", StartActions.devices.get("1").getString("gcmid"));
        assertEquals("New Message: " + ctx.getString(R.string.server_registered), ShadowToast.getTextOfLatestToast());

        Map<String, String> data = new HashMap<>();
        data.put("message", "Wheat rates are up today");
        data.put("title", "Rates");
        data.put("type", "2");
        data.put("id", "15");
        data.put("display_type", "1");
        data.put("group_name", "Wheat");
        data.put("commodity_count", "3");
        data.put("graph_status", "1");
        // The notification and its tap intent are built from this map: id becomes news_id and
        // group_name becomes commodity_name, while type and graph_status pass through unchanged.
        fcm.onMessageReceived(new RemoteMessage(data));

        Notification n = shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(ctx.getString(R.string.default_notification_channel_id), n.getChannelId());
        assertEquals(R.drawable.qmr_notification, n.getSmallIcon().getResId());
        // Sending the content intent starts MainActivity from the application, so the started
        // intent is read from the Application's shadow and not from an activity's.
        n.contentIntent.send();
        Intent tapped = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("15", tapped.getStringExtra("news_id"));
        assertEquals("Wheat", tapped.getStringExtra("commodity_name"));
        assertEquals("2", tapped.getStringExtra("type"));
        assertEquals("1", tapped.getStringExtra("graph_status"));
    }

    /**
     * Reaches LoginActivity the way a user does, through the home screen's login button.
     */
    private LoginActivity openLogin() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_login).performClick();
        return open(home, LoginActivity.class);
    }

    /**
     * Takes the next intent the given activity started, checks that it targets the wanted class,
     * and builds that activity from it. If nothing was started, the intent is null and the call
     * throws.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Types the number, taps submit and returns the OTP screen the login screen asked for. */
    private static ShadowActivity.IntentForResult submitNumber(LoginActivity login, String number) {
        ((EditText) login.findViewById(R.id.et_mobile_no)).setText(number);
        login.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        // The login screen must have asked for a result, not just started the OTP screen, so a
        // later receiveResult can be matched to this request.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(OtpActivity.class.getName(), request.intent.getComponent().getClassName());
        // The login screen is expected to use request code 555, and callers pass the request back
        // unchanged.
        assertEquals(555, request.requestCode);
        return request;
    }

    /**
     * Types the code and taps verify, then calls settle before returning, because every caller
     * asserts right after.
     */
    private static void enterOtp(OtpActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.et_otp)).setText(code);
        otp.findViewById(R.id.btn_verify).performClick();
        TestSupport.settle();
    }

    /** The OTP in the last SMS the stand-in sent to a number. */
    private static String otpSentTo(String number) {
        // Keeps only the digits after "OTP is ". For example, "Your OTP is 4821 for login" gives
        // "4821".
        return StartActions.outbox.get(number).replaceAll(".*OTP is (\\d+).*", "$1");
    }

    /**
     * Fills every field except the group, which the registration test picks from a dialog. Email
     * and city are the same for every call.
     */
    private static void fillRegistration(RegistrationActivity reg, String name, String number) {
        ((EditText) reg.findViewById(R.id.et_name)).setText(name);
        ((EditText) reg.findViewById(R.id.et_mobile_no)).setText(number);
        ((EditText) reg.findViewById(R.id.et_email)).setText("meena@example.com");
        ((EditText) reg.findViewById(R.id.et_city)).setText("Nagpur");
    }
}
