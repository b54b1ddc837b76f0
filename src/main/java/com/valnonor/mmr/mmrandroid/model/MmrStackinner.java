/*
 * Holds one stack-list entry as seven strings copied as-is by optString, so values such as avg or
 * diff are not parsed into numbers here. The constructor declares no exceptions, and missing keys
 * become empty strings.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MmrStackinner implements Serializable {
	public MmrStackinner(JSONObject c) {

		set_cname(c.optString("cname"));
		set_avg(c.optString("avg"));
		set_date(c.optString("date"));
		set_ratestatus(c.optString("ratestatus"));
		// Unlike MMR_rate_Class, which reads the keys status and image, this class expects the
		// keys ratestatus and rate_status_img.
		set_rate_status_img(c.optString("rate_status_img"));
		set_diff(c.optString("diff"));
		// color is kept as the raw string from JSON, with no conversion in this class.
		set_color(c.optString("color"));

	}

	private String _color;

	public String get_color() {
		return _color;
	}

	public void set_color(String value) {
		this._color = value;
	}

	private String _cname;

	public String get_cname() {
		return _cname;
	}

	public void set_cname(String value) {
		this._cname = value;
	}

	private String _avg;

	public String get_avg() {
		return _avg;
	}

	public void set_avg(String value) {
		this._avg = value;
	}

	private String _date;

	public String get_date() {
		return _date;
	}

	public void set_date(String value) {
		this._date = value;
	}

	private String _ratestatus;

	public String get_ratestatus() {
		return _ratestatus;
	}

	public void set_ratestatus(String value) {
		this._ratestatus = value;
	}

	private String _rate_status_img;

	public String get_rate_status_img() {
		return _rate_status_img;
	}

	public void set_rate_status_img(String value) {
		this._rate_status_img = value;
	}

	private String _diff;

	public String get_diff() {
		return _diff;
	}

	public void set_diff(String value) {
		this._diff = value;
	}

}
