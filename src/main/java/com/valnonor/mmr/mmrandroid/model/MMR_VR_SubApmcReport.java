/*
 * Wraps one JSON object and keeps only its "id" value as a string.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_SubApmcReport {

	private String _id;

	public String get_id() {
		return _id;
	}

	public void set_id(String id) {
		this._id = id;
	}

	public MMR_VR_SubApmcReport(JSONObject json)
			throws Exception {

		// getString throws if "id" is absent, so construction fails.
		this.set_id( json.getString("id"));
	
	}



	
}
