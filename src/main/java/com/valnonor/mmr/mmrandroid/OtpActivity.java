/*
 * Reads the mobile number, user id and OTP kind from the extras and sends the typed OTP to one of
 * two server endpoints in a background task. The reply must pass two checks, a transport code and
 * then a status code, both "200". Only a reply that MMRUtils.checkLoginResponse accepts becomes
 * the active login, and the activity then finishes with RESULT_OK. A separate task asks the server
 * to send the OTP again.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;

/**
 * Checks the OTP sent to the user's mobile number (started by LoginActivity and RegistrationActivity for a
 * result). On success the reply is the full login payload: the login is saved, guest mode is left, and
 * MainActivity opens, unless the login was asked for by a payment, which only gets the result back.
 */
public class OtpActivity extends AppCompatActivity {

    Context mContext;
    EditText editotp;
    private ProgressDialog pd;
    /**
     * All come from the extras and are null when none were passed; otp_type picks the endpoint and
     * is forwarded, and mType "payment" keeps MainActivity from opening.
     */
    private String contact_no, password, mType, userid, otp_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp);
        getSupportActionBar().setTitle(R.string.start_otp_title);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            contact_no = extras.getString("contact_no");
            password = extras.getString("password");
            mType = extras.getString("type");
            userid = extras.getString("userid");
            otp_type = extras.getString("otp_type");
        }
        editotp = (EditText) findViewById(R.id.et_otp);
        ((TextView) findViewById(R.id.otp_text)).setText("Enter the OTP sent to " + contact_no);
        findViewById(R.id.resend_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ResendOtp().execute();
            }
        });
    }

    /** Click handler of the verify button. */
    public void verifyotp(View view) {
        // The entry is trimmed before both the check and the send, so an entry of only spaces is
        // refused and " 1234 " is sent as "1234".
        if (TextUtils.isEmpty(editotp.getText().toString().trim())) {
            editotp.setError(getString(R.string.start_otp_required));
        } else {
            new CheckOtp().execute(editotp.getText().toString().trim());
        }
    }

    class CheckOtp extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(mContext);
            pd.setTitle("Verifying OTP");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... otp) {
            // A user who must confirm again after an update ("version") is checked by check_update_version.
            String url = "version".equals(otp_type)
                    ? MMRConstant.BASE_URL + MMRConstant.CHECK_FOR_OTP_URL + userid
                    : MMRConstant.BASE_URL + MMRConstant.OTP_URL + "&userId=" + userid;
            // Without an otp_type the parameter is left off; with one, such as "register",
            // "&otp_type=register" follows the OTP and device id.
            url = url + "&otp=" + otp[0] + "&deviceid=" + MMRUtils.getDeviceId(mContext)
                    + (otp_type != null ? "&otp_type=" + otp_type : "");
            return MMRUtils.getWebServiceTask(url, null);
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            // A parse failure at either level lands in the catch below and shows "Network Error".
            try {
                JSONObject object = new JSONObject(result);
                if (!object.optString("code").equals("200")) {
                    MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
                    return;
                }
                String response = object.optString("response");
                JSONObject objectStatus = new JSONObject(response);
                // A transport success with any other status_code shows the server's message and
                // keeps the screen open for another try.
                if (!objectStatus.optString("status_code").equals("200")) {
                    Toast.makeText(getApplicationContext(), objectStatus.optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                Mmr_Login login = new Mmr_Login(objectStatus);
                // The login object is built first but stored only when checkLoginResponse accepts
                // the raw response with the id, number and password from the extras; otherwise the
                // screen stays open.
                if (MMRUtils.checkLoginResponse(mContext, response, userid, contact_no, password)) {
                    MMRSingletonClass.getInstance(mContext).setActiveLogin(login);
                    // Clearing the guest marker makes MainActivity.isGuest treat this user as a
                    // member on the screen opened next.
                    MMRUtils.setguestuser(mContext, "");
                    Toast.makeText(getApplicationContext(), objectStatus.optString("message"), Toast.LENGTH_SHORT).show();
                    if (!"payment".equals(mType)) {
                        Intent main = new Intent(mContext, MainActivity.class);
                        // CLEAR_TOP closes any screens stacked above an existing MainActivity in
                        // the task.
                        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(main);
                    }
                    // The caller closes only on a result that carries an Intent.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
            }
        }
    }

    class ResendOtp extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // A resend shows no progress dialog; a success toasts the server's message, and any
            // other code or a parse failure toasts "Network Error".
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.RESEND_OTP_URL + userid, null);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.optString("code").equals("200")) {
                    JSONObject objectStatus = new JSONObject(object.optString("response"));
                    Toast.makeText(getApplicationContext(), objectStatus.optString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
                }
            } catch (Exception e) {
                MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
            }
        }
    }
}
