/*
 * Runs the phone-number login screen: it checks the typed number, sends it to the login web
 * service on a background AsyncTask, and on a successful status opens the OTP screen with the
 * number, password, caller type and returned user id. initialise() must run first, because it
 * binds the input fields and sets mContext, which the task's progress dialog uses. The task's raw
 * reply goes into the static response field. The static instance field is set in initialise() and
 * cleared in finish(). A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. When the registration screen (111) or the OTP screen (555) returns an intent, this
 * screen closes.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.Webservice.LoginWebservice;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    MmrData data;
    /**
     * Static and shared by every instance; doInBackground overwrites it on each request and
     * returns it.
     */
    public static String response;

    Context mContext;

    AsyncTask<Void, Void, Void> loaduser;
    LoginWebservice login;
    AlertDialogManager alert;
    private ProgressDialog pd;

    String user_id, regId, status, phone, password, pwd,
            username, Qmrtitle;
    /**
     * Taken from the "type" extra and null when the activity was started without extras; it is
     * always passed to the OTP screen but only to registration when it is "payment" or
     * "dashboard".
     */
    private String mType;
    Button btnLogin;
    /**
     * Static handle to the live screen; it is set in initialise() and set back to null in
     * finish().
     */
    public static LoginActivity instance;

    public static int login_response;

    EditText editphonenumber, editpassword;
    Mmr_Login loginclass;
    String guestuser = "Guest User";
    /**
     * Shows the broadcast's "message" extra as a long toast, holding a wake lock through
     * WakeLocker only while the toast is queued.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getExtras().getString("message");
            // Acquiring wake lock
            WakeLocker.acquire(context.getApplicationContext());
            // Showing received message
            Toast.makeText(context.getApplicationContext(), "New Message: " + msg, Toast.LENGTH_LONG).show();

            // Releasing wake lock
            WakeLocker.release();
        }

        protected String getGCMIntentServiceClassName(Context context) {
            return context.getPackageName() + String.valueOf(LoginActivity.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the layout is set, so the login layout is laid out
        // without it.
        getSupportActionBar().hide();
        setContentView(R.layout.login);
        Qmrtitle = "Qmrtitle";
        // Must run before anything reads editphonenumber, editpassword or mContext, which loginmmr
        // and LoadUser use.
        initialise();
        // Receives CommonUtilities.displayMessage broadcasts while this screen is open.
        if (Build.VERSION.SDK_INT >= 33) {
            // API 33 and later use the overload that takes an export flag; RECEIVER_NOT_EXPORTED
            // limits delivery to broadcasts sent from within this app.
            registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        }


        TextView new_user = (TextView) findViewById(R.id.new_user);
        TextView forgot_pwd = (TextView) findViewById(R.id.forgot_pwd);
        TextView privacy_policy = (TextView) findViewById(R.id.privacy_policy);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mType = extras.getString("type");
        }
        new_user.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent sinUpIntent = new Intent(
                        LoginActivity.this,
                        RegistrationActivity.class);
                // The null check comes first because mType stays null when no extras were given.
                if (mType != null) {
                    if (mType.equals("payment") || mType.equals("dashboard")) {
                        sinUpIntent.putExtra("type", mType);
                    }
                }
                // Request code 111 is one of the two codes that onActivityResult treats as closing
                // this screen.
                startActivityForResult(sinUpIntent, 111);
            }
        });
        forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                        LoginActivity.this,
                        ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                        LoginActivity.this,
                        PrivacyPolicy.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Takes a View so it can be bound as a click handler. The checks run in order, so an empty
     * field gets the required message and not the too-short one. Only lengths 10 to 15 inclusive
     * reach register(); for example, 9 characters gets the needs-10 error, 16 gets the exceeds
     * error and 12 starts the request.
     */
    public void loginmmr(View view) {
        if (TextUtils.isEmpty(editphonenumber.getText().toString())) {
            editphonenumber.setError(getString(R.string.fieldrequried_email));
            View focus = editphonenumber;
        } else if (editphonenumber.getText().length() > 15) {
            editphonenumber.setError(getString(R.string.error_field_required_phone_number_exceeds));
            View focus = editphonenumber;
        } else if (editphonenumber.getText().length() < 10) {
            editphonenumber.setError(getString(R.string.error_field_required_phone_number_requires10));
            View focus = editphonenumber;
        } else {
            register();
        }
    }

    /**
     * Closes the soft keyboard when a touch ends outside the field that had focus. Focus is read
     * before the event is dispatched, and the result of the normal dispatch is returned unchanged,
     * so no handling of the touch is altered.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // The raw screen coordinates are turned into the field's parent coordinates. For
            // example, a field with left 20 drawn at screen x 50 and a touch at raw x 40 gives 40
            // + 20 − 50 = 10, which is less than 20, so the touch counts as outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            Log.d("Activity", "Touch event " + ev.getRawX() + "," + ev.getRawY() + " " + x + "," + y + " rect " + w.getLeft() + "," + w.getTop() + "," + w.getRight() + "," + w.getBottom() + " coords " + scrcoords[0] + "," + scrcoords[1]);
            // Only ACTION_UP is checked, so the keyboard is hidden once per tap and not while the
            // finger moves.
            if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    // -----------------------LoadUser() - Taking input
    // Data-----------------------------
    class LoadUser extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, which blocks input while the request runs; it is
            // dismissed at the end of onPostExecute on both the normal and the exception path.
            pd = new ProgressDialog(mContext);
            pd.setTitle("Logging in ");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(String... id) {
            String url;
            try {
                // id[0] is the phone number passed by register(). The URL is built by plain
                // concatenation with the device id and otp_enable=1.
                url = MMRConstant.BASE_URL + MMRConstant.LOGIN_URL + "&contactno=" + id[0] + "&deviceid=" + MMRUtils.getDeviceId(mContext) + "&otp_enable=1";
                response = MMRUtils
                        .getWebServiceTask(url, null);
            } catch (Exception e) {
                // On failure the shared static response is cleared, so no result of an earlier
                // call is returned.
                response = null;
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            JSONObject object;
            String code;
            try {
                // A null reply, which is what a failed request leaves, shows no message and only
                // dismisses the dialog.
                if (response != null) {
                    object = new JSONObject(response);
                    code = object.optString("code");
                    if (!TextUtils.isEmpty(response)) {
                        // Two levels are checked: the outer "code" must be "200", and then the
                        // "response" string is parsed again as JSON that holds its own
                        // "status_code".
                        if (code.equals("200")) {
                            response = object.optString("response");
                            JSONObject objectStatus = new JSONObject(response);
                            // A reply with no "status_code" shows nothing and only dismisses the
                            // dialog.
                            if (objectStatus.has("status_code")) {
                                if (objectStatus.optString("status_code").equals("200")) {
                                    if (objectStatus.has("message")) {
                                        Toast.makeText(getApplicationContext(), objectStatus.optString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                    Intent otpIntent = new Intent(LoginActivity.this, OtpActivity.class);
                                    // Both fields are read when the reply arrives, not when the
                                    // request was sent, so text edited in between is what gets
                                    // passed on.
                                    otpIntent.putExtra("contact_no",editphonenumber.getText().toString());
                                    otpIntent.putExtra("password", editpassword.getText().toString());
                                    otpIntent.putExtra("type", mType);
                                    otpIntent.putExtra("userid",objectStatus.optString("userid"));
                                    // "0" maps to "register", "3" or "5" maps to "version", and
                                    // any other value sends no otp_type extra.
                                    if(objectStatus.optString("otp_status").equals("0")){
                                        otpIntent.putExtra("otp_type","register");
                                    }else if(objectStatus.optString("otp_status").equals("3")||objectStatus.optString("otp_status").equals("5")){
                                        otpIntent.putExtra("otp_type","version");
                                    }
                                    // Request code 555 makes onActivityResult close this screen
                                    // when the OTP screen returns an intent.
                                    startActivityForResult(otpIntent,555);
                                } else {

                                    if (objectStatus.has("message")) {
                                        Toast.makeText(getApplicationContext(), objectStatus.optString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            MMRUtils.toastDisplay(
                                    getApplicationContext(),
                                    "Network Error");
                        }
                    }
                }
            } catch (Exception e) {
                // Any JSON parse failure in either level of the reply ends here and is shown as a
                // network error.
                e.printStackTrace();
                MMRUtils.toastDisplay(
                        getBaseContext(),
                        "Network Error");
            }
            pd.dismiss();
        }
    }

    public void register() {
        // Only the phone number goes into the request; the password is read from its field later,
        // in onPostExecute.
        new LoadUser().execute(editphonenumber.getText().toString());
    }

    private void initialise() {
        btnLogin = (Button) findViewById(R.id.btn_submit);
        editphonenumber = (EditText) findViewById(R.id.et_mobile_no);
        editpassword = (EditText) findViewById(R.id.et_password);
        instance = this;
        mContext = this;
        alert = new AlertDialogManager();
        login = new LoginWebservice();
        // Reads the active login held by MMRSingletonClass, using the application context.
        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
        data = (MmrData) getApplication();
    }

    /**
     * The screen is closed only when an intent comes back with request code 111 or 555; the result
     * code is not checked, so a child that returns without an intent leaves the login screen open.
     */
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 111 || requestCode == 555) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly, so the override below still clears instance.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // screen.
        unregisterReceiver(mHandleMessageReceiver);
        super.onDestroy();
    }

    /**
     * instance is cleared here so that the static field stops pointing at a screen that is
     * closing.
     */
    @Override
    public void finish() {
        super.finish();
        instance = null;
    }
}
