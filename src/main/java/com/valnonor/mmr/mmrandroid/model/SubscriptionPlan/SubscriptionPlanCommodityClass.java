/*
 * Holds seven string values for one commodity entry: a name, an id, four period costs and a gst
 * value. The values come either from a JSON object or from a Parcel. The JSON constructor maps one
 * key to each field through its setter. writeToParcel and the Parcel constructor copy the same
 * seven strings in one fixed order, and CREATOR lets Android rebuild instances. The user role
 * detail class builds a list of these from its "rsgId" array and parcels them as a typed list.
 */
package com.valnonor.mmr.mmrandroid.model.SubscriptionPlan;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SubscriptionPlanCommodityClass implements Parcelable {

    /**
     * Costs and gst are kept as the raw strings from the JSON, with no numeric parsing, so callers
     * convert them themselves.
     */
    private String mCommodityName,mCommodityId,mDayCost,mWeekCost,mMonthCost,mYearCost,mGst;


    /**
     * optString yields an empty string for an absent key, so a JSON object missing some keys still
     * builds an instance.
     */
    public SubscriptionPlanCommodityClass(JSONObject jsonObject) throws Exception {
        setmCommodityName(jsonObject.optString("group_name"));
        setmDayCost(jsonObject.optString("day_cost"));
        setmWeekCost(jsonObject.optString("week_cost"));
        setmMonthCost(jsonObject.optString("month_cost"));
        setmYearCost(jsonObject.optString("year_cost"));
        setmGst(jsonObject.optString("gst"));
        setmCommodityId(jsonObject.optString("pk_rsg_id"));
    }

    public String getmCommodityName() {
        return mCommodityName;
    }
    public String getmCommodityId() {
        return mCommodityId;
    }

    public void setmCommodityId(String mCommodityId) {
        this.mCommodityId = mCommodityId;
    }

    public void setmCommodityName(String mCommodityName) {
        this.mCommodityName = mCommodityName;
    }

    public String getmDayCost() {
        return mDayCost;
    }

    public void setmDayCost(String mDayCost) {
        this.mDayCost = mDayCost;
    }

    public String getmWeekCost() {
        return mWeekCost;
    }

    public void setmWeekCost(String mWeekCost) {
        this.mWeekCost = mWeekCost;
    }

    public String getmMonthCost() {
        return mMonthCost;
    }

    public void setmMonthCost(String mMonthCost) {
        this.mMonthCost = mMonthCost;
    }

    public String getmYearCost() {
        return mYearCost;
    }

    public void setmYearCost(String mYearCost) {
        this.mYearCost = mYearCost;
    }

    public String getmGst() {
        return mGst;
    }

    public void setmGst(String mGst) {
        this.mGst = mGst;
    }

    public SubscriptionPlanCommodityClass() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor read for read; reordering or inserting one
        // write shifts every later field.
        dest.writeString(this.mCommodityName);
        dest.writeString(this.mCommodityId);
        dest.writeString(this.mDayCost);
        dest.writeString(this.mWeekCost);
        dest.writeString(this.mMonthCost);
        dest.writeString(this.mYearCost);
        dest.writeString(this.mGst);
    }

    /**
     * Reads the seven strings back in exactly the write order; a null field written by writeString
     * comes back as null.
     */
    protected SubscriptionPlanCommodityClass(Parcel in) {
        this.mCommodityName = in.readString();
        this.mCommodityId = in.readString();
        this.mDayCost = in.readString();
        this.mWeekCost = in.readString();
        this.mMonthCost = in.readString();
        this.mYearCost = in.readString();
        this.mGst = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling, including for the typed
     * commodity list inside the role detail class.
     */
    public static final Creator<SubscriptionPlanCommodityClass> CREATOR = new Creator<SubscriptionPlanCommodityClass>() {
        @Override
        public SubscriptionPlanCommodityClass createFromParcel(Parcel source) {
            return new SubscriptionPlanCommodityClass(source);
        }

        @Override
        public SubscriptionPlanCommodityClass[] newArray(int size) {
            return new SubscriptionPlanCommodityClass[size];
        }
    };
}
