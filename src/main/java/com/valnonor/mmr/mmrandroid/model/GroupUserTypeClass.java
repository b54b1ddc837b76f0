/*
 * Models one node of a user-type grouping: an id, a display name taken from the JSON key "text", a
 * parent id from "parent", and a checked flag. The flag is never set from JSON; it changes only
 * through setmIsChecked and survives Parcel round trips. writeToParcel and the Parcel constructor
 * share a fixed field order of id, name, parent, flag, which CREATOR relies on to rebuild
 * instances.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GroupUserTypeClass implements Parcelable {

    private String mId;
    private String mName;
    private String mParent;
    private boolean mIsChecked;

    /**
     * Missing keys yield empty strings through optString; for example, a row with no "parent" gets
     * "" as its parent.
     */
    public GroupUserTypeClass(JSONObject jsonObject) throws Exception {
        this.setmId(jsonObject.optString("id"));
        this.setmName(jsonObject.optString("text"));
        this.setmParent(jsonObject.optString("parent"));
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmParent() {
        return mParent;
    }

    public void setmParent(String mParent) {
        this.mParent = mParent;
    }

    public boolean ismIsChecked() {
        return mIsChecked;
    }

    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public GroupUserTypeClass() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mParent);
        // Stored as a single byte; the reader maps any non-zero byte back to true.
        dest.writeByte(this.mIsChecked ? (byte) 1 : (byte) 0);
    }

    protected GroupUserTypeClass(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mParent = in.readString();
        this.mIsChecked = in.readByte() != 0;
    }

    public static final Creator<GroupUserTypeClass> CREATOR = new Creator<GroupUserTypeClass>() {
        @Override
        public GroupUserTypeClass createFromParcel(Parcel source) {
            return new GroupUserTypeClass(source);
        }

        @Override
        public GroupUserTypeClass[] newArray(int size) {
            return new GroupUserTypeClass[size];
        }
    };
}
