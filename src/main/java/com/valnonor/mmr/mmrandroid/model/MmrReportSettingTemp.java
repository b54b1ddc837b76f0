/*
 * Wraps the value of the rsg_idsTemp JSON key in _rs_id_temp. optString gives an empty string when
 * the key is absent, so construction does not fail on it.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MmrReportSettingTemp implements Serializable {

	private String _rs_id_temp;

	public String get_rs_id_temp() {
		return _rs_id_temp;
	}

	public void set_rs_id_temp(String value) {
		this._rs_id_temp = value;
	}

	public MmrReportSettingTemp(JSONObject jobj) throws JSONException {
		set_rs_id_temp(jobj.optString("rsg_idsTemp"));
	}

}
