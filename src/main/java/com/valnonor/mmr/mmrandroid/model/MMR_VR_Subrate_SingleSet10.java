/*
 * Holds four strings from one JSON object: commodity, PrevTotal, CurrentTotal and diffInAverage.
 * The constructor copies each key through its setter.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_SingleSet10 {


	private String _commodity;
	private String _PrevTotal;
	private String _CurrentTotal;
	/**
	 * Taken as sent in "diffInAverage". It is not derived from PrevTotal or CurrentTotal here, so
	 * the three values are not checked against each other.
	 */
	private String _diffInAverage;
	
	public MMR_VR_Subrate_SingleSet10(JSONObject json)
			throws Exception {

		// A missing key becomes an empty string, so every field is non-null after construction.
		this.set_commodity( json.optString("commodity"));
		this.set_PrevTotal( json.optString("PrevTotal"));
		this.set_CurrentTotal( json.optString("CurrentTotal"));
		this.set_diffInAverage( json.optString("diffInAverage"));
		
	
	}

	public String get_commodity() {
		return _commodity;
	}

	public void set_commodity(String _commodity) {
		this._commodity = _commodity;
	}

	public String get_PrevTotal() {
		return _PrevTotal;
	}

	public void set_PrevTotal(String _PrevTotal) {
		this._PrevTotal = _PrevTotal;
	}

	public String get_CurrentTotal() {
		return _CurrentTotal;
	}

	public void set_CurrentTotal(String _CurrentTotal) {
		this._CurrentTotal = _CurrentTotal;
	}

	public String get_diffInAverage() {
		return _diffInAverage;
	}

	public void set_diffInAverage(String _diffInAverage) {
		this._diffInAverage = _diffInAverage;
	}
}
