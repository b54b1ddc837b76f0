/*
 * Holds ten payment request parameters read from upper-case JSON keys into strings and carries
 * them across Android components as a Parcelable. Each value, the amount included, stays a string
 * exactly as optString returned it, so a JSON number 100 is kept as the text "100" and an absent
 * key becomes an empty string. The no-argument constructor leaves every field null so the fields
 * can be filled through setters. The Parcel constructor restores the ten fields in the order
 * writeToParcel stored them.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PaytmDetailClass implements Parcelable {

    private String mMerchantId;
    private String mOrderId;
    private String mCustId;
    private String mIndustryTypeId;
    private String mChannelId;
    private String mTxnAmount;
    private String mWebsite;
    private String mCallbackUrl;
    private String mChecksumHash;
    private String mRequestType;

    /**
     * Each key maps to one field, for example "TXN_AMOUNT" to mTxnAmount and "CHECKSUMHASH" to
     * mChecksumHash; values are copied with no check of format or presence.
     */
    public PaytmDetailClass(JSONObject jsonObject) throws Exception{

        setmMerchantId(jsonObject.optString("MID"));
        setmOrderId(jsonObject.optString("ORDER_ID"));
        setmCustId(jsonObject.optString("CUST_ID"));
        setmIndustryTypeId(jsonObject.optString("INDUSTRY_TYPE_ID"));
        setmChannelId(jsonObject.optString("CHANNEL_ID"));
        setmTxnAmount(jsonObject.optString("TXN_AMOUNT"));
        setmWebsite(jsonObject.optString("WEBSITE"));
        setmCallbackUrl(jsonObject.optString("CALLBACK_URL"));
        setmChecksumHash(jsonObject.optString("CHECKSUMHASH"));
        setmRequestType(jsonObject.optString("REQUEST_TYPE"));

    }

    public String getmMerchantId() {
        return mMerchantId;
    }

    public void setmMerchantId(String mMerchantId) {
        this.mMerchantId = mMerchantId;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getmCustId() {
        return mCustId;
    }

    public void setmCustId(String mCustId) {
        this.mCustId = mCustId;
    }

    public String getmIndustryTypeId() {
        return mIndustryTypeId;
    }

    public void setmIndustryTypeId(String mIndustryTypeId) {
        this.mIndustryTypeId = mIndustryTypeId;
    }

    public String getmChannelId() {
        return mChannelId;
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getmTxnAmount() {
        return mTxnAmount;
    }

    public void setmTxnAmount(String mTxnAmount) {
        this.mTxnAmount = mTxnAmount;
    }

    public String getmWebsite() {
        return mWebsite;
    }

    public void setmWebsite(String mWebsite) {
        this.mWebsite = mWebsite;
    }

    public String getmCallbackUrl() {
        return mCallbackUrl;
    }

    public void setmCallbackUrl(String mCallbackUrl) {
        this.mCallbackUrl = mCallbackUrl;
    }

    public String getmChecksumHash() {
        return mChecksumHash;
    }

    public void setmChecksumHash(String mChecksumHash) {
        this.mChecksumHash = mChecksumHash;
    }

    public String getmRequestType() {
        return mRequestType;
    }

    public void setmRequestType(String mRequestType) {
        this.mRequestType = mRequestType;
    }

    public PaytmDetailClass() {
    }

    /**
     * Zero, because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMerchantId);
        dest.writeString(this.mOrderId);
        dest.writeString(this.mCustId);
        dest.writeString(this.mIndustryTypeId);
        dest.writeString(this.mChannelId);
        dest.writeString(this.mTxnAmount);
        dest.writeString(this.mWebsite);
        dest.writeString(this.mCallbackUrl);
        dest.writeString(this.mChecksumHash);
        dest.writeString(this.mRequestType);
    }

    /**
     * Reads the ten strings in the order writeToParcel wrote them; a null written for an unset
     * field reads back as null.
     */
    protected PaytmDetailClass(Parcel in) {
        this.mMerchantId = in.readString();
        this.mOrderId = in.readString();
        this.mCustId = in.readString();
        this.mIndustryTypeId = in.readString();
        this.mChannelId = in.readString();
        this.mTxnAmount = in.readString();
        this.mWebsite = in.readString();
        this.mCallbackUrl = in.readString();
        this.mChecksumHash = in.readString();
        this.mRequestType = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild the object from a Parcel and to allocate typed
     * arrays whose slots start null.
     */
    public static final Parcelable.Creator<PaytmDetailClass> CREATOR = new Parcelable.Creator<PaytmDetailClass>() {
        @Override
        public PaytmDetailClass createFromParcel(Parcel source) {
            return new PaytmDetailClass(source);
        }

        @Override
        public PaytmDetailClass[] newArray(int size) {
            return new PaytmDetailClass[size];
        }
    };
}
