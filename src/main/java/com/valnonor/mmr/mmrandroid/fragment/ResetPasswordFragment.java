/*
 * Changes the signed-in user's password. The save button checks the old, new and confirmation
 * fields in a fixed order and, if they pass, starts a background task that posts both passwords
 * for the active login's user id. The integer status the task returns decides the outcome: 200
 * shows a success toast and opens LoginActivity, 404 flags the old password as wrong, and any
 * other value, including 0 after an exception, reports a network error. onAttach must run before
 * onCreateView and the task, because it sets context, con, the web service and the application
 * data they use.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.LoginActivity;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.LoginWebservice;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;

public class ResetPasswordFragment extends Fragment {

    Context context;

    public static final String PREFS_NAME = "AOP_PREFS";
    public static final String PREFS_KEY = "USERID";
    public static final String PREFS_DIRECTORY = "Directory";
    public static final String PREFS_MARKET_INFO = "Marketinfo";
    public static final String PREFS_NEWS = "News";
    public static final String PREFS_LEGALAREA = "LegalArea";
    public static final String PREFS_EVENTS = "Events";
    public static final String PREFS_REMINDERS = "Reminders";
    public static final String PREFS_PASSWORD = "PASSWORD";
    public static final String PREFS_USERNAME = "USERNAME";
    public static final String PREFS_STUDYMATERIAL = "StudyMaterial";
    public static final String PREFS_STATISTICS = "Statistics";

    SharedPreferences settings;
    MmrData data;
    EditText oldpassword, newpassword, confirmpassword;
    AlertDialogManager alert;
    public String resetpass_response;
    String id;

    String oldpass, newpass, confirmpass;
    String status;
    ProgressDialog pd;
    LoginWebservice ws;
    Button save, cancel;
    /**
     * These match the status_code read from the nested server response in doInBackground; any
     * other code, including 0, falls to the network-error branch.
     */
    int success = 200;
    int failure = 404;
    Context con;

    Mmr_Login login;

    /**
     * Returns a fresh fragment with no arguments; all state is built later in onAttach and
     * onCreateView.
     */
    public static ResetPasswordFragment newsInstance() {
        final ResetPasswordFragment fragment = new ResetPasswordFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity mContext) {
        super.onAttach(mContext);
        this.context = mContext;
        // The host's Application must be an MmrData, or this cast throws while the fragment
        // attaches.
        data = (MmrData) ((Activity) context).getApplication();
        alert = new AlertDialogManager();
        ws = new LoginWebservice();
        con = getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.forgot_password, container, false);

        // The window settings below show the keyboard when the screen opens and resize the layout
        // so the fields stay above it.
        setHasOptionsMenu(true);
        ((Activity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        oldpassword = (EditText) view.findViewById(R.id.txt_oldpass);
        newpassword = (EditText) view.findViewById(R.id.txt_newpass);
        confirmpassword = (EditText) view.findViewById(R.id.txt_confirmpass);

        // The login is read once here, and the task later takes its user id from it. If it is
        // null, the call in doInBackground throws, is caught, and the user sees the network-error
        // toast.
        login = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getActiveLogin();

        save = (Button) view.findViewById(R.id.btn_save);

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first failing check sets an error. For example, old "a", new "b c" and
                // an empty confirmation flag only the space in the new password, so the empty
                // confirmation is not reported on that click.
                if (TextUtils.isEmpty(oldpassword.getText().toString())) {
                    oldpassword
                            .setError(getString(R.string.fieldrequried_password));

                    View focusView = oldpassword;

                } else if (TextUtils.isEmpty(newpassword.getText().toString())) {
                    String password = newpassword.getText().toString();
                    newpassword
                            .setError(getString(R.string.fieldrequried_password));

                    View focusView = newpassword;

                } else if (newpassword.getText().toString().contains(" ")) {
                    newpassword
                            .setError(getString(R.string.fieldrequried_password_hasspace));
                    View focusView = newpassword;

                } else if (TextUtils.isEmpty(confirmpassword.getText().toString())) {
                    confirmpassword
                            .setError(getString(R.string.fieldrequried_password));

                    View focusView = confirmpassword;

                } else if (newpassword.getText().toString().length() > 45) {
                    newpassword
                            .setError(getString(R.string.error_field_required_new_pwd_char_exceeds));

                    View focusView = newpassword;

                } else if (TextUtils.isEmpty(confirmpassword.getText().toString())) {
                    confirmpassword
                            .setError(getString(R.string.error_field_required_conf_pwd_char_exceeds));

                    View focusView = confirmpassword;

                } else if (newpassword.getText().toString().equalsIgnoreCase(confirmpassword.getText().toString()) && newpassword.getText().toString().contains(" ")) {
                    newpassword
                            .setError(getString(R.string.fieldrequried_password_hasspace));
                    View focusView = newpassword;

                } else if (newpassword.getText().toString().equals(confirmpassword.getText().toString())) {
                    new LoadUser().execute();


                } else {
                    confirmpassword
                            .setError(getString(R.string.error_field_required_conf_pwd_not_matches));

                    View focusView = confirmpassword;

                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);


    }




    /**
     * The Integer result is the server's status code, or 0 if any step of the request or parsing
     * fails.
     */
    class LoadUser extends AsyncTask<Void, Void, Integer> {
        /**
         * The dialog cannot be dismissed by the user, so it stays up until onPostExecute closes
         * it.
         */
        protected void onPreExecute() {
            pd = new ProgressDialog(con);
            pd.setTitle("Resetting Password");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        protected Integer doInBackground(
                Void... arg0) {

            // Stays 0 whenever an exception skips the assignment below, which onPostExecute treats
            // as a network error.
            int code = 0;
            try {
                String user_id = login.get_userid();


                // The passwords go in the request body, not in the URL that logs and caches keep.
                JSONObject passwords = new JSONObject();
                // The confirmation field is sent as the new password. It equals the new-password
                // field, since the click handler starts this task only on an exact match.
                passwords.put("password", confirmpassword.getText().toString());
                passwords.put("old_password", oldpassword.getText().toString());
                // Only the user id travels in the query string; the action parameter selects the
                // password-change operation.
                resetpass_response = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + "webservice/client.php?action=change_password&userid=" + user_id, passwords);
                // The reply is a JSON object whose "response" field is itself a JSON string
                // holding status_code. For example, {"response":"{\"status_code\":404}"} yields
                // 404. A missing field gives "", which fails to parse and leaves code at 0.
                JSONObject json = new JSONObject(resetpass_response);
                String p_response = json.optString("response");
                JSONObject p_json = new JSONObject(p_response);
                code = p_json.optInt("status_code", 0);

            } catch (Exception e) {

                e.printStackTrace();
            }

            return code;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog is closed before branching, so every outcome, including failures, clears
            // it.
            pd.dismiss();

            if (result == success) {
                Toast.makeText(con, "Password successfully changed", Toast.LENGTH_LONG).show();
                // LoginActivity is started with no extra flags, so the current activity stays on
                // the back stack beneath it.
                Intent reset = new Intent(context, LoginActivity.class);
                startActivity(reset);
            } else if (result == failure) {

                // The server's 404 is read as a wrong old password, so the error and focus go to
                // that field rather than to a toast.
                oldpassword.setError(getString(R.string.error_incorrect_old_password));
                oldpassword.requestFocus();
            } else {
                Toast.makeText(con, "Network Error", Toast.LENGTH_LONG).show();
            }

        }
    }


}
