/*
 * Holds a commodity group id and name from JSON, plus a selection flag set to false on
 * construction.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MmrAllCommodity implements Serializable {

	public MmrAllCommodity(JSONObject c) {
		set_group_name(c.optString("group_name"));
		set_rsg_id(c.optString("rsg_id"));
		setIsselected(false);
	}

	private String _rsg_id;

	public String get_rsg_id() {
		return _rsg_id;
	}

	public void set_rsg_id(String value) {
		this._rsg_id = value;
	}

	private String _group_name;

	public String get_group_name() {
		return _group_name;
	}

	public void set_group_name(String value) {
		this._group_name = value;
	}

	/**
	 * Declared as a boxed Boolean but read through a primitive getter. The constructor's
	 * setIsselected(false) gives it a value before any unboxing, since unboxing null would throw
	 * NullPointerException.
	 */
	private Boolean isselected;

	public boolean isselected() {
		return isselected;
	}

	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}

}
