/*
 * Holds the commodity and bag strings of one "SET7" element.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_SingleSet7 {



	private String _commodity;
	private String _bag;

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

	public MMR_VR_Subrate_SingleSet7(JSONObject json)
			throws Exception {

		// A missing key gives an empty string. The json argument must not be null, because
		// optString is called on it.
		this.set_commodity( json.optString("commodity"));
		
		this.set_bag( json.optString("bag"));


	}


}
