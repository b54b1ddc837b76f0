/*
 * Holds a commodity name and the list of MMR_VR_SingleSet1_comlist entries built from the
 * "commodity_list" array of the same JSON object. Entries are appended in array order, and the
 * name is read first.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Subrate_SingleSet1 {

	/**
	 * Never null: it starts empty and stays empty when "commodity_list" is missing or not an
	 * array. The getter returns this same list.
	 */
	private ArrayList<MMR_VR_SingleSet1_comlist> vr_single_set1_COMLIST = new ArrayList<MMR_VR_SingleSet1_comlist>();


	private String _commodity_name;
	public String get_commodity_name() {
		return _commodity_name;
	}

	public void set_commodity_name(String commodity_name) {
		this._commodity_name = commodity_name;
	}

	//SET1

	public MMR_VR_Subrate_SingleSet1(JSONObject json)
			throws Exception {
		// A missing "commodity_name" yields an empty string.
		this.set_commodity_name( json.optString("commodity_name"));
		JSONArray set1List = json.optJSONArray("commodity_list");

		if(set1List!=null){

			// loop and add it to array or arraylist 
			for(int i=0;i<set1List.length();i++){

				// A non-object entry becomes null and is handed to the MMR_VR_SingleSet1_comlist
				// constructor as is.
				JSONObject commItem = set1List.optJSONObject(i+0);

				MMR_VR_SingleSet1_comlist setItem1 = new MMR_VR_SingleSet1_comlist(commItem);

				vr_single_set1_COMLIST.add(setItem1);
			}
		}
	}


	public ArrayList<MMR_VR_SingleSet1_comlist> getVr_single_set1_COMLIST() {
		return vr_single_set1_COMLIST;
	}

	public void setVr_single_set1_COMLIST(
			ArrayList<MMR_VR_SingleSet1_comlist> vr_single_set1_COMLIST) {
		this.vr_single_set1_COMLIST = vr_single_set1_COMLIST;
	}


	
}
