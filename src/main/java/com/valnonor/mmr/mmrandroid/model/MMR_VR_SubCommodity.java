/*
 * Parses a response object into four top-level strings plus a list of MMR_VR_SubCommnew items.
 * Each item is built from one element of the "Data" array and appended in array order. Unlike the
 * set classes, this one reads "page" as well as "fpage".
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_SubCommodity {

	/**
	 * Starts empty, so it stays empty rather than null when "Data" is missing or not an array. The
	 * getter returns the live list.
	 */
	private ArrayList<MMR_VR_SubCommnew> vr_sub_commodity = new ArrayList<MMR_VR_SubCommnew>();

	//DATA
	
	public MMR_VR_SubCommodity(JSONObject json)
			throws Exception {


		// A missing key gives an empty string, never null.
		this.set_fpage( json.optString("fpage"));
		this.set_page( json.optString("page"));
		this.set_setstatus( json.optString("SetStatus"));
		this.set_statuscode( json.optString("status_code"));
		
		JSONArray commodityList = json.optJSONArray("Data");

		if(commodityList!=null){

			// loop and add it to array or arraylist 
			for(int i=0;i<commodityList.length();i++){

				// A non-object element becomes null here and is passed on to the item constructor
				// unchanged.
				JSONObject commDetail = commodityList.optJSONObject(i+0);

				MMR_VR_SubCommnew setItem8 = new MMR_VR_SubCommnew(commDetail);

				vr_sub_commodity.add(setItem8);
			}
		}
	}


	public ArrayList<MMR_VR_SubCommnew> getVr_sub_commodity() {
		return vr_sub_commodity;
	}

	public void setVr_sub_commodity(ArrayList<MMR_VR_SubCommnew> vr_sub_commodity) {
		this.vr_sub_commodity = vr_sub_commodity;
	}

	private String _fpage;
	private String _page;
	private String _setstatus;
	private String _statuscode;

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
}
