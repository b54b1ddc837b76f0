package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one place of the "SET1" array and its commodity groups. Only "bag_count" and "data" are
 * read. _place and the page and status fields stay null until their setters are called.
 */
public class MMR_VR_Single_Set1TraderPlace
{
	private String _place;
	private String _bag_count;
	private ArrayList<MMR_VR_Single_Set1TraderData> vr_single_data = new ArrayList<MMR_VR_Single_Set1TraderData>();
	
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
	public ArrayList<MMR_VR_Single_Set1TraderData> getVr_single_data() {
		// Returns the live list that the constructor fills.
		return vr_single_data;
	}
	/**
	 * @param vr_single_data the vr_single_data to set
	 */
	public void setVr_single_data(
			ArrayList<MMR_VR_Single_Set1TraderData> vr_single_data) {
		this.vr_single_data = vr_single_data;
	}
	
	public MMR_VR_Single_Set1TraderPlace(JSONObject json)throws Exception
	{
		// Here "bag_count" is taken as a string. If the server sends an array under this key,
		// optString returns its text form, not an empty string.
		set_bag_count(json.optString("bag_count"));
		
		// A missing or non-array "data" leaves the list empty.
		JSONArray arr_main = json.optJSONArray("data");
		
		if (arr_main != null) {
			for(int x = 0; x< arr_main.length(); x++)
			{
				// A non-object element becomes null and makes the nested constructor throw, which
				// aborts this place.
				JSONObject json_objectData = arr_main.optJSONObject(x);
				
				MMR_VR_Single_Set1TraderData objSingleData = new MMR_VR_Single_Set1TraderData(json_objectData);
				
				// Groups keep the order of the "data" array.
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
