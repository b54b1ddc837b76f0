/*
 * Holds the summary of one order for a list of orders, namely its id, number and date. It is
 * parsed from a JSON object and made Parcelable so it can be passed between Android components.
 * Missing JSON keys become empty strings through optString. The parcel holds three strings,
 * written and read in the same fixed order: id, number, date.
 */
package com.valnonor.mmr.mmrandroid.model.MyOrdersClass;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MyOrdersListClass implements Parcelable {

    private String mOrderId;
    private String mOrderNo;
    private String mOrderDate;

    /**
     * The "order_num" and "order_date" keys match the ones MyOrderDetailClass reads, while
     * "order_id" is read only here.
     */
    public MyOrdersListClass(JSONObject jsonObject) throws Exception {
        setmOrderId(jsonObject.optString("order_id"));
        setmOrderNo(jsonObject.optString("order_num"));
        setmOrderDate(jsonObject.optString("order_date"));
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mOrderId);
        dest.writeString(this.mOrderNo);
        dest.writeString(this.mOrderDate);
    }

    /**
     * Leaves all three fields null until their setters are called.
     */
    public MyOrdersListClass() {
    }

    protected MyOrdersListClass(Parcel in) {
        this.mOrderId = in.readString();
        this.mOrderNo = in.readString();
        this.mOrderDate = in.readString();
    }

    public static final Parcelable.Creator<MyOrdersListClass> CREATOR = new Parcelable.Creator<MyOrdersListClass>() {
        @Override
        public MyOrdersListClass createFromParcel(Parcel source) {
            return new MyOrdersListClass(source);
        }

        @Override
        public MyOrdersListClass[] newArray(int size) {
            return new MyOrdersListClass[size];
        }
    };
}
