/*
 * Collects the registration form and loads the choosable groups and user types from the server at
 * start; GroupDialog ticks entries, whose ids and names are folded into comma-separated strings.
 * Submitting validates the name and number, posts a JSON body and, on a 200 status, opens
 * OtpActivity with the user id the server returns. When that screen finishes with data, this one
 * finishes with RESULT_OK and an Intent too, so the chain of screens closes back to the caller.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.dialog.GroupDialog;
import com.valnonor.mmr.mmrandroid.model.GroupUserTypeClass;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Registers a new user (from LoginActivity's "new user" link, for a result, and from HomePageActivity):
 * name, mobile number, email, city, groups and user types. The number is then confirmed by an OTP
 * (OtpActivity, otp_type "register"); the result carries an Intent so LoginActivity closes too.
 */
public class RegistrationActivity extends AppCompatActivity implements GroupDialog.clickListener {

    Context mContext;
    EditText mName, mContactNo, mEmail, mCity;
    TextView mGroup, mUserType;
    private ProgressDialog pd;
    /**
     * The caller's "type", passed unchanged to OtpActivity, where "payment" keeps MainActivity
     * from opening.
     */
    private String mType;
    /**
     * Comma-separated ids of the ticked groups and user types, empty until something is chosen,
     * and sent as they are in the registration body.
     */
    private String groupId = "", roleId = "";
    /**
     * Filled by GetGroupUserTypeDetails, then replaced by the list the dialog hands back, so the
     * ticks are still there when the dialog is reopened.
     */
    ArrayList<GroupUserTypeClass> listOfGroups = new ArrayList<>();
    ArrayList<GroupUserTypeClass> listOfUserTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        getSupportActionBar().setTitle(R.string.start_register_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContext = this;
        if (getIntent().getExtras() != null) {
            mType = getIntent().getExtras().getString("type");
        }
        mName = (EditText) findViewById(R.id.et_name);
        mContactNo = (EditText) findViewById(R.id.et_mobile_no);
        mEmail = (EditText) findViewById(R.id.et_email);
        mCity = (EditText) findViewById(R.id.et_city);
        mGroup = (TextView) findViewById(R.id.group);
        mUserType = (TextView) findViewById(R.id.usertype);
        mGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(listOfGroups, "group");
            }
        });
        mUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(listOfUserTypes, "usertype");
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure. The number is not
                // trimmed, and its limits count characters: 9 characters get the 10-character
                // error, 16 get the over-15 error, and 10 to 15 pass.
                if (TextUtils.isEmpty(mName.getText().toString().trim())) {
                    mName.setError(getString(R.string.start_name_required));
                } else if (TextUtils.isEmpty(mContactNo.getText().toString())) {
                    mContactNo.setError(getString(R.string.fieldrequried_email));
                } else if (mContactNo.getText().length() > 15) {
                    mContactNo.setError(getString(R.string.error_field_required_phone_number_exceeds));
                } else if (mContactNo.getText().length() < 10) {
                    mContactNo.setError(getString(R.string.error_field_required_phone_number_requires10));
                } else {
                    new SaveRegistration().execute();
                }
            }
        });
        // Runs once at start; a dialog opened before this reply arrives is handed the still-empty
        // list.
        new GetGroupUserTypeDetails().execute();
    }

    /** Groups or user types to choose from; the choice comes back to onGroupClick / onUserTYpeClick. */
    private void choose(ArrayList<GroupUserTypeClass> list, String type) {
        GroupDialog.newInstance(list, RegistrationActivity.this, type).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onGroupClick(ArrayList<GroupUserTypeClass> group) {
        // A null list leaves the previous choice, ids and label untouched.
        if (group != null) {
            listOfGroups = group;
            groupId = checkedIds(group);
            mGroup.setText(checkedNames(group));
        }
    }

    @Override
    public void onUserTYpeClick(ArrayList<GroupUserTypeClass> data) {
        if (data != null) {
            listOfUserTypes = data;
            roleId = checkedIds(data);
            mUserType.setText(checkedNames(data));
        }
    }

    /**
     * Joins the ids of ticked entries with bare commas in list order: ticked ids 3 and 7 give
     * "3,7", and none gives "".
     */
    private static String checkedIds(ArrayList<GroupUserTypeClass> list) {
        String ids = "";
        for (GroupUserTypeClass gutc : list) {
            if (gutc.ismIsChecked()) ids = ids.isEmpty() ? gutc.getmId() : ids + "," + gutc.getmId();
        }
        return ids;
    }

    /**
     * Walks the list like checkedIds but joins display names with a comma and a space, so ticked A
     * and B give "A, B".
     */
    private static String checkedNames(ArrayList<GroupUserTypeClass> list) {
        String names = "";
        for (GroupUserTypeClass gutc : list) {
            if (gutc.ismIsChecked()) names = names.isEmpty() ? gutc.getmName() : names + ", " + gutc.getmName();
        }
        return names;
    }

    private class GetGroupUserTypeDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.GROUP_USERTYPE_URL, null);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Entries are appended to the lists. A missing group or role array is skipped by
                // the null test in the loop condition, and a parse failure only prints the stack
                // trace.
                if (jsonObject.optString("code").equals("200")) {
                    JSONObject jsonResponse = new JSONObject(jsonObject.optString("response"));
                    JSONArray groups = jsonResponse.optJSONArray(MMRConstant.GROUP);
                    for (int i = 0; groups != null && i < groups.length(); i++) {
                        listOfGroups.add(new GroupUserTypeClass(groups.optJSONObject(i)));
                    }
                    JSONArray roles = jsonResponse.optJSONArray(MMRConstant.ROLE);
                    for (int i = 0; roles != null && i < roles.length(); i++) {
                        listOfUserTypes.add(new GroupUserTypeClass(roles.optJSONObject(i)));
                    }
                } else {
                    MMRUtils.toastDisplay(mContext, "Network Error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SaveRegistration extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(mContext);
            pd.setTitle("Registering");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject json = new JSONObject();
            try {
                // Name, email and city are trimmed, but the number is sent as typed, as it was
                // validated. A JSONException stops further keys, and the body is posted with
                // whatever was put so far.
                json.put(MMRConstant.ACTION, MMRConstant.REG_DETAILS);
                json.put(MMRConstant.NAME, mName.getText().toString().trim());
                json.put(MMRConstant.CONTACT_NO, mContactNo.getText().toString());
                json.put(MMRConstant.EMAIL, mEmail.getText().toString().trim());
                json.put(MMRConstant.CITY, mCity.getText().toString().trim());
                json.put(MMRConstant.GROUPID, groupId);
                json.put(MMRConstant.ROLEID, roleId);
                json.put(MMRConstant.LOGIN_DEVICE_ID, MMRUtils.getDeviceId(mContext));
                json.put(MMRConstant.DEVICE_TYPE, "android");
                json.put(MMRConstant.LOGIN_GCM_ID, MMRUtils.getGCMId(mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + MMRConstant.SAVE_REGISTRATION_DETAILS_URL, json);
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the dialog closes on every outcome, including the parse failures
            // caught below.
            pd.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                if (!object.optString("code").equals("200")) {
                    MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
                    return;
                }
                JSONObject objectStatus = new JSONObject(object.optString("response"));
                // The server's message is shown whatever the status; only status_code 200 goes on
                // to the OTP step.
                Toast.makeText(getApplicationContext(), objectStatus.optString("message"), Toast.LENGTH_SHORT).show();
                if (objectStatus.optString("status_code").equals("200")) {
                    Intent otpIntent = new Intent(mContext, OtpActivity.class);
                    otpIntent.putExtra("contact_no", mContactNo.getText().toString());
                    // A new user has no password yet, so an empty one is passed; the server's
                    // "userid" names the account for the OTP check.
                    otpIntent.putExtra("password", "");
                    otpIntent.putExtra("type", mType);
                    otpIntent.putExtra("userid", objectStatus.optString("userid"));
                    otpIntent.putExtra("otp_type", "register");
                    startActivityForResult(otpIntent, 555);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 555 is the OTP step. OtpActivity sets a result Intent only on success, so null
        // data, as when the user backs out, leaves this form open for another try.
        if (requestCode == 555 && data != null) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the form without setting a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
