/*
 * Holds one subscription plan's details: fifteen string fields plus one boolean flag. An instance
 * is built from a JSON object or rebuilt from a Parcel. The JSON constructor reads one key per
 * field through its setter. writeToParcel and the Parcel constructor carry all sixteen values in
 * one fixed order, with the boolean stored as a byte between the order status and the SMS alert
 * fields. CREATOR is how Android rebuilds a plan after it has been written to a Parcel.
 */
package com.valnonor.mmr.mmrandroid.model.SubscriptionPlan;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SubscriptionPlanListClass implements Parcelable {

    /**
     * Amounts, durations, gst and markers such as the free plan value are raw strings from the
     * JSON, so any numeric or yes/no meaning is decided by callers.
     */
    private String mPlanId, mPlanTitle, mPlanType,mPlanAmount, mPlanDesc,
            mFreePlan, mGst, mPlanDuration,mPlanDurationOption, mFreeDuration, mFreeDurationOption,
            mOrderStatus, mSmsAlert,mSmsAlertAmount,mSmsAppWebChoice;
    /**
     * The only non-string field; it starts false and is filled with optBoolean.
     */
    private boolean mOfflineStatus;

    public String getmOrderStatus() {
        return mOrderStatus;
    }

    public void setmOrderStatus(String mOrderStatus) {
        this.mOrderStatus = mOrderStatus;
    }

    public String getmPlanId() {
        return mPlanId;
    }

    public void setmPlanId(String mPlanId) {
        this.mPlanId = mPlanId;
    }

    public String getmPlanTitle() {
        return mPlanTitle;
    }

    public void setmPlanTitle(String mPlanTitle) {
        this.mPlanTitle = mPlanTitle;
    }

    public String getmPlanType() {
        return mPlanType;
    }

    public void setmPlanType(String mPlanType) {
        this.mPlanType = mPlanType;
    }

    public String getmPlanAmount() {
        return mPlanAmount;
    }

    public void setmPlanAmount(String mPlanAmount) {
        this.mPlanAmount = mPlanAmount;
    }

    public String getmPlanDesc() {
        return mPlanDesc;
    }

    public void setmPlanDesc(String mPlanDesc) {
        this.mPlanDesc = mPlanDesc;
    }

    public String getmFreePlan() {
        return mFreePlan;
    }

    public void setmFreePlan(String mFreePlan) {
        this.mFreePlan = mFreePlan;
    }

    public String getmFreeDuration() {
        return mFreeDuration;
    }

    public void setmFreeDuration(String mFreeDuration) {
        this.mFreeDuration = mFreeDuration;
    }

    public String getmPlanDurationOption() {
        return mPlanDurationOption;
    }

    public void setmPlanDurationOption(String mPlanDurationOption) {
        this.mPlanDurationOption = mPlanDurationOption;
    }

    public String getmPlanDuration() {
        return mPlanDuration;
    }

    public void setmPlanDuration(String mPlanDuration) {
        this.mPlanDuration = mPlanDuration;
    }

    public String getmGst() {
        return mGst;
    }

    public void setmGst(String mGst) {
        this.mGst = mGst;
    }

    public String getmFreeDurationOption() {
        return mFreeDurationOption;
    }

    public void setmFreeDurationOption(String mFreeDurationOption) {
        this.mFreeDurationOption = mFreeDurationOption;
    }

    public boolean ismOfflineStatus() {
        return mOfflineStatus;
    }

    public void setmOfflineStatus(boolean mOfflineStatus) {
        this.mOfflineStatus = mOfflineStatus;
    }
    public String getmSmsAlert() {
        return mSmsAlert;
    }

    public void setmSmsAlert(String mSmsAlert) {
        this.mSmsAlert = mSmsAlert;
    }

    public String getmSmsAlertAmount() {
        return mSmsAlertAmount;
    }

    public void setmSmsAlertAmount(String mSmsAlertAmount) {
        this.mSmsAlertAmount = mSmsAlertAmount;
    }

    public String getmSmsAppWebChoice() {
        return mSmsAppWebChoice;
    }

    public void setmSmsAppWebChoice(String mSmsAppWebChoice) {
        this.mSmsAppWebChoice = mSmsAppWebChoice;
    }

    public SubscriptionPlanListClass() {
    }

    /**
     * Each key maps to one setter, and optString gives an empty string for a missing key, so a
     * plan object with few keys still builds.
     */
    public SubscriptionPlanListClass(JSONObject jsonObject) throws Exception {
        setmPlanId(jsonObject.optString("plan_id"));
        setmPlanTitle(jsonObject.optString("plan_title"));
        setmPlanType(jsonObject.optString("plan_type"));
        setmPlanAmount(jsonObject.optString("plan_amount"));
        setmPlanDesc(jsonObject.optString("plan_description"));
        setmFreePlan(jsonObject.optString("free_plan"));
        setmGst(jsonObject.optString("gst"));
        // The duration pair is read from "order_plan_duration" and "order_plan_duration_option",
        // which differ from the keys SubscriptionPlanDurationClass reads for its own duration
        // fields.
        setmPlanDuration(jsonObject.optString("order_plan_duration"));
        setmPlanDurationOption(jsonObject.optString("order_plan_duration_option"));
        setmFreeDuration(jsonObject.optString("free_duration"));
        setmFreeDurationOption(jsonObject.optString("free_duration_option"));
        setmOrderStatus(jsonObject.optString("order_status"));
        // optBoolean gives false when the key is absent.
        setmOfflineStatus(jsonObject.optBoolean("offline_status"));
        setmSmsAlert(jsonObject.optString("sms_alert_status"));
        setmSmsAlertAmount(jsonObject.optString("sms_alert_amount"));
        setmSmsAppWebChoice(jsonObject.optString("sms_app_web_choice"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format, and the Parcel constructor reads in exactly this
     * sequence. A new field must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPlanId);
        dest.writeString(this.mPlanTitle);
        dest.writeString(this.mPlanType);
        dest.writeString(this.mPlanAmount);
        dest.writeString(this.mPlanDesc);
        dest.writeString(this.mFreePlan);
        dest.writeString(this.mGst);
        dest.writeString(this.mPlanDuration);
        dest.writeString(this.mPlanDurationOption);
        dest.writeString(this.mFreeDuration);
        dest.writeString(this.mFreeDurationOption);
        dest.writeString(this.mOrderStatus);
        // The flag goes out as one byte, 1 for true and 0 for false; the reader maps any nonzero
        // byte back to true.
        dest.writeByte(this.mOfflineStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.mSmsAlert);
        dest.writeString(this.mSmsAlertAmount);
        dest.writeString(this.mSmsAppWebChoice);

    }

    /**
     * Mirrors writeToParcel step for step. For example, the thirteenth read is the byte for
     * mOfflineStatus, so dropping one string write before it would shift that byte into the wrong
     * read.
     */
    protected SubscriptionPlanListClass(Parcel in) {
        this.mPlanId = in.readString();
        this.mPlanTitle = in.readString();
        this.mPlanType = in.readString();
        this.mPlanAmount = in.readString();
        this.mPlanDesc = in.readString();
        this.mFreePlan = in.readString();
        this.mGst = in.readString();
        this.mPlanDuration = in.readString();
        this.mPlanDurationOption = in.readString();
        this.mFreeDuration = in.readString();
        this.mFreeDurationOption = in.readString();
        this.mOrderStatus = in.readString();
        this.mOfflineStatus = in.readByte() != 0;
        this.mSmsAlert = in.readString();
        this.mSmsAlertAmount = in.readString();
        this.mSmsAppWebChoice = in.readString();
    }

    /**
     * Android requires this public static field named CREATOR to unparcel plans; newArray is used
     * when an array of plans is read.
     */
    public static final Creator<SubscriptionPlanListClass> CREATOR = new Creator<SubscriptionPlanListClass>() {
        @Override
        public SubscriptionPlanListClass createFromParcel(Parcel source) {
            return new SubscriptionPlanListClass(source);
        }

        @Override
        public SubscriptionPlanListClass[] newArray(int size) {
            return new SubscriptionPlanListClass[size];
        }
    };
}
