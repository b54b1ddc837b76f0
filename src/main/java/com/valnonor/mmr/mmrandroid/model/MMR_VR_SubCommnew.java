package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

/**
 * One sub-commodity of the "Data" list; the name is what later requests send back.
 */
public class MMR_VR_SubCommnew {

	public MMR_VR_SubCommnew(JSONObject c) throws Exception {
		// A missing key gives an empty name, and that is then what later requests send.
		set_sub_commodity(c.optString("sub_commodity"));
	}

	private String _sub_commodity;

	public String get_sub_commodity() {
		return _sub_commodity;
	}

	public void set_sub_commodity(String value) {
		this._sub_commodity = value;
	}

}
