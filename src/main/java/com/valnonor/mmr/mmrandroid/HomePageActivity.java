/*
 * Launcher whose onResume acts on the stored login status and the shown flag. On the first resume
 * while logged in, it starts MainActivity, adding the guest extra if the stored user name is
 * "Guest User". On a later resume while logged in it finishes, and while logged out it reveals the
 * login, register and guest choices. The guest button runs LoadGuest, which posts the guest_user
 * action with the device id. When the reply passes checkLoginGuestResponse, LoadGuest stores the
 * guest login and the guest marker, then opens MainActivity.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONObject;

/**
 * The launcher: a member or a guest goes on to MainActivity; a user who is not logged in chooses to
 * log in, register or go on as a guest. It stays under MainActivity, so a log-out lands here.
 */
public class HomePageActivity extends AppCompatActivity {

    /**
     * Created in LoadGuest.onPreExecute and dismissed in its onPostExecute.
     */
    private ProgressDialog pd;
    /** Whether this screen has been resumed before. */
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, LoginActivity.class).putExtra("type", "dashboard"));
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, RegistrationActivity.class).putExtra("type", "dashboard"));
            }
        });
        findViewById(R.id.btn_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoadGuest().execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order of checks matters. On a cold start while logged in, shown is false, so
        // MainActivity starts. Coming back from it while still logged in, shown is true, so this
        // screen finishes. After a log-out, status is false, so the choices appear.
        if (MMRUtils.getLoginStatus(this) && shown) {
            // Back from MainActivity while still logged in: the user leaves the app.
            finish();
        } else if (MMRUtils.getLoginStatus(this)) {
            Intent main = new Intent(this, MainActivity.class);
            // Case-insensitive match on the stored user name; any other value opens MainActivity
            // as a member.
            if (MMRUtils.getguestuser(this).equalsIgnoreCase("Guest User")) {
                main.putExtra("guest_user", "guest_user");
            }
            startActivity(main);
        } else {
            // Only the logged-out branch reveals the choices.
            findViewById(R.id.home_choices).setVisibility(View.VISIBLE);
        }
        // Set after the checks, so that the first resume still takes the branch that starts
        // MainActivity.
        shown = true;
    }

    /** Enters as a guest: the guest_user reply is saved as the guest's login before MainActivity opens. */
    class LoadGuest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(HomePageActivity.this);
            pd.setTitle("Loading");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Built on the background thread; a failed put is only printed, and the request is
            // still sent.
            JSONObject json = new JSONObject();
            try {
                json.put("action", "guest_user");
                json.put("dtype", "android");
                json.put("gcmid", MMRUtils.getDeviceId(HomePageActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL, json);
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                String response = object.optString("response");
                // A non-200 code or an empty response both give "Network Error" and return before
                // any parsing.
                if (!object.optString("code").equals("200") || TextUtils.isEmpty(response)) {
                    MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
                    return;
                }
                JSONObject guest = new JSONObject(response);
                Mmr_GuestLogin login = new Mmr_GuestLogin(guest);
                // The guest login and the "Guest User" marker are saved only when the check
                // accepts the reply with its user id; otherwise this method does nothing further
                // and the screen stays.
                if (MMRUtils.checkLoginGuestResponse(HomePageActivity.this, response, guest.optString(MMRConstant.USER_ID))) {
                    MMRSingletonClass.getInstance(getApplicationContext()).setGuestactiveLogin(login);
                    MMRUtils.setguestuser(HomePageActivity.this, "Guest User");
                    startActivity(new Intent(HomePageActivity.this, MainActivity.class).putExtra("guest_user", "guest_user"));
                }
            } catch (Exception e) {
                // A parse failure, or a missing reply, is printed and shown as "Network Error".
                e.printStackTrace();
                MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
            }
        }
    }
}
