/*
 * Holds an agent id and name read from JSON. The name comes from the key comissionAgentName,
 * spelled with one m, and the id comes from the key id. Both use optString, so missing keys give
 * empty strings and these reads do not throw the declared JSONException.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MmrAgentName implements Serializable{

	private String _agent_name;

	public String get_agent_name() {
		return _agent_name;
	}

	public void set_agent_name(String value) {
		this._agent_name = value;
	}

	private String _agent_id;

	public String get_agent_id() {
		return _agent_id;
	}

	public void set_agent_id(String value) {
		this._agent_id = value;
	}

	public MmrAgentName(JSONObject jobj) throws JSONException {
		set_agent_id(jobj.optString("id"));
		set_agent_name(jobj.optString("comissionAgentName"));

	}

}
