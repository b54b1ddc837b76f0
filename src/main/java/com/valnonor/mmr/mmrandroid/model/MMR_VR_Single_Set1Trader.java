/*
 * Parses the top of the set-1 trader response. Each element of the "SET1" array becomes a
 * MMR_VR_Single_Set1TraderPlace, which reads "bag_count" and a "data" array of
 * MMR_VR_Single_Set1TraderData groups, each holding its commodity rows and bag counts. Places are
 * kept in array order. The paging and status fields are not read here and stay null until set.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Single_Set1Trader
{
	private String _fpage;
	private String _page;
	private String _setstatus;
	private String _statuscode;
	private ArrayList<MMR_VR_Single_Set1TraderPlace> vr_single_data = new ArrayList<MMR_VR_Single_Set1TraderPlace>();
	
	/**
	 * @return the vr_single_data
	 */
	public ArrayList<MMR_VR_Single_Set1TraderPlace> getVr_single_data() {
		return vr_single_data;
	}
	/**
	 * @param vr_single_data the vr_single_data to set
	 */
	public void setVr_single_data(
			ArrayList<MMR_VR_Single_Set1TraderPlace> vr_single_data) {
		this.vr_single_data = vr_single_data;
	}
	public MMR_VR_Single_Set1Trader(JSONObject json)throws Exception
	{
		
		// A missing "SET1" key gives null here and an empty list, so an empty response still
		// constructs.
		JSONArray arr_main = json.optJSONArray("SET1");
		
		if (arr_main != null) {
			for(int x = 0; x< arr_main.length(); x++)
			{
				JSONObject json_objectData = arr_main.optJSONObject(x);
				
				MMR_VR_Single_Set1TraderPlace objSingleData = new MMR_VR_Single_Set1TraderPlace(json_objectData);
				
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
