/*
 * Checks that the mobile number is 10 to 15 characters long, then calls FORGOT_PASSWORD_URL with
 * the number appended, behind a non-cancelable progress dialog. The reply is a wrapper holding
 * "code" and a "response" JSON string. When the code is 200, the server's message is shown, and
 * the screen closes only if status_code is 200. Any other code, or any failure while parsing,
 * shows "Network Error".
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;

/** Asks the server to send the password to a registered mobile number, and shows the server's message. */
public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * The activity itself, used for the progress dialog.
     */
    Context mContext;
    EditText editphonenumber;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setTitle(R.string.start_forgot_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContext = this;
        editphonenumber = (EditText) findViewById(R.id.et_mobile_no);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same checks as the login screen's.
                if (TextUtils.isEmpty(editphonenumber.getText().toString())) {
                    // Checked in order: empty, longer than 15, shorter than 10. For example,
                    // "98765" (5 characters) gets the too-short error. Length counts every
                    // character, so spaces or a "+" count too; digits are not checked.
                    editphonenumber.setError(getString(R.string.fieldrequried_email));
                } else if (editphonenumber.getText().length() > 15) {
                    editphonenumber.setError(getString(R.string.error_field_required_phone_number_exceeds));
                } else if (editphonenumber.getText().length() < 10) {
                    editphonenumber.setError(getString(R.string.error_field_required_phone_number_requires10));
                } else {
                    // The typed number is passed to the task and appended to the URL in
                    // doInBackground.
                    new ForgotPassword().execute(editphonenumber.getText().toString());
                }
            }
        });
    }

    class ForgotPassword extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(mContext);
            pd.setTitle("Sending");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... phone) {
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.FORGOT_PASSWORD_URL + phone[0], null);
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                if (object.optString("code").equals("200")) {
                    JSONObject objectStatus = new JSONObject(object.optString("response"));
                    Toast.makeText(getApplicationContext(), objectStatus.optString("message"), Toast.LENGTH_LONG).show();
                    // The message is shown whatever the status; only status_code 200 closes the
                    // screen, so on any other status the user can correct the number and try
                    // again.
                    if (objectStatus.optString("status_code").equals("200")) {
                        finish();
                    }
                } else {
                    MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
                }
            } catch (Exception e) {
                MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
