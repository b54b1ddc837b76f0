/*
 * Loads a plan in two chained requests, first the plan with its durations and then its user types
 * with their commodities, keeping one progress dialog up across both. The duration spinner and the
 * role check boxes both call updateAmount, which recomputes the order, GST and total fields that
 * the order later sends. Every server reply passes through reply, which unwraps a two-level
 * envelope and toasts on failure. Subscribing checks the login first, sends a free plan to its own
 * endpoint, and otherwise posts the order to get gateway parameters and start the payment.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.billing.PaymentGateway;
import com.valnonor.mmr.mmrandroid.model.PaytmDetailClass;
import com.valnonor.mmr.mmrandroid.model.SubscriptionPlan.SubscriptionPlanCommodityClass;
import com.valnonor.mmr.mmrandroid.model.SubscriptionPlan.SubscriptionPlanDurationClass;
import com.valnonor.mmr.mmrandroid.model.SubscriptionPlan.SubscriptionPlanListClass;
import com.valnonor.mmr.mmrandroid.model.SubscriptionPlan.SusbscriptionPlanUserRoleDetailClass;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One subscription plan, opened from SubscriptionPlansFragment with the extra "plan_id": its details and
 * durations (get_plan_details), its user types with their commodities (get_subscription_plan_details), the
 * order amount with GST, and the order itself. A guest is sent to log in first (type "payment"); a free plan
 * is ordered through subscribed_free_order; a paid plan gets its payment parameters from the server and goes
 * through the payment gateway.
 */
public class SubscriptionPlanDetailActivity extends AppCompatActivity {

