/*
 * Holds a plan's duration, duration option, amount and SMS alert amount as strings. Each instance
 * is built from a JSON object or rebuilt from a Parcel. The JSON constructor maps four keys
 * through setters. writeToParcel and the Parcel constructor move the same four strings in one
 * shared order, so CREATOR can restore an instance after it passes through a Parcel.
 */
package com.valnonor.mmr.mmrandroid.model.SubscriptionPlan;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SubscriptionPlanDurationClass implements Parcelable {

    private String mPlanDuration, mPlanDurationOption,mPlanAmount,mSmsPlanAmount;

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

    public String getmPlanAmount() {
        return mPlanAmount;
    }

    public void setmPlanAmount(String mPlanAmount) {
        this.mPlanAmount = mPlanAmount;
    }

    public String getmSmsPlanAmount() {
        return mSmsPlanAmount;
    }

    public void setmSmsPlanAmount(String mSmsPlanAmount) {
        this.mSmsPlanAmount = mSmsPlanAmount;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one side alone
     * would put values in the wrong fields.
     */
    protected SubscriptionPlanDurationClass(Parcel in) {
        this.mPlanDuration = in.readString();
        this.mPlanDurationOption = in.readString();
        this.mPlanAmount = in.readString();
        this.mSmsPlanAmount = in.readString();

    }
    public SubscriptionPlanDurationClass() {
    }

    /**
     * Absent keys give empty strings through optString; the SMS amount is read from the
     * "sms_alert_amount" key.
     */
    public SubscriptionPlanDurationClass(JSONObject jsonObject) throws Exception {
        setmPlanDuration(jsonObject.optString("plan_duration"));
        setmPlanDurationOption(jsonObject.optString("plan_duration_option"));
        setmPlanAmount(jsonObject.optString("plan_amount"));
        setmSmsPlanAmount(jsonObject.optString("sms_alert_amount"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPlanDuration);
        dest.writeString(this.mPlanDurationOption);
        dest.writeString(this.mPlanAmount);
        dest.writeString(this.mSmsPlanAmount);

    }

    /**
     * Android finds this public static field by name when unparcelling; newArray sizes arrays when
     * several instances are read.
     */
    public static final Creator<SubscriptionPlanDurationClass> CREATOR = new Creator<SubscriptionPlanDurationClass>() {
        @Override
        public SubscriptionPlanDurationClass createFromParcel(Parcel source) {
            return new SubscriptionPlanDurationClass(source);
        }

        @Override
        public SubscriptionPlanDurationClass[] newArray(int size) {
            return new SubscriptionPlanDurationClass[size];
        }
    };
}
