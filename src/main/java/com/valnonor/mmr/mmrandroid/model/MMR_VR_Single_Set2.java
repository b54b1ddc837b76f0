package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the header fields and the rows of the "SET2" array of one response.
 */
public class MMR_VR_Single_Set2
{
	private ArrayList<MMR_VR_Subrate_SingleSet2> vr_single_set2 = new ArrayList<MMR_VR_Subrate_SingleSet2>();
	private String _total_bag_count;
	private String _bag_count;
	private String _fpage;
	private String _page;
	private String _setstatus;
	private String _statuscode;
	
	/**
	 * @return the _total_bag_count
	 */
	public String get_total_bag_count() {
		return _total_bag_count;
	}
	/**
	 * @param _total_bag_count the _total_bag_count to set
	 */
	public void set_total_bag_count(String _total_bag_count) {
		this._total_bag_count = _total_bag_count;
	}
	/**
	 * Every header is read with optString, so a missing key yields an empty string. Note the
	 * differing key spellings "SetStatus" and "status_code".
	 */
	public MMR_VR_Single_Set2(JSONObject json)throws Exception
	{
		set_total_bag_count(json.optString("total_bag_count"));
		set_bag_count(json.optString("bag_count"));
		set_fpage(json.optString("fpage"));
		set_page(json.optString("page"));
		// The status strings are stored without checking them. Rows are still parsed whatever the
		// status says.
		set_setstatus(json.optString("SetStatus"));
		set_statuscode(json.optString("status_code"));
		
		// A missing or non-array "SET2" leaves the row list empty while the headers are kept.
		JSONArray arr = json.optJSONArray("SET2");
		
		if (arr != null) {
			for(int x = 0; x< arr.length(); x++)
			{
				// A null element is passed to the row constructor, and any exception there escapes
				// this constructor.
				JSONObject json_object1 = arr.optJSONObject(x);
				
				MMR_VR_Subrate_SingleSet2 objSingleSet2 = new MMR_VR_Subrate_SingleSet2(json_object1);
				
				getVr_single_set2().add(objSingleSet2);
			}
		}
		
		
	}
	/**
	 * @return the vr_single_set2
	 */
	public ArrayList<MMR_VR_Subrate_SingleSet2> getVr_single_set2() {
		// Returns the live list rather than a copy.
		return vr_single_set2;
	}
	/**
	 * @param vr_single_set2 the vr_single_set2 to set
	 */
	public void setVr_single_set2(
			ArrayList<MMR_VR_Subrate_SingleSet2> vr_single_set2) {
		this.vr_single_set2 = vr_single_set2;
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
	
}
