/*
 * Describes a user role: an id, a name, a raw commodity id string, day/week/month/year costs for
 * the plan and for SMS, a price, two checked flags and a list of SubscriptionPlanCommodityClass
 * entries. The JSON constructor fills the scalar fields through setters. When an "rsgId" array is
 * present, it builds one commodity object per element and appends each to the list. writeToParcel
 * and the Parcel constructor exchange all fifteen values in one shared order. The commodity list
 * is written as a typed list, which the commodity CREATOR restores.
 */
package com.valnonor.mmr.mmrandroid.model.SubscriptionPlan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SusbscriptionPlanUserRoleDetailClass implements Parcelable {

    /**
     * Costs and the price are raw strings, as in the commodity class; nothing here parses or sums
     * them.
     */
    private String mUserRoleId, mRoleName, mRolePrice, mCommodityIds, mDayCost, mWeekCost, mMonthCost, mYearCost,
            mDaySmsCost, mWeekSmsCost, mMonthSmsCost, mYearSmsCost;
    /**
     * These are two separate flags. isChecked is not set from JSON and starts false, while
     * isUserRoleChecked comes from the "ischecked" key; both travel through the Parcel as bytes.
     */
    private boolean isChecked = false,isUserRoleChecked=false;
    /**
     * Starts as an empty list so the JSON constructor can append to it directly; the Parcel
     * constructor replaces it with the list it reads.
     */
    private ArrayList<SubscriptionPlanCommodityClass> listOfCommodities = new ArrayList<>();

    /**
     * Reads fields in the order writeToParcel wrote them, which is not declaration order. The
     * isChecked flag and the commodity list sit right after the commodity ids, and
     * isUserRoleChecked and mRolePrice come last.
     */
    protected SusbscriptionPlanUserRoleDetailClass(Parcel in) {
        this.mUserRoleId = in.readString();
        this.mRoleName = in.readString();
        this.mCommodityIds = in.readString();
        this.isChecked = in.readByte() != 0;
        // createTypedArrayList uses the commodity CREATOR to rebuild each entry, so it must line
        // up with writeTypedList at the same step in writeToParcel.
        this.listOfCommodities = in.createTypedArrayList(SubscriptionPlanCommodityClass.CREATOR);
        this.mDayCost = in.readString();
        this.mWeekCost = in.readString();
        this.mMonthCost = in.readString();
        this.mYearCost = in.readString();
        this.mDaySmsCost = in.readString();
        this.mWeekSmsCost = in.readString();
        this.mMonthSmsCost = in.readString();
        this.mYearSmsCost = in.readString();
        this.isUserRoleChecked = in.readByte() != 0;
        this.mRolePrice = in.readString();
    }

    public static final Creator<SusbscriptionPlanUserRoleDetailClass> CREATOR = new Creator<SusbscriptionPlanUserRoleDetailClass>() {
        @Override
        public SusbscriptionPlanUserRoleDetailClass createFromParcel(Parcel in) {
            return new SusbscriptionPlanUserRoleDetailClass(in);
        }

        @Override
        public SusbscriptionPlanUserRoleDetailClass[] newArray(int size) {
            return new SusbscriptionPlanUserRoleDetailClass[size];
        }
    };

    public boolean isUserRoleChecked() {
        return isUserRoleChecked;
    }

    public void setUserRoleChecked(boolean userRoleChecked) {
        isUserRoleChecked = userRoleChecked;
    }

    public String getmUserRoleId() {
        return mUserRoleId;
    }

    public void setmUserRoleId(String mUserRoleId) {
        this.mUserRoleId = mUserRoleId;
    }

    public String getmRoleName() {
        return mRoleName;
    }

    public void setmRoleName(String mRoleName) {
        this.mRoleName = mRoleName;
    }

    public String getmCommodityIds() {
        return mCommodityIds;
    }

    public void setmCommodityIds(String mCommodityIds) {
        this.mCommodityIds = mCommodityIds;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the field itself rather than a copy, so changes made by the caller alter this
     * object's commodities.
     */
    public ArrayList<SubscriptionPlanCommodityClass> getListOfCommodities() {
        return listOfCommodities;
    }

    public void setListOfCommodities(ArrayList<SubscriptionPlanCommodityClass> listOfCommodities) {
        this.listOfCommodities = listOfCommodities;
    }

    public String getmMonthCost() {
        return mMonthCost;
    }

    public void setmMonthCost(String mMonthCost) {
        this.mMonthCost = mMonthCost;
    }

    public String getmWeekCost() {
        return mWeekCost;
    }

    public void setmWeekCost(String mWeekCost) {
        this.mWeekCost = mWeekCost;
    }

    public String getmDayCost() {
        return mDayCost;
    }

    public void setmDayCost(String mDayCost) {
        this.mDayCost = mDayCost;
    }

    public String getmYearCost() {
        return mYearCost;
    }

    public void setmYearCost(String mYearCost) {
        this.mYearCost = mYearCost;
    }

    public String getmDaySmsCost() {
        return mDaySmsCost;
    }

    public void setmDaySmsCost(String mDaySmsCost) {
        this.mDaySmsCost = mDaySmsCost;
    }

    public String getmWeekSmsCost() {
        return mWeekSmsCost;
    }

    public void setmWeekSmsCost(String mWeekSmsCost) {
        this.mWeekSmsCost = mWeekSmsCost;
    }

    public String getmMonthSmsCost() {
        return mMonthSmsCost;
    }

    public void setmMonthSmsCost(String mMonthSmsCost) {
        this.mMonthSmsCost = mMonthSmsCost;
    }

    public String getmYearSmsCost() {
        return mYearSmsCost;
    }

    public void setmYearSmsCost(String mYearSmsCost) {
        this.mYearSmsCost = mYearSmsCost;
    }

    public String getmRolePrice() {
        return mRolePrice;
    }

    public void setmRolePrice(String mRolePrice) {
        this.mRolePrice = mRolePrice;
    }

    public SusbscriptionPlanUserRoleDetailClass() {
    }

    /**
     * Missing keys give empty strings and a false isUserRoleChecked. mRolePrice and isChecked are
     * not read here, so they stay null and false until their setters run.
     */
    public SusbscriptionPlanUserRoleDetailClass(JSONObject jsonObject) throws Exception {
        setmUserRoleId(jsonObject.optString("pk_rp_id"));
        setmRoleName(jsonObject.optString("role"));
        setmCommodityIds(jsonObject.optString("fk_rsg_id"));
        setmDayCost(jsonObject.optString("dayCost"));
        setmWeekCost(jsonObject.optString("weekCost"));
        setmMonthCost(jsonObject.optString("monthCost"));
        setmYearCost(jsonObject.optString("yearCost"));
        setUserRoleChecked(jsonObject.optBoolean("ischecked"));
        setmDaySmsCost(jsonObject.optString("dayCostSMS"));
        setmWeekSmsCost(jsonObject.optString("weekCostSMS"));
        setmMonthSmsCost(jsonObject.optString("monthCostSMS"));
        setmYearSmsCost(jsonObject.optString("yearCostSMS"));
        // The has() check guards the loop, and without an "rsgId" key the list stays empty. Each
        // element is parsed by the commodity JSON constructor and appended in array order. For
        // example, an array of three objects yields three entries, index 0 first.
        if (jsonObject.has("rsgId")) {
            JSONArray jsonArray = jsonObject.optJSONArray("rsgId");
            for (int i = 0; i < jsonArray.length(); i++) {
                SubscriptionPlanCommodityClass spcc = new SubscriptionPlanCommodityClass(jsonArray.optJSONObject(i));
                listOfCommodities.add(spcc);
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the sequence the Parcel constructor reads, with booleans sent as a byte of 1 or 0.
     * A new field must be added at matching positions on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUserRoleId);
        dest.writeString(this.mRoleName);
        dest.writeString(this.mCommodityIds);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.listOfCommodities);
        dest.writeString(this.mDayCost);
        dest.writeString(this.mWeekCost);
        dest.writeString(this.mMonthCost);
        dest.writeString(this.mYearCost);
        dest.writeString(this.mDaySmsCost);
        dest.writeString(this.mWeekSmsCost);
        dest.writeString(this.mMonthSmsCost);
        dest.writeString(this.mYearSmsCost);
        dest.writeByte(this.isUserRoleChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.mRolePrice);
    }


}
