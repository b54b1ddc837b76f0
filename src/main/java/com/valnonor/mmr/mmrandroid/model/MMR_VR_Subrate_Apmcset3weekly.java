/*
 * Holds one weekly comparison row read from a JSON object. It stores market, variety,
 * firstSevenDaysData, lastSevenDaysData, difference, currentDays and previousDays as strings. The
 * constructor fills each field through its setter. Nothing here computes the difference; it is
 * copied as sent.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_Apmcset3weekly {



	private String _market;
	private String _vareity;
	private String _firstSevenDaysData;
	private String _lastSevenDaysData;
	private String _difference;


	/**
	 * Read from the "currentDays" key. Like the other fields it is never null after construction,
	 * because optString returns an empty string for a missing key.
	 */
	private String _currentDays;
    public String get_currentDays() {
		return _currentDays;
	}

	public void set_currentDays(String _currentDays) {
		this._currentDays = _currentDays;
	}
	
    private String _previousDays;
	public String get_previousDays() {
		return _previousDays;
	}

	public void set_previousDays(String _previousDays) {
		this._previousDays = _previousDays;
	}

	public MMR_VR_Subrate_Apmcset3weekly(JSONObject json)
			throws Exception {

		// Each setter receives the value of the JSON key with the same name, except that "variety"
		// goes to set_vareity.
		this.set_market( json.optString("market"));
		this.set_firstSevenDaysData( json.optString("firstSevenDaysData"));
		this.set_lastSevenDaysData( json.optString("lastSevenDaysData"));
		this.set_difference( json.optString("difference"));
		this.set_vareity(json.optString("variety"));
		this.set_currentDays(json.optString("currentDays"));
		this.set_previousDays(json.optString("previousDays"));
	
	}

	public String get_market() {
		return _market;
	}

	public void set_market(String _market) {
		this._market = _market;
	}

	public String get_vareity() {
		return _vareity;
	}

	public void set_vareity(String _vareity) {
		this._vareity = _vareity;
	}

	public String get_firstSevenDaysData() {
		return _firstSevenDaysData;
	}

	/**
	 * Stores "firstSevenDaysData" as given. The parameter name does not change what is stored.
	 */
	public void set_firstSevenDaysData(String _1_7days) {
		this._firstSevenDaysData = _1_7days;
	}

	public String get_lastSevenDaysData() {
		return _lastSevenDaysData;
	}

	/**
	 * Stores "lastSevenDaysData" as given. No range is checked.
	 */
	public void set_lastSevenDaysData(String _7_90days) {
		this._lastSevenDaysData = _7_90days;
	}

	public String get_difference() {
		return _difference;
	}

	public void set_difference(String _diffPrevCurr) {
		this._difference = _diffPrevCurr;
	}

	
}
