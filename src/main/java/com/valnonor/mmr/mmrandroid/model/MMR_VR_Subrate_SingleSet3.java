/*
 * Holds the trader_name, commodity and bag strings of one JSON object.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_SingleSet3 {



	private String _trader_name;
	private String _commodity;
	private String _bag;

	public String get_trader_name() {
		return _trader_name;
	}

	public void set_trader_name(String trader_name) {
		this._trader_name = trader_name;
	}

	public String get_commodity() {
		return _commodity;
	}

	public void set_commodity(String commodity) {
		this._commodity = commodity;
	}

	public String get_bag() {
		return _bag;
	}

	public void set_bag(String bag) {
		this._bag = bag;
	}

	public MMR_VR_Subrate_SingleSet3(JSONObject json)
			throws Exception {

		// optString returns an empty string for a missing key, so none of the three fields is null
		// after construction. bag stays text and is not parsed as a count.
		this.set_trader_name( json.optString("trader_name"));
		
		this.set_commodity( json.optString("commodity"));
		this.set_bag( json.optString("bag"));


	}


}
