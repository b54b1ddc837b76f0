/*
 * Builds the set-8 result from one JSON response object. The constructor copies five top-level
 * strings through their setters. It then wraps each element of the "SET8" array in a
 * MMR_VR_Subrate_SingleSet8 and appends it, in array order, to a single list. Callers read
 * everything through the getters afterwards.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Single_Set8 {

	/**
	 * Starts empty, so it stays empty rather than null when "SET8" is missing or not an array. The
	 * getter returns this same list object, not a copy.
	 */
	private ArrayList<MMR_VR_Subrate_SingleSet8> vr_single_set8 = new ArrayList<MMR_VR_Subrate_SingleSet8>();

	private String _total_bag_count;
     public String get_total_bag_count() {
		return _total_bag_count;
	}

	public void set_total_bag_count(String total_bag_count) {
		this._total_bag_count = total_bag_count;
	}

	//SET8

	public MMR_VR_Single_Set8(JSONObject json)
			throws Exception {

		// optString gives an empty string for a missing key, so these five fields are non-null
		// after construction. _page is not read here and stays null until set_page is called.
		this.set_total_bag_count( json.optString("total_bag_count"));
		this.set_bag_count( json.optString("bag_count"));
		this.set_fpage( json.optString("fpage"));
		this.set_setstatus( json.optString("SetStatus"));
		this.set_statuscode( json.optString("status_code"));
		
		JSONArray set8List = json.optJSONArray("SET8");

		if(set8List!=null){

			// loop and add it to array or arraylist 
			for(int i=0;i<set8List.length();i++){

				// optJSONObject yields null for any element that is not a JSON object, and that
				// null is passed straight to the item constructor. Only object elements give a
				// populated item.
				JSONObject set8Data = set8List.optJSONObject(i+0);

				MMR_VR_Subrate_SingleSet8 setItem8 = new MMR_VR_Subrate_SingleSet8(set8Data);

				vr_single_set8.add(setItem8);
			}
		}
	}


	public ArrayList<MMR_VR_Subrate_SingleSet8> getVr_single_set8() {
		return vr_single_set8;
	}

	public void setVr_single_set8(ArrayList<MMR_VR_Subrate_SingleSet8> vr_single_set8) {
		this.vr_single_set8 = vr_single_set8;
	}

	private String _fpage;
	private String _page;
	private String _setstatus;
	private String _statuscode;
	private String _bag_count;

	public String get_fpage() {
		return _fpage;
	}

	public void set_fpage(String fpage) {
		this._fpage = fpage;
	}

	public String get_page() {
		return _page;
	}

	public void set_page(String page) {
		this._page = page;
	}

	public String get_setstatus() {
		return _setstatus;
	}

	public void set_setstatus(String setstatus) {
		this._setstatus = setstatus;
	}

	public String get_statuscode() {
		return _statuscode;
	}

	public void set_statuscode(String statuscode) {
		this._statuscode = statuscode;
	}

	public String get_bag_count() {
		return _bag_count;
	}

	public void set_bag_count(String bag_count) {
		this._bag_count = bag_count;
	}
}
