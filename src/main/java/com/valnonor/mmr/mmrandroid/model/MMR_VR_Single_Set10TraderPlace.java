package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one place of the "SET10" array and its commodity rows. Only "place" and "data" are read
 * from JSON. The bag count, page and status fields stay null unless set through their setters.
 */
public class MMR_VR_Single_Set10TraderPlace
{
	private String _place;
	private String _bag_count;
	private ArrayList<MMR_VR_Single_Set10TraderDataCommodity> vr_single_data = new ArrayList<MMR_VR_Single_Set10TraderDataCommodity>();
	
	private String _fpage;
	private String _page;
	private String _setstatus;
	private String _statuscode;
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
	 * @return the _bag_count
	 */
	public String get_bag_count() {
		return _bag_count;
	}
	/**
	 * @param _bag_count the _bag_count to set
	 */
	public void set_bag_count(String _bag_count) {
		this._bag_count = _bag_count;
	}
	/**
	 * @return the vr_single_data
	 */
	public ArrayList<MMR_VR_Single_Set10TraderDataCommodity> getVr_single_data() {
		// Returns the live list, so adding to or clearing it changes this object's contents.
		return vr_single_data;
	}
	/**
	 * @param vr_single_data the vr_single_data to set
	 */
	public void setVr_single_data(
			ArrayList<MMR_VR_Single_Set10TraderDataCommodity> vr_single_data) {
		this.vr_single_data = vr_single_data;
	}
	
	public MMR_VR_Single_Set10TraderPlace(JSONObject json)throws Exception
	{
		// An absent "place" key gives an empty string, never null.
		set_place(json.optString("place"));
		
		// optJSONArray returns null both when "data" is missing and when it is not an array.
		// Either case leaves the commodity list empty.
		JSONArray arr_main = json.optJSONArray("data");
		
		if (arr_main != null) {
			for(int x = 0; x< arr_main.length(); x++)
			{
				// A non-object entry yields null. The commodity constructor then throws, and the
				// whole place fails to build.
				JSONObject json_objectData = arr_main.optJSONObject(x);
				
				MMR_VR_Single_Set10TraderDataCommodity objSingleData = new MMR_VR_Single_Set10TraderDataCommodity(json_objectData);
				
				// Rows keep the order of the "data" array, so index x in the list matches index x
				// in the JSON.
				getVr_single_data().add(objSingleData);
			}
		}
		
		
	}
	/**
	 * @return the _fpage
	 */
	public String get_fpage() {
		return _fpage;
	}
	/**
	 * @param _fpage the _fpage to set
	 */
	public void set_fpage(String _fpage) {
		this._fpage = _fpage;
	}
	/**
	 * @return the _page
	 */
	public String get_page() {
		return _page;
	}
	/**
	 * @param _page the _page to set
	 */
	public void set_page(String _page) {
		this._page = _page;
	}
	/**
	 * @return the _setstatus
	 */
	public String get_setstatus() {
		return _setstatus;
	}
	/**
	 * @param _setstatus the _setstatus to set
	 */
	public void set_setstatus(String _setstatus) {
		this._setstatus = _setstatus;
	}
	/**
	 * @return the _statuscode
	 */
	public String get_statuscode() {
		return _statuscode;
	}
	/**
	 * @param _statuscode the _statuscode to set
	 */
	public void set_statuscode(String _statuscode) {
		this._statuscode = _statuscode;
	}
	
	
}
