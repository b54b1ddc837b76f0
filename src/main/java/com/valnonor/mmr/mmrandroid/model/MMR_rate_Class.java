/*
 * Holds one commodity rate row parsed from JSON. Every field is kept as the string optString
 * returns, so values such as rate or diffInPercentage are not parsed or checked here. Missing keys
 * become empty strings, never null, and the constructor declares no exceptions.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_rate_Class {

	public MMR_rate_Class(JSONObject c) {

		set_rs_item_name(c.optString("rs_item_name"));
		set_entry_date(c.optString("entry_date"));
		set_rate(c.optString("rate"));
		// The JSON key is perUnit with a capital U; optString lookups are case-sensitive, so a key
		// spelled perunit would give an empty string.
		set_perunit(c.optString("perUnit"));
		set_diffRate(c.optString("diffRate"));
		set_diffInPercentage(c.optString("diffInPercentage"));
		set_iso_code(c.optString("iso_code"));
		// The JSON key status feeds _ratestatus, and the key image below feeds _rate_status_img
		// through setRate_status_img.
		set_ratestatus(c.optString("status"));
		setRate_status_img(c.optString("image"));

		set_vat(c.optString("vat"));
		// unitMSU maps to _per_unit_msu, which is separate from the perUnit value above.
		set_per_unit_msu(c.optString("unitMSU"));
		set_commodity_description(c.optString("commodityDescription"));
		set_entry_time(c.optString("entry_time"));

	}

	private String _entry_time;
	public String get_entry_time() {
		return _entry_time;
	}

	public void set_entry_time(String value) {
		this._entry_time = value;
	}

	/**
	 * Shared by two accessor pairs, get_/set_rate_status_img and
	 * getRate_status_img/setRate_status_img, so either pair reads and writes the same value.
	 */
	private String _rate_status_img;


	public String get_rate_status_img() {
		return _rate_status_img;
	}

	public void set_rate_status_img(String value) {
		this._rate_status_img = value;
	}


	private String _vat;
	public String get_vat() {
		return _vat;
	}

	public void set_vat(String value) {
		this._vat = value;
	}

	private String _per_unit_msu;

	public String get_per_unit_msu() {
		return _per_unit_msu;
	}

	public void set_per_unit_msu(String value) {
		this._per_unit_msu = value;
	}

	private String _commodity_description;

	public String get_commodity_description() {
		return _commodity_description;
	}

	public void set_commodity_description(String value) {
		this._commodity_description = value;
	}

	private String _perunit;

	public String get_perunit() {
		return _perunit;
	}

	public void set_perunit(String value) {
		this._perunit = value;
	}

	private String _rs_item_name;

	public String get_rs_item_name() {
		return _rs_item_name;
	}

	public void set_rs_item_name(String value) {
		this._rs_item_name = value;
	}

	private String _entry_date;

	public String get_entry_date() {
		return _entry_date;
	}

	public void set_entry_date(String value) {
		this._entry_date = value;
	}

	private String _rate;

	public String get_rate() {
		return _rate;
	}

	public void set_rate(String value) {
		this._rate = value;
	}

	private String _diffRate;

	public String get_diffRate() {
		return _diffRate;
	}

	public void set_diffRate(String value) {
		this._diffRate = value;
	}

	private String _diffInPercentage;

	public String get_diffInPercentage() {
		return _diffInPercentage;
	}

	public void set_diffInPercentage(String value) {
		this._diffInPercentage = value;
	}

	private String _iso_code;

	public String get_iso_code() {
		return _iso_code;
	}

	public void set_iso_code(String value) {
		this._iso_code = value;
	}

	private String _ratestatus;

	public String get_ratestatus() {
		return _ratestatus;
	}

	public void set_ratestatus(String value) {
		this._ratestatus = value;
	}

	public String getRate_status_img() {
		return _rate_status_img;
	}

	public void setRate_status_img(String value) {
		this._rate_status_img = value;
	}

}
