/*
 * Holds one sub-rate entry of a commodity: a name, entry date and time, record status, location
 * and phone details, and a list of MMR_rate_Class rates built from the "rate" array. The JSON
 * constructor fills all of these only when record_status is not "inactive"; otherwise the object
 * keeps null strings and an empty rate list. The class is Parcelable: it writes the nine strings
 * and then the rate list, and the Parcel constructor, reached through CREATOR, reads them back in
 * that exact order.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMR_AllSubRateClass implements Parcelable {

        private String _esname;
        private String _entry_date;
        private String _entry_time;
        private String _record_status;
        /**
         * Initialised here, so an inactive record still returns an empty list rather than null.
         */
        private ArrayList<MMR_rate_Class> _RATE = new ArrayList<MMR_rate_Class>();
        private String mState;
        private String mCity;
        private String mAddress;
        private String mPincode;
        private String mPhoneNo;

        public String get_entry_time() {
            return _entry_time;
        }

        public void set_entry_time(String _entry_time) {
            this._entry_time = _entry_time;
        }

        public String get_entry_date() {
            return _entry_date;
        }

        public void set_entry_date(String _entry_date) {
            this._entry_date = _entry_date;
        }

        public String get_esname() {
            return _esname;
        }

        public void set_esname(String _esname) {
            this._esname = _esname;
        }


        public ArrayList<MMR_rate_Class> get_RATE() {
            return _RATE;
        }

        public void set_RATE(ArrayList<MMR_rate_Class> _RATE) {
            this._RATE = _RATE;
        }

        public String get_record_status() {
            return _record_status;
        }

        public void set_record_status(String _record_status) {
            this._record_status = _record_status;
        }

        /**
         * Records whose record_status is exactly "inactive" are skipped, so every string stays
         * null and the rate list stays empty. A missing record_status gives "" through optString
         * and counts as active.
         */
        public MMR_AllSubRateClass(JSONObject jsonObject) throws JSONException {
            if(!jsonObject.optString("record_status").equals("inactive")) {
                set_esname(jsonObject.optString("es_name"));
                set_entry_date(jsonObject.optString("entry_date"));
                set_entry_time(jsonObject.optString("entry_time"));
                set_record_status(jsonObject.optString("record_status"));
                setmAddress(jsonObject.optString("address"));
                setmCity(jsonObject.optString("city"));
                setmState(jsonObject.optString("state"));
                setmPincode(jsonObject.optString("pincode"));
                setmPhoneNo(jsonObject.optString("phone_no"));

                // getJSONArray throws JSONException if "rate" is missing or not an array, so an
                // active record must carry it. Each element becomes an MMR_rate_Class, appended in
                // order; for example, three rate objects give a list of size 3.
                JSONArray jsonArray = jsonObject.getJSONArray("rate");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.optJSONObject(i);
                        MMR_rate_Class mphdobj = new MMR_rate_Class(row);
                        this.get_RATE().add(mphdobj);
                    }
                }
            }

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

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public String getmPincode() {
        return mPincode;
    }

    public void setmPincode(String mPincode) {
        this.mPincode = mPincode;
    }

    public String getmPhoneNo() {
        return mPhoneNo;
    }

    public void setmPhoneNo(String mPhoneNo) {
        this.mPhoneNo = mPhoneNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is es name, record status, date, time, state, city, address,
        // pincode, phone, then rates. The record status comes second, not in field declaration
        // order, and the reader must match this sequence.
        dest.writeString(this._esname);
        dest.writeString(this._record_status);
        dest.writeString(this._entry_date);
        dest.writeString(this._entry_time);
        dest.writeString(this.mState);
        dest.writeString(this.mCity);
        dest.writeString(this.mAddress);
        dest.writeString(this.mPincode);
        dest.writeString(this.mPhoneNo);
        // writeList stores the list's size and its elements; on the other side, readList appends
        // them to a fresh list.
        dest.writeList(this._RATE);
    }

    protected MMR_AllSubRateClass(Parcel in) {
        this._esname = in.readString();
        this._record_status = in.readString();
        this._entry_date = in.readString();
        this._entry_time = in.readString();
        this.mState = in.readString();
        this.mCity = in.readString();
        this.mAddress = in.readString();
        this.mPincode = in.readString();
        this.mPhoneNo = in.readString();
        this._RATE = new ArrayList<MMR_rate_Class>();
        // The class loader of MMR_rate_Class is passed so the Parcel can recreate those element
        // objects while reading.
        in.readList(this._RATE, MMR_rate_Class.class.getClassLoader());
    }

    public static final Creator<MMR_AllSubRateClass> CREATOR = new Creator<MMR_AllSubRateClass>() {
        @Override
        public MMR_AllSubRateClass createFromParcel(Parcel source) {
            return new MMR_AllSubRateClass(source);
        }

        @Override
        public MMR_AllSubRateClass[] newArray(int size) {
            return new MMR_AllSubRateClass[size];
        }
    };
}
