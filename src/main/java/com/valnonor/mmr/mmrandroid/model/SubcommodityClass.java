/*
 * Pairs a report setting id with its name, read from the "pk_rsd_id" and "rs_name" keys of a JSON
 * object, and makes the pair Parcelable. Missing keys become empty strings. The parcel holds the
 * name first and the id second, the reverse of the order in which the JSON constructor sets them.
 * The Parcel constructor follows the parcel order.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SubcommodityClass implements Parcelable {

    private String mReportSettingName;
    private String mReportSettingId;

    public SubcommodityClass(JSONObject jsonObject)throws Exception{
        setmReportSettingId(jsonObject.optString("pk_rsd_id"));
        setmReportSettingName(jsonObject.optString("rs_name"));
    }

    public String getmReportSettingName() {
        return mReportSettingName;
    }

    public void setmReportSettingName(String mReportSettingName) {
        this.mReportSettingName = mReportSettingName;
    }

    public String getmReportSettingId() {
        return mReportSettingId;
    }

    public void setmReportSettingId(String mReportSettingId) {
        this.mReportSettingId = mReportSettingId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If the name and id swap places here, the Parcel constructor must swap too, or the two values
     * come back exchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReportSettingName);
        dest.writeString(this.mReportSettingId);
    }

    /**
     * Leaves both fields null.
     */
    public SubcommodityClass() {
    }

    protected SubcommodityClass(Parcel in) {
        this.mReportSettingName = in.readString();
        this.mReportSettingId = in.readString();
    }

    public static final Parcelable.Creator<SubcommodityClass> CREATOR = new Parcelable.Creator<SubcommodityClass>() {
        @Override
        public SubcommodityClass createFromParcel(Parcel source) {
            return new SubcommodityClass(source);
        }

        @Override
        public SubcommodityClass[] newArray(int size) {
            return new SubcommodityClass[size];
        }
    };
}
