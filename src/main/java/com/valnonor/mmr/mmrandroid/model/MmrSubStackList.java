/*
 * Groups stack entries under one group name. The constructor reads group_name and turns each
 * object of the required stack_list array into an MmrStackinner, kept in array order in _SUBSTACK.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MmrSubStackList implements Serializable {

	/**
	 * Initialised eagerly so the constructor can append through the getter.
	 */
	private ArrayList<MmrStackinner> _SUBSTACK = new ArrayList<MmrStackinner>();

	public ArrayList<MmrStackinner> get_SUBSTACK() {
		return _SUBSTACK;
	}

	public void set_SUBSTACK(ArrayList<MmrStackinner> value) {
		this._SUBSTACK = value;
	}

	private String _group_name;

	public String get_group_name() {
		return _group_name;
	}

	public void set_group_name(String value) {
		this._group_name = value;
	}

	public MmrSubStackList(JSONObject c) throws JSONException {

		set_group_name(c.optString("group_name"));
		// getJSONArray throws JSONException when stack_list is absent or not an array, so every
		// instance that is built has passed this check, though its list may still be empty.
		JSONArray jsons = c.getJSONArray("stack_list");
		if (jsons != null) {
			for (int i = 0; i < jsons.length(); i++) {
				JSONObject jo = jsons.optJSONObject(i);
				MmrStackinner mClass = new MmrStackinner(jo);
				get_SUBSTACK().add(mClass);
			}

		}
	}
}
