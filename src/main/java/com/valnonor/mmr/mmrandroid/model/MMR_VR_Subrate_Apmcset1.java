/*
 * Holds one row of market price data taken from a JSON object. It stores market, grade, arrivals,
 * minimum, maximum and modal price, and variety, all as unparsed strings. The constructor fills
 * every field through its setter, so no field is null afterwards.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_Apmcset1 {



	private String _market;
	private String _grade;
	private String _arrivals;
	private String _min_price;
	private String _max_price;
	private String _modal_price;

	/**
	 * Filled from the JSON key "variety". The field and accessor names keep the spelling
	 * "vareity", so callers must use get_vareity.
	 */
	private String _vareity;
	public String get_vareity() {
		return _vareity;
	}

	public void set_vareity(String vareity) {
		this._vareity = vareity;
	}

	public String get_market() {
		return _market;
	}

	public void set_market(String _market) {
		this._market = _market;
	}

	public String get_grade() {
		return _grade;
	}

	public void set_grade(String _grade) {
		this._grade = _grade;
	}

	public String get_arrivals() {
		return _arrivals;
	}

	public void set_arrivals(String _arrivals) {
		this._arrivals = _arrivals;
	}

	public String get_min_price() {
		return _min_price;
	}

	public void set_min_price(String _min_price) {
		this._min_price = _min_price;
	}

	public String get_max_price() {
		return _max_price;
	}

	public void set_max_price(String _max_price) {
		this._max_price = _max_price;
	}

	public String get_modal_price() {
		return _modal_price;
	}

	public void set_modal_price(String _modal_price) {
		this._modal_price = _modal_price;
	}

	public MMR_VR_Subrate_Apmcset1(JSONObject json)
			throws Exception {

		// optString turns a missing key into an empty string. Prices are copied as text, so any
		// number parsing or comparison is left to the caller.
		this.set_market( json.optString("market"));
		
		this.set_grade( json.optString("grade"));
		this.set_arrivals( json.optString("arrivals"));
		this.set_min_price( json.optString("min_price"));
		this.set_max_price( json.optString("max_price"));
		this.set_modal_price( json.optString("modal_price"));
		this.set_vareity(json.optString("variety"));
	
	}


}
