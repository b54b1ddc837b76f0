/*
 * Holds one business entry (an id and a name) parsed from a JSON object, plus a checked flag, and
 * lets Android pass it between components as a Parcelable. The JSON constructor fills only id and
 * name. The Parcel constructor, reached through CREATOR, rebuilds all three fields in the same
 * order writeToParcel writes them.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BusinessListClass implements Parcelable {
    private String mBusinessId;
    private String mBusinessName;
    /**
     * Not read from JSON, so it starts false for JSON-built entries and changes only through the
     * setter or a Parcel round trip.
     */
    private boolean mIsChecked;

    /**
     * optString yields an empty string for a missing key, so absent fields become "" rather than
     * null or an exception.
     */
    public BusinessListClass (JSONObject jsonObject) throws  Exception {
        this.setmBusinessId(jsonObject.optString("pk_business_id"));
        this.setmBusinessName(jsonObject.optString("business_name"));
    }

    public String getmBusinessId() {
        return mBusinessId;
    }

    public void setmBusinessId(String mBusinessId) {
        this.mBusinessId = mBusinessId;
    }

    public String getmBusinessName() {
        return mBusinessName;
    }

    public void setmBusinessName(String mBusinessName) {
        this.mBusinessName = mBusinessName;
    }

    public boolean ismIsChecked() {
        return mIsChecked;
    }

    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public BusinessListClass () {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBusinessId);
        dest.writeString(this.mBusinessName);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.mIsChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly the order writeToParcel wrote: id, name, flag. Reordering either side
     * would put values into the wrong fields.
     */
    protected BusinessListClass(Parcel in) {
        this.mBusinessId = in.readString();
        this.mBusinessName = in.readString();
        this.mIsChecked = in.readByte() != 0;
    }

    public static final Creator<BusinessListClass> CREATOR = new Creator<BusinessListClass>() {
        @Override
        public BusinessListClass createFromParcel(Parcel source) {
            return new BusinessListClass(source);
        }

        @Override
        public BusinessListClass[] newArray(int size) {
            return new BusinessListClass[size];
        }
    };
}
