/*
 * Parses a paged trader response. Page markers and status strings are copied from the top-level
 * object, and each entry of the Data array becomes an MMR_VR_Tradernew appended to vr_trader in
 * array order. A missing or non-array Data leaves the list empty.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Trader {
	public MMR_VR_Trader(JSONObject c) throws Exception {
		set_fpage(c.optString("fpage"));
		set_page(c.optString("page"));
		set_setstatus(c.optString("SetStatus"));
		set_statuscode(c.optString("status_code"));
		// optJSONArray returns null instead of throwing when Data is absent or not an array, hence
		// the null check.
		JSONArray jsons = c.optJSONArray("Data");
		if (jsons != null) {
			for (int i = 0; i < jsons.length(); i++) {
				JSONObject json_data = jsons.optJSONObject(i);
				MMR_VR_Tradernew vtrader = new MMR_VR_Tradernew(json_data);
				getVr_trader().add(vtrader);
			}
		}
	}

	/**
	 * Initialised eagerly so the constructor can append through the getter; setVr_trader replaces
	 * the whole list.
	 */
	private ArrayList<MMR_VR_Tradernew> vr_trader = new ArrayList<MMR_VR_Tradernew>();

	public ArrayList<MMR_VR_Tradernew> getVr_trader() {
		return vr_trader;
	}

	public void setVr_trader(ArrayList<MMR_VR_Tradernew> vr_trader) {
		this.vr_trader = vr_trader;
	}

	private String _fpage;

	public String get_fpage() {
		return _fpage;
	}

	public void set_fpage(String value) {
		this._fpage = value;
	}

	private String _page;

	public String get_page() {
		return _page;
	}

	public void set_page(String value) {
		this._page = value;
	}

	private String _setstatus;

	public String get_setstatus() {
		return _setstatus;
	}

	public void set_setstatus(String value) {
		this._setstatus = value;
	}

	private String _statuscode;

	public String get_statuscode() {
		return _statuscode;
	}

	public void set_statuscode(String value) {
		this._statuscode = value;
	}

}
