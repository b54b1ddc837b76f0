/*
 * Shows a single switch for turning push notifications on or off and keeps it in step with a
 * remote web service. On view creation the fragment picks the stored login, the guest login or
 * both, and starts a load task for each that asks the service for the current status and sets the
 * switch from the reply. Switch changes made after a load has finished start a save task that
 * posts the new status. The load, save and listener code share the notify_flag and setnotification
 * fields, which tie the switch state to the requests, and each task shows a blocking progress
 * dialog while it runs.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_NotificationSetting;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingsFragment extends Fragment {
    View rootView;
    Context context;
    String action;
    String type;
    ProgressDialog pd;

    Mmr_Login login;
    Mmr_GuestLogin guest_login;
    MMR_NotificationSetting notify;

    private String setnotification = "";
    /**
     * Returns a fresh instance with no arguments, because all the state the fragment needs is read
     * in onCreateView.
     */
    public static NotificationSettingsFragment newsInstance() {
        return new NotificationSettingsFragment();
    }

    Button save;



    Switch notifcheck;

    // Set once the current setting has been loaded, so the initial setChecked does not trigger a save
    boolean notify_flag = false;

    /**
     * Kept public and empty, since the framework recreates fragments through a no-argument
     * constructor.
     */
    public NotificationSettingsFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.notification, container, false);
        // The hosting activity serves as the context for the singleton lookup, the dialogs and the
        // toasts, so it must be attached before any task below starts.
        context = getActivity();
        setHasOptionsMenu(true);

        // Either login may be null, and the two checks below are independent, so a user with both
        // set gets two load requests, one per user id.
        login =  MMRSingletonClass.getInstance(context).getActiveLogin();
        guest_login = MMRSingletonClass.getInstance(context).getGuestactiveLogin();
        notifcheck = (Switch)rootView.findViewById(R.id.checkBox);
        save = (Button)rootView.findViewById(R.id.btn_save);
        if(login != null){
            new LoadUser().execute();
        }
        if(guest_login != null){
            new Loadguest().execute();
        }

        // The listener is added after the loads are started, but their onPostExecute always runs
        // later on the main thread, so it is in place before any load result changes the switch.
        notifcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // While the flag is false, changes to the switch neither update setnotification
                // nor send anything; the load tasks set the field themselves.
                if(notify_flag){
                    // A change to on sends the value "true", and a change to off sends "false",
                    // both as strings and not JSON booleans.
                    if(b) {
                        setnotification = "true";
                    } else{
                        setnotification = "false";
                    }

                    // As with loading, a fragment that has both logins sends one save request for
                    // each.
                    if(login != null){
                        new LoadSave().execute();
                    }
                        if(guest_login != null){
                            new LoadSaveGuest().execute();
                        }
                    }
            }
        });


        return rootView;
    }

    /**
     * Saves the switch value for the guest user, and is the same as LoadSave except that it takes
     * the user id from guest_login.
     */
    class LoadSaveGuest extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // All tasks except Loadguest share the single pd field. When two of them overlap, the
            // later one replaces the earlier dialog, and both dismiss calls reach the same dialog,
            // so one dialog can stay on screen.
            pd = new ProgressDialog(context);
            pd.setTitle("Notification Settings");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                JSONObject reqObject = new JSONObject();
                try {

                    // setnotification is read here on the background thread and is not copied when
                    // the task starts, so a later switch change on the main thread can show up in
                    // this request.
                    String uid = guest_login.get_userid();
                    reqObject.put("action", "setnotification");
                    reqObject.put("type", "android");
                    reqObject.put(MMRConstant.USER_ID, uid);
                    reqObject.put("notification_status", setnotification);



                    String getUrl = MMRConstant.BASE_URL + "/webservice/pushclient.php";
                    // The body built above is, for example,
                    // {"action":"setnotification","type":"android",<user id
                    // key>:"42","notification_status":"true"} for user 42 turning notifications
                    // on.
                    result = MMRUtils.getWebServiceTaskfornotification(getUrl, reqObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // When there is no reply, the save fails silently: no toast is shown and only the
                // dialog is dismissed.
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric code of 200 into "200" as well, while a missing
                    // code gives an empty string and so counts as an error.
                    String code = jsonObject.optString("code");
                    if (!TextUtils.isEmpty(result)) {
                        if (code.equals("200")) {


                            Toast.makeText(context.getApplicationContext(), "Notification Settings Changed ", Toast.LENGTH_SHORT).show();

                        } else {
                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // This sits outside the try block, so the dialog is dismissed even when the reply is
            // not valid JSON.
            pd.dismiss();
        }

    }

    /**
     * Saves the switch value for the logged-in user, taking the user id from login, and handles
     * replies in the same way as LoadSaveGuest.
     */
    class LoadSave extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context);
            pd.setTitle("Notification Settings");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                JSONObject reqObject = new JSONObject();
                try {

                    String uid = login.get_userid();
                    reqObject.put("action", "setnotification");
                    reqObject.put("type", "android");
                    reqObject.put(MMRConstant.USER_ID, uid);
                    reqObject.put("notification_status", setnotification);



                    String getUrl = MMRConstant.BASE_URL + "/webservice/pushclient.php";
                    result = MMRUtils.getWebServiceTaskfornotification(getUrl, reqObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null result means the request threw or got nothing back, and in that case only
                // the dialog is dismissed.
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if (!TextUtils.isEmpty(result)) {
                        if (code.equals("200")) {


                            Toast.makeText(context.getApplicationContext(), "Notification Settings Changed ", Toast.LENGTH_SHORT).show();

                        } else {
                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            pd.dismiss();
        }

    }


    /**
     * Loads the stored status for the guest user and sets the switch from it, which enables saving
     * once it completes.
     */
    class Loadguest extends AsyncTask<Void, Void, String>
    {
        /**
         * This field shadows the fragment's pd, so this dialog is dismissed on its own and is not
         * affected by the save tasks replacing the shared one.
         */
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context);
            pd.setTitle("Notification Settings");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                JSONObject reqObject = new JSONObject();
                try {

                    String uid = guest_login.get_userid();
                    // The request is the same as the save request except for the action, and it
                    // carries no notification_status.
                    reqObject.put("action", "getnotification");
                    reqObject.put("type", "android");
                    reqObject.put(MMRConstant.USER_ID, uid);

                    String getUrl = MMRConstant.BASE_URL + "/webservice/pushclient.php";
                    result = MMRUtils.getWebServiceTaskfornotification(getUrl, reqObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if (!TextUtils.isEmpty(result)) {
                        if (code.equals("200")) {

                            // The response member is read as a string and parsed a second time,
                            // which works both for a nested JSON object, since optString gives
                            // back its JSON text, and for a string that holds JSON.
                            String jsonResponse = jsonObject.optString("response");
                            JSONObject val = new JSONObject(jsonResponse);
                            try {
                                MMR_NotificationSetting setting = new MMR_NotificationSetting(val);
                                String check = setting.getNotification_status();
                                // The flag is lowered before setChecked so the listener does not
                                // take the programmatic change as a user edit and send it straight
                                // back as a save.
                                notify_flag = false;
                                // Only the exact lowercase string "true" turns the switch on, so
                                // "TRUE", "1" or any other value turns it off.
                                if (check.equals("true")) {
                                    notifcheck.setChecked(true);
                                    setnotification = "true";
                                } else {
                                    notifcheck.setChecked(false);
                                    setnotification = "false";
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }




                        } else {
                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // notify_flag is raised once a load task finishes, even with a non-200 code,
            // unparseable body or no reply. From then on every switch change sends a save
            // request. If no reply comes, an error is shown.
            if (result == null) {
                MMRUtils.toastDisplay(getActivity(), "Network Error");
            }
            notify_flag = true;
            pd.dismiss();
        }

    }

    /**
     * Loads the stored status for the logged-in user in the same way as Loadguest, but it shows
     * its dialog through the fragment's shared pd field.
     */
    class LoadUser extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context);
            pd.setTitle("Notification Settings");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                JSONObject reqObject = new JSONObject();
                try {

                    // login was checked for null before this task was started, and it is not
                    // reassigned anywhere in the fragment.
                    String uid = login.get_userid();
                    reqObject.put("action", "getnotification");
                    reqObject.put("type", "android");
                    reqObject.put(MMRConstant.USER_ID, uid);

                    String getUrl = MMRConstant.BASE_URL + "/webservice/pushclient.php";
                    result = MMRUtils.getWebServiceTaskfornotification(getUrl, reqObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if (!TextUtils.isEmpty(result)) {
                        if (code.equals("200")) {

                            String jsonResponse = jsonObject.optString("response");
                            JSONObject val = new JSONObject(jsonResponse);
                            try {
                                MMR_NotificationSetting setting = new MMR_NotificationSetting(val);
                                String check = setting.getNotification_status();
                                // The same guard as in Loadguest: the listener must ignore the
                                // setChecked calls that follow.
                                notify_flag = false;
                                if (check.equals("true")) {
                                    notifcheck.setChecked(true);
                                    setnotification = "true";
                                } else {
                                    notifcheck.setChecked(false);
                                    setnotification = "false";
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }




                        } else {
                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // A reply that parses but carries a non-200 code has already shown an error above, so
            // this second check only covers the case with no reply at all.
            if (result == null) {
                MMRUtils.toastDisplay(getActivity(), "Network Error");
            }
            // When both load tasks run, the first one to finish enables saving, even though the
            // second may still change the switch afterwards.
            notify_flag = true;
            pd.dismiss();
        }

    }



}
