/*
 * Wraps the rs_id string from one JSON object in a Serializable holder. optString turns a missing
 * key into an empty string.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MmrReportSetting implements Serializable {

	private String _rs_id;

	public String get_rs_id() {
		return _rs_id;
	}

	public void set_rs_id(String value) {
		this._rs_id = value;
	}

	public MmrReportSetting(JSONObject jo) throws JSONException {
		set_rs_id(jo.optString("rs_id"));

	}

}
