/*
 * Represents one user role inside an order, with a name, a price and a list of commodity names,
 * read from a JSON object and carried as a Parcelable. MyOrderDetailClass creates one role per
 * element of its "userRole" array and parcels them as a typed list. The order in which this class
 * writes and reads its parcel is therefore part of the parent order's parcel layout.
 */
package com.valnonor.mmr.mmrandroid.model.MyOrdersClass;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderUserRoleClass implements Parcelable {

    private String mUserRoleName;
    private String mRolePrice;
    /**
     * Empty by default, so a role without a "commodities" key still has a non-null list.
     */
    private ArrayList<String> listOfCommodities = new ArrayList<>();

    public MyOrderUserRoleClass(JSONObject jsonObject) throws Exception {
        setmUserRoleName(jsonObject.optString("name"));
        setmRolePrice(jsonObject.optString("rolePrice"));
        // Entries are read by index with optString, so each one is stored as text; for example,
        // the array ['rice', 5] yields "rice" and "5".
        if (jsonObject.has("commodities")) {
            JSONArray commArray = jsonObject.optJSONArray("commodities");
            for (int i = 0; i < commArray.length(); i++) {
                String commoName = commArray.optString(i);
                listOfCommodities.add(commoName);
            }
        }
    }

    public String getmUserRoleName() {
        return mUserRoleName;
    }

    public void setmUserRoleName(String mUserRoleName) {
        this.mUserRoleName = mUserRoleName;
    }

    public String getmRolePrice() {
        return mRolePrice;
    }

    public void setmRolePrice(String mRolePrice) {
        this.mRolePrice = mRolePrice;
    }

    public ArrayList<String> getListOfCommodities() {
        return listOfCommodities;
    }

    public void setListOfCommodities(ArrayList<String> listOfCommodities) {
        this.listOfCommodities = listOfCommodities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name, then the price, then the commodity list. The Parcel constructor reads them
     * in that same order and rebuilds the list with createStringArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUserRoleName);
        dest.writeString(this.mRolePrice);
        dest.writeStringList(this.listOfCommodities);
    }

    /**
     * Leaves the name and price null and the commodity list empty.
     */
    public MyOrderUserRoleClass() {
    }

    protected MyOrderUserRoleClass(Parcel in) {
        this.mUserRoleName = in.readString();
        this.mRolePrice = in.readString();
        this.listOfCommodities = in.createStringArrayList();
    }

    public static final Parcelable.Creator<MyOrderUserRoleClass> CREATOR = new Parcelable.Creator<MyOrderUserRoleClass>() {
        @Override
        public MyOrderUserRoleClass createFromParcel(Parcel source) {
            return new MyOrderUserRoleClass(source);
        }

        @Override
        public MyOrderUserRoleClass[] newArray(int size) {
            return new MyOrderUserRoleClass[size];
        }
    };
}
