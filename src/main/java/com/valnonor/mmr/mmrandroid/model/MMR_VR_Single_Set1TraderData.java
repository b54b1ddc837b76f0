/*
 * Represents one commodity-and-place group from the set-1 response. The constructor copies
 * "commodity_name" and "place", then fills two independent lists: commodity rows from
 * "commodity_list" and MMR_VR_Single_BagCount entries from "bag_count". Both lists start empty and
 * are only appended to, so a group with neither array still yields an object with two empty lists.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Single_Set1TraderData
{
	private String _commodity_name;
	private String _place;
	/**
	 * Both getters hand out these live lists, so a caller that adds or removes elements changes
	 * this object.
	 */
	private ArrayList<MMR_VR_Single_Set1TraderDataCommodity> vr_single_data = new ArrayList<MMR_VR_Single_Set1TraderDataCommodity>();
	private ArrayList<MMR_VR_Single_BagCount> vr_bag_count = new ArrayList<MMR_VR_Single_BagCount>();
	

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
	 * @return the _place
	 */
	public String get_place() {
		return _place;
	}
	/**
	 * @param _place the _place to set
	 */
	public void set_place(String _place) {
		this._place = _place;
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
	

	public MMR_VR_Single_Set1TraderData(JSONObject json)throws Exception
	{
		// Missing keys give empty strings through optString, so both names are non-null after
		// construction.
		set_commodity_name(json.optString("commodity_name"));
		set_place(json.optString("place"));
		
		
		JSONArray arr1 = json.optJSONArray("commodity_list");
		
		if (arr1 != null) {
			for(int x = 0; x< arr1.length(); x++)
			{
				JSONObject json_objectData = arr1.optJSONObject(x);
				
				MMR_VR_Single_Set1TraderDataCommodity objSingleData = new MMR_VR_Single_Set1TraderDataCommodity(json_objectData);
				
				getVr_single_data().add(objSingleData);
			}
		}
		
		// Parsed after the commodity rows. The two loops share no state, so their order does not
		// affect the result.
		JSONArray arr2 = json.optJSONArray("bag_count");
		
		if (arr2 != null) {
			for(int x = 0; x< arr2.length(); x++)
			{
				JSONObject json_objectBag = arr2.optJSONObject(x);
				
				MMR_VR_Single_BagCount objSingleBag = new MMR_VR_Single_BagCount(json_objectBag);
				
				getVr_bag_count().add(objSingleBag);
			}
		}
		
		
	}
	/**
	 * @return the vr_bag_count
	 */
	public ArrayList<MMR_VR_Single_BagCount> getVr_bag_count() {
		return vr_bag_count;
	}
	/**
	 * @param vr_bag_count the vr_bag_count to set
	 */
	public void setVr_bag_count(ArrayList<MMR_VR_Single_BagCount> vr_bag_count) {
		this.vr_bag_count = vr_bag_count;
	}
	
}
