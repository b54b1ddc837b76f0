/*
 * Pairs a trader string with a check flag that defaults to false. Both fields are filled only
 * through the setters, since there is no JSON constructor.
 */
package com.valnonor.mmr.mmrandroid.model;

public class MMr_trader {
	private String _trader;

	public String get_trader() {
		return _trader;
	}

	public void set_trader(String value) {
		this._trader = value;
	}

	private boolean _check_flag;

	public boolean is_check_flag() {
		return _check_flag;
	}

	public void set_check_flag(boolean value) {
		this._check_flag = value;
	}

}
