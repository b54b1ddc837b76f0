/*
 * Holds the "id" and "name" strings of one JSON object.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_SubTenderReport {

	private String _id;

	public String get_id() {
		return _id;
	}

	public void set_id(String id) {
		this._id = id;
	}

	public MMR_VR_SubTenderReport(JSONObject json)
			throws Exception {

		// "id" is required, because getString throws when it is absent. A missing "name" only
		// yields an empty string.
		this.set_id( json.getString("id"));
		this.set_name( json.optString("name"));
	
	}



	private String _name;

	public String get_name() {
		return _name;
	}

	public void set_name(String name) {
		this._name = name;
	}

	
}
