/*
 * Groups the graph entries for one commodity. The constructor reads the required commodity_name
 * and turns each object in the optional graph array into an MMrOverviewImageClass, keeping array
 * order.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MmrImageClass implements Serializable {

	private String _commodity_name;
	private ArrayList<MMrOverviewImageClass> _graph = new ArrayList<MMrOverviewImageClass>();

	public MmrImageClass(JSONObject c) throws Exception {

		// getString throws when commodity_name is absent, which stops construction.
		set_commodity_name(c.getString("commodity_name"));
		// optJSONArray returns null for a missing graph key, which leaves _graph empty.
		JSONArray jsons = c.optJSONArray("graph");
		if (jsons != null) {
			for (int i = 0; i < jsons.length(); i++) {
				JSONObject jo = jsons.optJSONObject(i);

				MMrOverviewImageClass aClass = new MMrOverviewImageClass(jo);
				get_graph().add(aClass);
			}

		}

	}

	public String get_commodity_name() {

		return _commodity_name;
	}

	public void set_commodity_name(String value) {
		this._commodity_name = value;
	}

	public ArrayList<MMrOverviewImageClass> get_graph() {
		return _graph;
	}

	public void set_graph(ArrayList<MMrOverviewImageClass> value) {
		this._graph = value;
	}

}
