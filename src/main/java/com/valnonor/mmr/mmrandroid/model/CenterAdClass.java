/*
 * Carries the image and link of one centre advertisement, read from the keys
 * ad_mobile_center_image and ad_mobile_center_link, and moves it between Android components as a
 * Parcelable. writeToParcel writes the image and then the link, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CenterAdClass implements Parcelable {

    private String mAdImage;
    private String mAdLink;

    /**
     * Missing keys become empty strings through optString, so absent fields never make this fail.
     */
    public CenterAdClass (JSONObject jsonObject) throws Exception{
        this.setmAdImage(jsonObject.optString("ad_mobile_center_image"));
        this.setmAdLink(jsonObject.optString("ad_mobile_center_link"));
    }

    public String getmAdImage() {
        return mAdImage;
    }

    public void setmAdImage(String mAdImage) {
        this.mAdImage = mAdImage;
    }

    public String getmAdLink() {
        return mAdLink;
    }

    public void setmAdLink(String mAdLink) {
        this.mAdLink = mAdLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAdImage);
        dest.writeString(this.mAdLink);
    }

    public CenterAdClass () {
        super();
    }

    /**
     * The read order image, link must match writeToParcel; swapping it would swap the two values
     * after a round trip.
     */
    protected CenterAdClass(Parcel in) {
        this.mAdImage = in.readString();
        this.mAdLink = in.readString();
    }

    public static final Creator<CenterAdClass> CREATOR = new Creator<CenterAdClass>() {
        @Override
        public CenterAdClass createFromParcel(Parcel source) {
            return new CenterAdClass(source);
        }

        @Override
        public CenterAdClass[] newArray(int size) {
            return new CenterAdClass[size];
        }
    };
}
