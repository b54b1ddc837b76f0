/*
 * Holds one commodity group parsed from JSON. The "Commodity" string becomes the name, and each
 * element of "commodity_list" becomes a MMR_VR_Single_Set1TraderDataCommodity row, appended in
 * array order to the list returned by getVr_single_data.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Single_Set10TraderData
{
	private String _commodity_name;
	private ArrayList<MMR_VR_Single_Set1TraderDataCommodity> vr_single_data = new ArrayList<MMR_VR_Single_Set1TraderDataCommodity>();
	

	/**
	 * @return the _commodity_name
	 */
	public String get_commodity_name() {
		return _commodity_name;
	}
	/**
	 * @param _commodity_name the _commodity_name to set
	 */
	public void set_commodity_name(String _commodity_name) {
		this._commodity_name = _commodity_name;
	}
	/**
	 * @return the vr_single_data
	 */
	public ArrayList<MMR_VR_Single_Set1TraderDataCommodity> getVr_single_data() {
		return vr_single_data;
	}
	/**
	 * @param vr_single_data the vr_single_data to set
	 */
	public void setVr_single_data(
			ArrayList<MMR_VR_Single_Set1TraderDataCommodity> vr_single_data) {
		this.vr_single_data = vr_single_data;
	}
	

	public MMR_VR_Single_Set10TraderData(JSONObject json)throws Exception
	{
		// optString yields an empty string when "Commodity" is missing, so the name is empty
		// rather than null after construction.
		set_commodity_name(json.optString("Commodity"));
		
		
		JSONArray arr1 = json.optJSONArray("commodity_list");
		
		// A missing or non-array "commodity_list" skips the loop and leaves the list empty.
		if (arr1 != null) {
			for(int x = 0; x< arr1.length(); x++)
			{
				JSONObject json_objectData = arr1.optJSONObject(x);
				
				MMR_VR_Single_Set1TraderDataCommodity objSingleData = new MMR_VR_Single_Set1TraderDataCommodity(json_objectData);
				
				getVr_single_data().add(objSingleData);
			}
		}
		
		
	}
	
	
}
