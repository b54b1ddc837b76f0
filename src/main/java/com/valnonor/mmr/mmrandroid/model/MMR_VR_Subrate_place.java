/*
 * Holds a place's id and name parsed from JSON, plus a boolean flag that starts false and changes
 * only through setFlag.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_place {
	public MMR_VR_Subrate_place(JSONObject c) throws Exception {
		// getString makes the id mandatory, so a missing key throws JSONException out of the
		// constructor.
		set_id(c.getString("id"));
		set_name(c.optString("name"));
		setFlag(false);
	}
	private boolean flag;
	
	
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	private String _id;
	public String get_id() {
		return _id;
	}

	public void set_id(String value) {
		this._id = value;
	}

	private String _name;
	public String get_name() {
		return _name;
	}

	public void set_name(String value) {
		this._name = value;
	}

	

}