    /**
     * The plan id from the extra MMRConstant.PLAN_ID, appended to the detail URLs and put in the
     * order.
     */
    private String mPlanId;
    /**
     * Null until getPlanDetails succeeds; isFreePlan, isCustomPlan and updateAmount all treat null
     * as no plan.
     */
    private SubscriptionPlanListClass mPlan;
    private ArrayList<SubscriptionPlanDurationClass> listOfDurations = new ArrayList<>();
    private ArrayList<SusbscriptionPlanUserRoleDetailClass> listOfUserRoles = new ArrayList<>();
    private ProgressDialog pd;
    private TextView mTitle, mDescription, mFreeTrial, mAmount, mGst, mTotal;
    private Spinner mDuration;
    private LinearLayout mDurationLayout, mUserRoles;
    private Button mSubscribe;
    /**
     * Recomputed by updateAmount on each change and read by orderJson, so the amounts sent match
     * those on screen.
     */
    private double mOrderAmount, mGstAmount, mTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_plan_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + getString(R.string.profile_plan_detail) + "</font>"));

        mPlanId = getIntent().getStringExtra(MMRConstant.PLAN_ID);
        mTitle = findViewById(R.id.plan_title);
        mDescription = findViewById(R.id.plan_description);
        mFreeTrial = findViewById(R.id.free_trial);
        mDurationLayout = findViewById(R.id.duration_layout);
        mDuration = findViewById(R.id.plan_duration);
        mUserRoles = findViewById(R.id.user_roles);
        mAmount = findViewById(R.id.order_amount);
        mGst = findViewById(R.id.gst_amount);
        mTotal = findViewById(R.id.total_amount);
        mSubscribe = findViewById(R.id.subscribe);

        // Each selection reprices the order for that duration.
        mDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe();
            }
        });

        // Starts the chain: getPlanDetails starts getUserRoles on success, and showUserRoles then
        // enables the subscribe button.
        new getPlanDetails().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isFreePlan() {
        // A plan is free only when its free-plan flag is exactly "1".
        return mPlan != null && mPlan.getmFreePlan().equals("1");
    }

    private boolean isCustomPlan() {
        return mPlan != null && mPlan.getmPlanType().equals(MMRConstant.CUSTOM_PLAN);
    }

    private void showPlan() {
        mTitle.setText(mPlan.getmPlanTitle());
        mDescription.setText(Html.fromHtml(mPlan.getmPlanDesc()));
        // A free plan shows its trial length instead of a duration picker. The spinner is still
        // filled but hidden, and updateAmount ignores it for a free plan.
        if (isFreePlan()) {
            mFreeTrial.setVisibility(View.VISIBLE);
            mFreeTrial.setText(getString(R.string.profile_free_for, mPlan.getmFreeDuration(), mPlan.getmFreeDurationOption()));
            mDurationLayout.setVisibility(View.GONE);
            mSubscribe.setText(R.string.profile_free_trial);
        }
        ArrayList<String> names = new ArrayList<>();
        // Spinner rows follow listOfDurations index for index, and selectedDuration relies on
        // this: duration "3" with option "Months" is labelled "3 Months".
        for (SubscriptionPlanDurationClass d : listOfDurations) {
            names.add(d.getmPlanDuration() + " " + d.getmPlanDurationOption());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_layout, names);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        mDuration.setAdapter(adapter);
    }

    private void showUserRoles() {
        // Clears the earlier boxes so the list matches listOfUserRoles.
        mUserRoles.removeAllViews();
        for (final SusbscriptionPlanUserRoleDetailClass role : listOfUserRoles) {
            StringBuilder commodities = new StringBuilder();
            for (SubscriptionPlanCommodityClass c : role.getListOfCommodities()) {
                commodities.append(commodities.length() == 0 ? "" : ", ").append(c.getmCommodityName());
            }
            CheckBox box = new CheckBox(this);
            box.setText(role.getmRoleName() + (commodities.length() == 0 ? "" : " (" + commodities + ")"));
            // Each role's checked state starts from isUserRoleChecked and is then kept in the role
            // object, which updateAmount, subscribe and orderJson read.
            role.setChecked(role.isUserRoleChecked());
            // The box is set before the listener is attached, so building the list does not call
            // updateAmount once per box; the single call after the loop covers them all.
            box.setChecked(role.isChecked());
            // A general plan comes with its user types; only a custom plan is put together by the user.
            box.setEnabled(isCustomPlan());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    role.setChecked(b);
                    updateAmount();
                }
            });
            mUserRoles.addView(box);
        }
        // Subscribing is enabled only here, once the user types are known, because custom pricing
        // and the order's role list depend on them.
        updateAmount();
        mSubscribe.setEnabled(true);
    }

    private SubscriptionPlanDurationClass selectedDuration() {
        int i = mDuration.getSelectedItemPosition();
        // Null when nothing is selected (position -1) or the index is outside the list; callers
        // then price the order at zero and send empty duration fields.
        return i >= 0 && i < listOfDurations.size() ? listOfDurations.get(i) : null;
    }

    /** The order amount for the chosen duration: the plan's price, or for a custom plan the chosen user types' costs. */
    private void updateAmount() {
        if (mPlan == null) {
            return;
        }
        mOrderAmount = 0;
        SubscriptionPlanDurationClass duration = selectedDuration();
        if (!isFreePlan() && duration != null) {
            if (isCustomPlan()) {
                // The option is lowercased with a fixed locale so matching does not depend on the
                // device language. The prefixes "day", "week" and "year" pick those costs, and any
                // other option, such as "Months", uses the month cost.
                String option = duration.getmPlanDurationOption().toLowerCase(Locale.ENGLISH);
                for (SusbscriptionPlanUserRoleDetailClass role : listOfUserRoles) {
                    if (role.isChecked()) {
                        String cost = option.startsWith("day") ? role.getmDayCost()
                                : option.startsWith("week") ? role.getmWeekCost()
                                : option.startsWith("year") ? role.getmYearCost() : role.getmMonthCost();
                        // Each ticked role adds its cost times the duration count, and a count
                        // that is zero, negative or not a number counts as 1. Two roles at 100 and
                        // 50 per month for 3 months give (100 + 50) * 3 = 450.
                        mOrderAmount += number(cost) * Math.max(number(duration.getmPlanDuration()), 1);
                    }
                }
            } else {
                // A general plan takes the duration's fixed amount and ignores the roles.
                mOrderAmount = number(duration.getmPlanAmount());
            }
        }
        // GST is rounded to two decimals: multiply by the percentage, round, divide by 100. For
        // 450 at 18, round(8100) / 100 = 81.0 and the total is 531.0; for 99.99 at 18, 1799.82
        // rounds to 1800, giving 18.0.
        mGstAmount = Math.round(mOrderAmount * number(mPlan.getmGst())) / 100.0;
        mTotalAmount = mOrderAmount + mGstAmount;
        mAmount.setText(getString(R.string.profile_amount, money(mOrderAmount)));
        mGst.setText(getString(R.string.profile_gst, mPlan.getmGst(), money(mGstAmount)));
        mTotal.setText(getString(R.string.profile_total, money(mTotalAmount)));
    }

    private static double number(String s) {
        try {
            // Null, blank or non-numeric text becomes 0 instead of failing, so a missing cost
            // prices as zero.
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String money(double d) {
        // Always two decimals with a dot, whatever the device locale, both on screen and in the
        // order body.
        return String.format(Locale.ENGLISH, "%.2f", d);
    }

    private void subscribe() {
        // Login comes first for every plan: without a login, or as a guest, LoginActivity opens
        // with type "payment" and nothing is ordered.
        if (!MMRUtils.getLoginStatus(this) || MMRUtils.getguestuser(this).equalsIgnoreCase("Guest User")) {
            Intent login = new Intent(this, LoginActivity.class);
            login.putExtra("type", "payment");
            startActivity(login);
            return;
        }
        if (isFreePlan()) {
            new getFreeTrial().execute();
            return;
        }
        boolean anyRole = false;
        for (SusbscriptionPlanUserRoleDetailClass role : listOfUserRoles) {
            // A custom plan needs at least one ticked user type; a general plan may be ordered
            // with none ticked.
            anyRole |= role.isChecked();
        }
        if (isCustomPlan() && !anyRole) {
            MMRUtils.toastDisplay(this, getString(R.string.profile_choose_role));
            return;
        }
        new getPaytmDetails().execute();
    }

    private JSONObject orderJson() throws JSONException {
        // Ticked role ids and the commodity ids of each ticked role are joined with bare commas in
        // list order, so a commodity shared by two ticked roles appears twice.
        StringBuilder roles = new StringBuilder();
        StringBuilder commodities = new StringBuilder();
        for (SusbscriptionPlanUserRoleDetailClass role : listOfUserRoles) {
            if (role.isChecked()) {
                roles.append(roles.length() == 0 ? "" : ",").append(role.getmUserRoleId());
                for (SubscriptionPlanCommodityClass c : role.getListOfCommodities()) {
                    commodities.append(commodities.length() == 0 ? "" : ",").append(c.getmCommodityId());
                }
            }
        }
        SubscriptionPlanDurationClass duration = selectedDuration();
        JSONObject json = new JSONObject();
        json.put(MMRConstant.ACTION, "get_paytm_details");
        json.put(MMRConstant.USER_ID, MMRUtils.getUserId(this));
        json.put(MMRConstant.PAYMENT_PLAN_ID, mPlanId);
        json.put(MMRConstant.SUBSCRIPTION_PLAN_TYPE, mPlan.getmPlanType());
        json.put(MMRConstant.PLAN_DURATION, duration == null ? "" : duration.getmPlanDuration());
        json.put(MMRConstant.PLAN_OPTION, duration == null ? "" : duration.getmPlanDurationOption());
        json.put(MMRConstant.USERROLEID, roles.toString());
        json.put(MMRConstant.CHOOSED_COMMODITIES, commodities.toString());
        // The amounts go out already formatted, such as "450.00", "81.00" and "531.00".
        json.put(MMRConstant.ACTUAL_ORDER_AMOUNT, money(mOrderAmount));
        json.put(MMRConstant.GST_AMOUNT, money(mGstAmount));
        json.put(MMRConstant.TOTAL_ORDER_AMOUNT, money(mTotalAmount));
        json.put(MMRConstant.SUBSCRIPTION_PAYMENT_MODE, "online");
        return json;
    }

    private void startPayment(PaytmDetailClass paytm) {
        // Every gateway parameter, including the checksum hash, is taken unchanged from the
        // server's reply.
        HashMap<String, String> params = new HashMap<>();
        params.put(MMRConstant.MERCHANT_ID, paytm.getmMerchantId());
        params.put(MMRConstant.ORDER_ID, paytm.getmOrderId());
        params.put(MMRConstant.CUST_ID, paytm.getmCustId());
        params.put(MMRConstant.INDUSTRY_TYPE_ID, paytm.getmIndustryTypeId());
        params.put(MMRConstant.CHANNEL_ID, paytm.getmChannelId());
        params.put(MMRConstant.TXN_AMOUNT, paytm.getmTxnAmount());
        params.put(MMRConstant.WEBSITE, paytm.getmWebsite());
        params.put(MMRConstant.CALLBACK_URL, paytm.getmCallbackUrl());
        params.put(MMRConstant.CHECKSUMHASH, paytm.getmChecksumHash());
        params.put(MMRConstant.REQUEST_TYPE, paytm.getmRequestType());
        PaymentGateway.startTransaction(this, params, new PaymentGateway.Callback() {
            @Override
            public void onTransactionResponse(Bundle response) {
                // The gateway confirms a paid order to the server itself (CALLBACK_URL); the app only tells the user.
                if ("TXN_SUCCESS".equals(response.getString(MMRConstant.TXN_STATUS))) {
                    MMRUtils.toastDisplay(SubscriptionPlanDetailActivity.this, response.getString(MMRConstant.RESPONSE_MESSAGE));
                    // On success the screen closes; on failure it stays open so the user can try
                    // again.
                    finish();
                } else {
                    MMRUtils.toastDisplay(SubscriptionPlanDetailActivity.this,
                            getString(R.string.profile_payment_failed, response.getString(MMRConstant.RESPONSE_MESSAGE)));
                }
            }
        });
    }

    private void showProgress() {
        // Each call creates a new dialog kept in pd, and dismissProgress closes only the latest
        // one.
        pd = new ProgressDialog(this);
        pd.setTitle("Loading");
        pd.setMessage("Please wait");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
    }

    private void dismissProgress() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /** The server's inner reply when the call succeeded with status_code 200, else null (after a toast). */
    private JSONObject reply(String s) throws JSONException {
        if (s == null) {
            // A null body, such as the null getPaytmDetails returns when the order cannot be
            // built, gives null without a toast.
            return null;
        }
        JSONObject jsonObject = new JSONObject(s);
        // The outer API_RESPONSE_CODE is the transport result and the inner STATUS the server's
        // verdict, and both must be "200". A body that is not JSON throws to the caller, whose
        // catch only prints it.
        if (!jsonObject.optString(MMRConstant.API_RESPONSE_CODE).equals("200")) {
            MMRUtils.toastDisplay(this, MMRConstant.NETWORK_RESPONSE);
            return null;
        }
        JSONObject response = new JSONObject(jsonObject.optString(MMRConstant.API_RESPONSE));
        if (!response.optString(MMRConstant.STATUS).equals("200")) {
            MMRUtils.toastDisplay(this, response.optString(MMRConstant.API_MESSAGE));
            return null;
        }
        return response;
    }

    private class getPlanDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected String doInBackground(Void... params) {
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.SUBSCRIPTION_PLAN_DETAIL_URL + mPlanId, null);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject response = reply(s);
                // On success the dialog stays up for getUserRoles to dismiss; every failure falls
                // through to dismissProgress below.
                if (response != null && response.has(MMRConstant.PLAN_DETAILS)) {
                    mPlan = new SubscriptionPlanListClass(response.optJSONObject(MMRConstant.PLAN_DETAILS));
                    JSONArray durations = response.optJSONArray(MMRConstant.PLAN_OPTION);
                    // Durations are appended, and a missing array leaves the list empty.
                    for (int i = 0; durations != null && i < durations.length(); i++) {
                        listOfDurations.add(new SubscriptionPlanDurationClass(durations.optJSONObject(i)));
                    }
                    showPlan();
                    new getUserRoles().execute();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissProgress();
        }
    }

    private class getUserRoles extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.SUBSCRIPTION_PLAN_DETAIL_TWO_URL + mPlanId, null);
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismisses the dialog opened by getPlanDetails, whatever this reply holds.
            dismissProgress();
            try {
                JSONObject response = reply(s);
                if (response != null) {
                    JSONArray roles = response.optJSONArray(MMRConstant.USERROLE_LIST);
                    for (int i = 0; roles != null && i < roles.length(); i++) {
                        listOfUserRoles.add(new SusbscriptionPlanUserRoleDetailClass(roles.optJSONObject(i)));
                    }
                    showUserRoles();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class getFreeTrial extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected String doInBackground(Void... params) {
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.GET_FREE_TRIAL_DETAILS_URL
                    + "&userId=" + MMRUtils.getUserId(SubscriptionPlanDetailActivity.this) + "&planId=" + mPlanId, null);
        }

        @Override
        protected void onPostExecute(String s) {
            dismissProgress();
            try {
                JSONObject response = reply(s);
                if (response != null) {
                    MMRUtils.toastDisplay(SubscriptionPlanDetailActivity.this, response.optString(MMRConstant.API_MESSAGE));
                    // A free order needs no payment: the server's message is shown and the screen
                    // closes.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class getPaytmDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A JSONException while building the order returns null, which reply treats as no
                // answer.
                return MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + MMRConstant.GET_PAYTM_DETAILS_URL, orderJson());
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            dismissProgress();
            try {
                JSONObject response = reply(s);
                // A successful reply without PAYTM_DETAILS does nothing and shows no message.
                if (response != null && response.has(MMRConstant.PAYTM_DETAILS)) {
                    startPayment(new PaytmDetailClass(response.optJSONObject(MMRConstant.PAYTM_DETAILS)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
