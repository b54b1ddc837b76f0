package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

/**
 * One trader of the "Data" list; the name is what later requests send back.
 */
public class MMR_VR_Tradernew {

	public MMR_VR_Tradernew(JSONObject c) throws Exception {
		// A missing key gives an empty name, and that is what gets sent back.
		set_trader(c.optString("trader"));
	}

	private String _trader;

	public String get_trader() {
		return _trader;
	}

	public void set_trader(String value) {
		this._trader = value;
	}

}
