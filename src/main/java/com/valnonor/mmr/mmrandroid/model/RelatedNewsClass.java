/*
 * Holds one related news item, read from a JSON object and made Parcelable. It carries a title,
 * description, image, id, date and an image extension value. The JSON constructor uses optString,
 * so any missing key becomes an empty string. Unlike the other model classes here, it has no
 * no-argument constructor, so instances come only from JSON or from a Parcel.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RelatedNewsClass implements Parcelable {

    private String mTitle;
    private String mDescription;
    private String mImage;
    private String mNewsId;
    private String mDate;
    private String mImageExt;

    /**
     * Sets the date before the news id, which differs from the parcel order. That is harmless
     * because each key is read on its own and the setter order has no effect.
     */
    public RelatedNewsClass(JSONObject jsonObject) throws Exception {
        setmTitle(jsonObject.optString("title"));
        setmDescription(jsonObject.optString("description"));
        setmImage(jsonObject.optString("image"));
        setmDate(jsonObject.optString("date"));
        setmNewsId(jsonObject.optString("news_id"));
        setmImageExt(jsonObject.optString("news_image_ext"));
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmNewsId() {
        return mNewsId;
    }

    public void setmNewsId(String mNewsId) {
        this.mNewsId = mNewsId;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmImageExt() {
        return mImageExt;
    }

    public void setmImageExt(String mImageExt) {
        this.mImageExt = mImageExt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the title, description, image, news id, date and image extension in that order. The
     * Parcel constructor must read them in the same sequence, or the values will land in the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mImage);
        dest.writeString(this.mNewsId);
        dest.writeString(this.mDate);
        dest.writeString(this.mImageExt);
    }

    /**
     * Mirrors writeToParcel field for field; the news id comes before the date here, matching the
     * parcel rather than the JSON constructor.
     */
    protected RelatedNewsClass(Parcel in) {
        this.mTitle = in.readString();
        this.mDescription = in.readString();
        this.mImage = in.readString();
        this.mNewsId = in.readString();
        this.mDate = in.readString();
        this.mImageExt = in.readString();
    }

    /**
     * Lets the framework rebuild single news items and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<RelatedNewsClass> CREATOR = new Parcelable.Creator<RelatedNewsClass>() {
        @Override
        public RelatedNewsClass createFromParcel(Parcel source) {
            return new RelatedNewsClass(source);
        }

        @Override
        public RelatedNewsClass[] newArray(int size) {
            return new RelatedNewsClass[size];
        }
    };
}
