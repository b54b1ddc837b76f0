/*
 * Builds a model from a JSON object by turning each element of its "SET10" array into a
 * MMR_VR_Single_Set10TraderPlace, which in turn reads its own "place" and "data" entries into
 * commodity rows. The places are kept in array order in the list from getVr_single_data. The four
 * paging and status strings are not read from the JSON and stay null until their setters are
 * called.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Single_Set10Trader
{
	private String _fpage;
	private String _page;
	private String _setstatus;
	private String _statuscode;
	private ArrayList<MMR_VR_Single_Set10TraderPlace> vr_single_data = new ArrayList<MMR_VR_Single_Set10TraderPlace>();
	
	/**
	 * @return the vr_single_data
	 */
	public ArrayList<MMR_VR_Single_Set10TraderPlace> getVr_single_data() {
		return vr_single_data;
	}
	/**
	 * @param vr_single_data the vr_single_data to set
	 */
	public void setVr_single_data(
			ArrayList<MMR_VR_Single_Set10TraderPlace> vr_single_data) {
		this.vr_single_data = vr_single_data;
	}
	public MMR_VR_Single_Set10Trader(JSONObject json)throws Exception
	{
		
		// optJSONArray gives null when the key is absent or not an array, so a response without
		// SET10 leaves the list empty instead of throwing.
		JSONArray arr_main = json.optJSONArray("SET10");
		
		if (arr_main != null) {
			for(int x = 0; x< arr_main.length(); x++)
			{
				JSONObject json_objectData = arr_main.optJSONObject(x);
				
				MMR_VR_Single_Set10TraderPlace objSingleData = new MMR_VR_Single_Set10TraderPlace(json_objectData);
				
				getVr_single_data().add(objSingleData);
			}
		}
		
		
	}
	public String get_fpage() {
		return _fpage;
	}
	public void set_fpage(String _fpage) {
		this._fpage = _fpage;
	}
	public String get_page() {
		return _page;
	}
	public void set_page(String _page) {
		this._page = _page;
	}
	public String get_setstatus() {
		return _setstatus;
	}
	public void set_setstatus(String _setstatus) {
		this._setstatus = _setstatus;
	}
	public String get_statuscode() {
		return _statuscode;
	}
	public void set_statuscode(String _statuscode) {
		this._statuscode = _statuscode;
	}

}
