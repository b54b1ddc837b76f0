/*
 * Represents one establishment's rate sheet: name, entry date and time, address details, and a
 * list of MMR_rate_Class rows. It is built either from JSON, where each element of the required
 * rate array becomes a row, or from a Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in the same order for the round trip to line up.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MmrItem implements Parcelable {
	

	/**
	 * Parcelable requires this static CREATOR. Android calls createFromParcel to rebuild an
	 * instance and newArray to allocate typed arrays.
	 */
	public static final Creator<MmrItem> CREATOR = new Creator<MmrItem>() {
		@Override
		public MmrItem createFromParcel(Parcel in) {
			return new MmrItem(in);
		}

		@Override
		public MmrItem[] newArray(int size) {
			return new MmrItem[size];
		}
	};

	private String _entry_time;
	public String get_entry_time() {
		return _entry_time;
	}

	public void set_entry_time(String value) {
		this._entry_time = value;
	}

	private String _entry_date;

	public String get_entry_date() {
		return _entry_date;
	}

	public void set_entry_date(String value) {
		this._entry_date = value;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them: the eight strings first,
	 * then the rate list. Reordering either side shifts every later value into the wrong field.
	 */
	protected MmrItem(Parcel in) {
		_esname = in.readString();
		_entry_date = in.readString();
		_entry_time = in.readString();
		mAddress = in.readString();
		mCity = in.readString();
		mState = in.readString();
		mPincode = in.readString();
		mPhoneNo = in.readString();
		// Assigns a fresh list before readList appends into it; the class loader lets readList
		// resolve the element class.
		_RATE = new ArrayList<MMR_rate_Class>();
		in.readList(_RATE, MMR_rate_Class.class.getClassLoader());
	}

	public MmrItem(JSONObject c) throws JSONException {

		set_esname(c.optString("es_name"));
		set_entry_date(c.optString("entry_date"));
		set_entry_time(c.optString("entry_time"));
		setmAddress(c.optString("address"));
		setmCity(c.optString("city"));
		setmState(c.optString("state"));
		setmPincode(c.optString("pincode"));
		setmPhoneNo(c.optString("phone_no"));

		// getJSONArray makes rate mandatory and throws JSONException when it is missing or not an
		// array.
		JSONArray jsons = c.getJSONArray("rate");
		if (jsons != null) {
			for (int i = 0; i < jsons.length(); i++) {
				// Each element is expected to be a JSON object, since MMR_rate_Class reads from it
				// directly.
				JSONObject jo = jsons.optJSONObject(i);
				MMR_rate_Class mClass = new MMR_rate_Class(jo);
				get_RATE().add(mClass);
			}
		}

	}

	private String _esname;

	public String get_esname() {
		return _esname;
	}

	public void set_esname(String value) {
		this._esname = value;
	}

	private ArrayList<MMR_rate_Class> _RATE = new ArrayList<MMR_rate_Class>();

	public ArrayList<MMR_rate_Class> get_RATE() {
		return _RATE;
	}

	public void set_RATE(ArrayList<MMR_rate_Class> value) {
		this._RATE = value;
	}

	private String mAddress;
	private String mCity;
	private String mState;
	private String mPincode;
	private String mPhoneNo;
	
	
	
	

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
	
	

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_esname);
		dest.writeString(_entry_date);
		dest.writeString(_entry_time);
		dest.writeString(mAddress);
		dest.writeString(mCity);
		dest.writeString(mState);
		dest.writeString(mPincode);
		dest.writeString(mPhoneNo);
		// Written last to match the Parcel constructor, which reads the list after the eight
		// strings.
		dest.writeList(_RATE);
	}
	

}
