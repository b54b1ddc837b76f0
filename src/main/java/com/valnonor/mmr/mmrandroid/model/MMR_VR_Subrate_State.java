/*
 * Holds a state's id and name parsed from JSON. The id is required because getString throws when
 * it is absent, while a missing name becomes an empty string.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_State {
	public MMR_VR_Subrate_State(JSONObject c) throws Exception {
		set_id(c.getString("id"));
		set_name(c.optString("name"));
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
