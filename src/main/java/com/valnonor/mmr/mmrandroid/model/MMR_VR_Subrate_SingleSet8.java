/*
 * Holds a commission agent and rank pair read from one JSON object. Both keys are read with
 * optString, so a missing key leaves an empty string instead of failing.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Subrate_SingleSet8 {
	public MMR_VR_Subrate_SingleSet8(JSONObject c) throws Exception {
		set_commissionAgent(c.optString("commissionAgent"));
		set_rank(c.optString("rank"));
	}
	private String _commissionAgent;
	public String get_commissionAgent() {
		return _commissionAgent;
	}

	public void set_commissionAgent(String value) {
		this._commissionAgent = value;
	}

	private String _rank;
	public String get_rank() {
		return _rank;
	}

	public void set_rank(String value) {
		this._rank = value;
	}

}
