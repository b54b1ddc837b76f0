/*
 * Carries a user's profile as fourteen strings read from a JSON object and two File references,
 * and can be written to and rebuilt from a Parcel. The JSON constructor reads two of its keys
 * through MMRConstant and never sets the File fields. The no-argument constructor leaves
 * everything null so the fields can be filled through setters. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores no field
 * names.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnonor.mmr.mmrandroid.utils.MMRConstant;

import java.io.File;

import org.json.JSONObject;

public class MyProfileClass implements Parcelable {

    private String mContactName;
    private String mBusinessId;
    private String mAddress;
    private String mCity;
    private String mPincode;
    private String mEmail;
    private String mWebaddress;
    private String mMobileNo;
    private String mOrganisation;
    private String mGroupId;
    private String mRoleId;
    private String mProfileImage;
    private String mLogo;
    private String mUserId;

    /**
     * These files are not read from JSON; they stay null until set, and writeSerializable and
     * readSerializable carry a null through as null.
     */
    private File mProfileFile;
    private File mLogoFile;

    /**
     * optString yields an empty string for an absent key, so every string field is non-null after
     * this constructor runs; objects rebuilt from a Parcel or made with the empty constructor can
     * still hold nulls.
     */
    public MyProfileClass(JSONObject jsonObject) throws Exception {

        setmContactName(jsonObject.optString(MMRConstant.CONTACT_NAME));
        // Several JSON keys differ from the field names, for example "email_address" feeds mEmail
        // and "logo_resized" feeds mLogo, so renaming a field does not change which key is read.
        setmBusinessId(jsonObject.optString("fk_business_id"));
        setmAddress(jsonObject.optString("address"));
        setmCity(jsonObject.optString("city"));
        setmEmail(jsonObject.optString("email_address"));
        setmGroupId(jsonObject.optString("groupId"));
        setmPincode(jsonObject.optString("pincode"));
        setmMobileNo(jsonObject.optString("mobile_no"));
        setmLogo(jsonObject.optString("logo_resized"));
        setmOrganisation(jsonObject.optString("organisationName"));
        setmProfileImage(jsonObject.optString("profile_resized"));
        setmWebaddress(jsonObject.optString("web_address"));
        setmRoleId(jsonObject.optString("roleId"));
        setmUserId(jsonObject.optString(MMRConstant.USER_ID));

    }

    public String getmContactName() {
        return mContactName;
    }

    public void setmContactName(String mContactName) {
        this.mContactName = mContactName;
    }

    public String getmBusinessId() {
        return mBusinessId;
    }

    public void setmBusinessId(String mBusinessId) {
        this.mBusinessId = mBusinessId;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmPincode() {
        return mPincode;
    }

    public void setmPincode(String mPincode) {
        this.mPincode = mPincode;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmWebaddress() {
        return mWebaddress;
    }

    public void setmWebaddress(String mWebaddress) {
        this.mWebaddress = mWebaddress;
    }

    public String getmMobileNo() {
        return mMobileNo;
    }

    public void setmMobileNo(String mMobileNo) {
        this.mMobileNo = mMobileNo;
    }

    public String getmOrganisation() {
        return mOrganisation;
    }

    public void setmOrganisation(String mOrganisation) {
        this.mOrganisation = mOrganisation;
    }

    public String getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public String getmRoleId() {
        return mRoleId;
    }

    public void setmRoleId(String mRoleId) {
        this.mRoleId = mRoleId;
    }

    public String getmProfileImage() {
        return mProfileImage;
    }

    public void setmProfileImage(String mProfileImage) {
        this.mProfileImage = mProfileImage;
    }

    public String getmLogo() {
        return mLogo;
    }

    public void setmLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public File getmProfileFile() {
        return mProfileFile;
    }

    public void setmProfileFile(File mProfileFile) {
        this.mProfileFile = mProfileFile;
    }

    public File getmLogoFile() {
        return mLogoFile;
    }

    public void setmLogoFile(File mLogoFile) {
        this.mLogoFile = mLogoFile;
    }

    public MyProfileClass() {

    }

    /**
     * Returns 0, meaning the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mContactName);
        dest.writeString(this.mBusinessId);
        dest.writeString(this.mAddress);
        dest.writeString(this.mCity);
        dest.writeString(this.mPincode);
        dest.writeString(this.mEmail);
        dest.writeString(this.mWebaddress);
        dest.writeString(this.mMobileNo);
        dest.writeString(this.mOrganisation);
        dest.writeString(this.mGroupId);
        dest.writeString(this.mRoleId);
        dest.writeString(this.mProfileImage);
        dest.writeString(this.mLogo);
        dest.writeString(this.mUserId);
        dest.writeSerializable(this.mProfileFile);
        dest.writeSerializable(this.mLogoFile);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; reading out of order
     * would put, say, the city into the address field without raising any error. The File casts
     * hold because only File values or null were written at those two positions.
     */
    protected MyProfileClass(Parcel in) {
        this.mContactName = in.readString();
        this.mBusinessId = in.readString();
        this.mAddress = in.readString();
        this.mCity = in.readString();
        this.mPincode = in.readString();
        this.mEmail = in.readString();
        this.mWebaddress = in.readString();
        this.mMobileNo = in.readString();
        this.mOrganisation = in.readString();
        this.mGroupId = in.readString();
        this.mRoleId = in.readString();
        this.mProfileImage = in.readString();
        this.mLogo = in.readString();
        this.mUserId = in.readString();
        this.mProfileFile = (File) in.readSerializable();
        this.mLogoFile = (File) in.readSerializable();
    }

    /**
     * Android uses this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel; newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MyProfileClass> CREATOR = new Parcelable.Creator<MyProfileClass>() {
        @Override
        public MyProfileClass createFromParcel(Parcel source) {
            return new MyProfileClass(source);
        }

        @Override
        public MyProfileClass[] newArray(int size) {
            return new MyProfileClass[size];
        }
    };
}
