/*
 * Holds one news item's detail as nine strings read from a JSON object and lets it pass through a
 * Parcel between Android components. Instances come only from the JSON constructor or the Parcel
 * constructor, since there is no empty one. From JSON, absent keys become empty strings through
 * optString; from a Parcel, the values are whatever was written earlier.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class NewsDetailClass implements Parcelable {

    private String mNewsId;
    private String mDate;
    private String mTitle;
    private String mDescription;
    private String mAddedBy;
    private String mImage;
    private String mImageExt;
    private String mPdfLink;
    private String mProfilePic;

    public NewsDetailClass(JSONObject jsonObject) throws Exception {

        setmNewsId(jsonObject.optString("news_id"));
        setmDate(jsonObject.optString("date"));
        setmTitle(jsonObject.optString("title"));
        setmDescription(jsonObject.optString("description"));
        setmAddedBy(jsonObject.optString("addedBy"));
        // The image and its extension come from separate keys, "image" and "news_image_ext", and
        // are stored apart; nothing here joins them into a file name.
        setmImage(jsonObject.optString("image"));
        setmImageExt(jsonObject.optString("news_image_ext"));
        setmPdfLink(jsonObject.optString("pdfLink"));
        setmProfilePic(jsonObject.optString("profile_pic"));

    }

    /**
     * Mirrors writeToParcel field for field: nine readString calls in the same order as the nine
     * writeString calls, which keeps each value in its own field.
     */
    protected NewsDetailClass(Parcel in) {
        mNewsId = in.readString();
        mDate = in.readString();
        mTitle = in.readString();
        mDescription = in.readString();
        mAddedBy = in.readString();
        mImage = in.readString();
        mImageExt = in.readString();
        mPdfLink = in.readString();
        mProfilePic = in.readString();
    }

    /**
     * Android looks up this static CREATOR to call the Parcel constructor; newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<NewsDetailClass> CREATOR = new Creator<NewsDetailClass>() {
        @Override
        public NewsDetailClass createFromParcel(Parcel in) {
            return new NewsDetailClass(in);
        }

        @Override
        public NewsDetailClass[] newArray(int size) {
            return new NewsDetailClass[size];
        }
    };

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

    public String getmAddedBy() {
        return mAddedBy;
    }

    public void setmAddedBy(String mAddedBy) {
        this.mAddedBy = mAddedBy;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmImageExt() {
        return mImageExt;
    }

    public void setmImageExt(String mImageExt) {
        this.mImageExt = mImageExt;
    }

    public String getmPdfLink() {
        return mPdfLink;
    }

    public void setmPdfLink(String mPdfLink) {
        this.mPdfLink = mPdfLink;
    }

    public String getmProfilePic() {
        return mProfilePic;
    }

    public void setmProfilePic(String mProfilePic) {
        this.mProfilePic = mProfilePic;
    }

    /**
     * Zero signals that the written data contains no file descriptors, which holds because only
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNewsId);
        dest.writeString(mDate);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mAddedBy);
        dest.writeString(mImage);
        dest.writeString(mImageExt);
        dest.writeString(mPdfLink);
        dest.writeString(mProfilePic);
    }
}
