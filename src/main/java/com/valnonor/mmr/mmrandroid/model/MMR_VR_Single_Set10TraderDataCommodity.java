package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

/**
 * Holds one commodity row of a Set10 place. All four values are kept as the strings the server
 * sent, with no numeric parsing, so callers must convert them before doing arithmetic.
 */
public class MMR_VR_Single_Set10TraderDataCommodity
{
	private String _commodity;
	private String _Prev_Total;
	private String _CurrentTotal;
	private String _diffInAverage;
	/**
	 * @return the _commodity
	 */
	public String get_commodity() {
		return _commodity;
	}
	/**
	 * @param _commodity the _commodity to set
	 */
	public void set_commodity(String _commodity) {
		this._commodity = _commodity;
	}
	/**
	 * @return the _Prev_Total
	 */
	public String get_Prev_Total() {
		return _Prev_Total;
	}
	/**
	 * @param _Prev_Total the _Prev_Total to set
	 */
	public void set_Prev_Total(String _Prev_Total) {
		this._Prev_Total = _Prev_Total;
	}
	/**
	 * @return the _CurrentTotal
	 */
	public String get_CurrentTotal() {
		return _CurrentTotal;
	}
	/**
	 * @param _CurrentTotal the _CurrentTotal to set
	 */
	public void set_CurrentTotal(String _CurrentTotal) {
		this._CurrentTotal = _CurrentTotal;
	}
	/**
	 * @return the _diffInAverage
	 */
	public String get_diffInAverage() {
		return _diffInAverage;
	}
	/**
	 * @param _diffInAverage the _diffInAverage to set
	 */
	public void set_diffInAverage(String _diffInAverage) {
		this._diffInAverage = _diffInAverage;
	}
	public MMR_VR_Single_Set10TraderDataCommodity(JSONObject json)throws Exception
	{
		// Each key is read with optString, so an absent key becomes an empty string. The keys
		// differ in case, for example "PrevTotal" against "diffInAverage".
		set_commodity(json.optString("commodity"));
		set_Prev_Total(json.optString("PrevTotal"));
		set_CurrentTotal(json.optString("CurrentTotal"));
		// A null json argument throws a NullPointerException at the first call, before any field
		// is set.
		set_diffInAverage(json.optString("diffInAverage"));
		
		
	}
}
