/*
 * Represents one country, with its id taken from "id" and its name from "country_name", for
 * passing through Android Parcels. Objects come either from a JSON row or from CREATOR. CREATOR
 * rebuilds them by reading the id and then the name, the order writeToParcel writes them.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CountryListClass implements Parcelable {

    private String mCountryId;
    private String mCountryName;

    /**
     * Both fields use optString, so a row lacking a key gets an empty string for that field.
     */
    public CountryListClass (JSONObject jsonObject) throws Exception {
        this.setmCountryId(jsonObject.optString("id"));
        this.setmCountryName(jsonObject.optString("country_name"));
    }

    public String getmCountryName() {
        return mCountryName;
    }

    public void setmCountryName(String mBusinessName) {
        this.mCountryName = mBusinessName;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public CountryListClass () {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCountryId);
        dest.writeString(this.mCountryName);
    }

    /**
     * Reads the id before the name, mirroring writeToParcel; the two methods must stay in step.
     */
    protected CountryListClass(Parcel in) {
        this.mCountryId = in.readString();
        this.mCountryName = in.readString();
    }

    public static final Creator<CountryListClass> CREATOR = new Creator<CountryListClass>() {
        @Override
        public CountryListClass createFromParcel(Parcel source) {
            return new CountryListClass(source);
        }

        @Override
        public CountryListClass[] newArray(int size) {
            return new CountryListClass[size];
        }
    };
}
