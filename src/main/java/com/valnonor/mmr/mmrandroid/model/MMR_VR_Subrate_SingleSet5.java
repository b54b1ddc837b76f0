/*
 * Holds the trader_name and bag strings of one JSON object.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_SingleSet5 {



	private String _trader_name;
	private String _bag;

	public String get_trader_name() {
		return _trader_name;
	}

	public void set_trader_name(String trader_name) {
		this._trader_name = trader_name;
	}

	public String get_bag() {
		return _bag;
	}

	public void set_bag(String bag) {
		this._bag = bag;
	}

	public MMR_VR_Subrate_SingleSet5(JSONObject json)
			throws Exception {

		// A missing key gives an empty string, so both fields are non-null. bag is kept as text.
		this.set_trader_name( json.optString("trader_name"));
		
		this.set_bag( json.optString("bag"));


	}


}
