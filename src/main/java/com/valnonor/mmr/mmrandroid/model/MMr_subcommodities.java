/*
 * Pairs a sub-commodity string with a check flag that defaults to false. There is no JSON
 * constructor, so callers fill both fields through the setters.
 */
package com.valnonor.mmr.mmrandroid.model;

public class MMr_subcommodities {
	private String _sub_commodity;

	public String get_sub_commodity() {
		return _sub_commodity;
	}

	public void set_sub_commodity(String value) {
		this._sub_commodity = value;
	}

	private boolean _check_flag;

	public boolean is_check_flag() {
		return _check_flag;
	}

	public void set_check_flag(boolean value) {
		this._check_flag = value;
	}

}
