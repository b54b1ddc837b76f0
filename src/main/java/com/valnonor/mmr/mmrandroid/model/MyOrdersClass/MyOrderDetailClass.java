/*
 * Holds one order's full details, built from a JSON object and passed between Android components
 * as a Parcelable. The JSON constructor copies nine string fields with optString, so a missing key
 * becomes an empty string. It then builds one MyOrderUserRoleClass for each element of the
 * "userRole" array. writeToParcel and the Parcel constructor handle the nine strings and then the
 * role list in one fixed order, and CREATOR exposes that constructor to the framework. The roles
 * go through their own writeToParcel and CREATOR, so both classes' parcel layouts must stay in
 * step.
 */
package com.valnonor.mmr.mmrandroid.model.MyOrdersClass;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderDetailClass implements Parcelable {

    private String mOrderNo;
    private String mOrderDate;
    private String mPlanType;
    private String mGstPerc;
    private String mPlanPrice;
    private String mGstAmount;
    private String mTotalAmount;
    private String mPaymentStatus;
    private String mPlanOption;

    /**
     * Starts empty, so an order built from JSON without a "userRole" array, or from the
     * no-argument constructor, has an empty list rather than null.
     */
    private ArrayList<MyOrderUserRoleClass> listOfUserRoles = new ArrayList<>();

    /**
     * Each scalar is read with optString, which returns an empty string for a missing key instead
     * of throwing, so a partial order object still constructs; for example, a payload holding only
     * "order_num" leaves the other eight strings empty and the role list empty.
     */
    public MyOrderDetailClass(JSONObject jsonObject) throws Exception {
        setmOrderNo(jsonObject.optString("order_num"));
        setmOrderDate(jsonObject.optString("order_date"));
        setmPlanType(jsonObject.optString("plan_title"));
        setmGstPerc(jsonObject.optString("gst"));
        setmPlanPrice(jsonObject.optString("price"));
        setmGstAmount(jsonObject.optString("gstAmt"));
        setmTotalAmount(jsonObject.optString("total_amt"));
        setmPaymentStatus(jsonObject.optString("payment_status"));
        setmPlanOption(jsonObject.optString("plan_option"));
        // optJSONArray returns null when the value is JSON null or not an array; such a value
        // leaves the role list empty.
        if(jsonObject.optJSONArray("userRole") != null) {
            JSONArray userRoleArray = jsonObject.optJSONArray("userRole");
            for (int i = 0; i < userRoleArray.length(); i++) {
                // Each array element goes to the role constructor, which reads its name, price and
                // commodities; roles are appended in array order.
                MyOrderUserRoleClass mUserRole = new MyOrderUserRoleClass(userRoleArray.optJSONObject(i));
                listOfUserRoles.add(mUserRole);
            }
        }
    }

    public String getmOrderNo() {
        return mOrderNo;
    }

    public void setmOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }

    public String getmOrderDate() {
        return mOrderDate;
    }

    public void setmOrderDate(String mOrderDate) {
        this.mOrderDate = mOrderDate;
    }

    public String getmPlanType() {
        return mPlanType;
    }

    public void setmPlanType(String mPlanType) {
        this.mPlanType = mPlanType;
    }

    public String getmGstPerc() {
        return mGstPerc;
    }

    public void setmGstPerc(String mGstPerc) {
        this.mGstPerc = mGstPerc;
    }

    public String getmPlanPrice() {
        return mPlanPrice;
    }

    public void setmPlanPrice(String mPlanPrice) {
        this.mPlanPrice = mPlanPrice;
    }

    public String getmGstAmount() {
        return mGstAmount;
    }

    public void setmGstAmount(String mGstAmount) {
        this.mGstAmount = mGstAmount;
    }

    public String getmTotalAmount() {
        return mTotalAmount;
    }

    public void setmTotalAmount(String mTotalAmount) {
        this.mTotalAmount = mTotalAmount;
    }

    public String getmPaymentStatus() {
        return mPaymentStatus;
    }

    public void setmPaymentStatus(String mPaymentStatus) {
        this.mPaymentStatus = mPaymentStatus;
    }

    public String getmPlanOption() {
        return mPlanOption;
    }

    public void setmPlanOption(String mPlanOption) {
        this.mPlanOption = mPlanOption;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes roles changes this order
     * and what a later writeToParcel writes.
     */
    public ArrayList<MyOrderUserRoleClass> getListOfUserRoles() {
        return listOfUserRoles;
    }

    public void setListOfUserRoles(ArrayList<MyOrderUserRoleClass> listOfUserRoles) {
        this.listOfUserRoles = listOfUserRoles;
    }

    /**
     * Zero means the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings in a fixed order and then the roles as a typed list. Any change to
     * this order must be mirrored in the Parcel constructor, or values will be read into the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mOrderNo);
        dest.writeString(this.mOrderDate);
        dest.writeString(this.mPlanType);
        dest.writeString(this.mGstPerc);
        dest.writeString(this.mPlanPrice);
        dest.writeString(this.mGstAmount);
        dest.writeString(this.mTotalAmount);
        dest.writeString(this.mPaymentStatus);
        dest.writeString(this.mPlanOption);
        dest.writeTypedList(this.listOfUserRoles);
    }

    /**
     * Leaves every string field null and the role list empty, unlike the JSON constructor, which
     * gives each string at least an empty value.
     */
    public MyOrderDetailClass() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, and rebuilds the role list
     * through MyOrderUserRoleClass.CREATOR, replacing the field's initial empty list.
     */
    protected MyOrderDetailClass(Parcel in) {
        this.mOrderNo = in.readString();
        this.mOrderDate = in.readString();
        this.mPlanType = in.readString();
        this.mGstPerc = in.readString();
        this.mPlanPrice = in.readString();
        this.mGstAmount = in.readString();
        this.mTotalAmount = in.readString();
        this.mPaymentStatus = in.readString();
        this.mPlanOption = in.readString();
        this.listOfUserRoles = in.createTypedArrayList(MyOrderUserRoleClass.CREATOR);
    }

    /**
     * Parcelable needs this static field so the framework can recreate single instances and arrays
     * of this type from a Parcel.
     */
    public static final Parcelable.Creator<MyOrderDetailClass> CREATOR = new Parcelable.Creator<MyOrderDetailClass>() {
        @Override
        public MyOrderDetailClass createFromParcel(Parcel source) {
            return new MyOrderDetailClass(source);
        }

        @Override
        public MyOrderDetailClass[] newArray(int size) {
            return new MyOrderDetailClass[size];
        }
    };
}
