/*
 * Holds the graph image references for one named item, read from JSON with optString so that
 * absent keys give empty strings.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMrOverviewImageClass {
	public MMrOverviewImageClass(JSONObject c) throws Exception {
		set_rs_name(c.optString("rs_name"));
		set_weekly_graph(c.optString("weekly_graph"));
		set_monthly_graph(c.optString("monthly_graph"));
		set_yearly_graph(c.optString("yearly_graph"));
		// _currently_graph is filled from the weekly_graph key, so it starts equal to
		// _weekly_graph. Only a later set_currently_graph call can make the two differ.
		set_currently_graph(c.optString("weekly_graph"));
	}

	private String _rs_name;

	public String get_rs_name() {
		return _rs_name;
	}

	public void set_rs_name(String value) {
		this._rs_name = value;
	}

	private String  _weekly_graph;

	public String get_weekly_graph() {
		return _weekly_graph;
	}

	public void set_weekly_graph(String value) {
		this._weekly_graph = value;
	}

	private String _monthly_graph;

	public String get_monthly_graph() {
		return _monthly_graph;
	}

	public void set_monthly_graph(String value) {
		this._monthly_graph = value;
	}

	private String _yearly_graph;

	public String get_yearly_graph() {
		return _yearly_graph;
	}

	public void set_yearly_graph(String value) {
		this._yearly_graph = value;
	}

	private String _currently_graph;

	public String get_currently_graph() {
		return _currently_graph;
	}

	public void set_currently_graph(String value) {
		this._currently_graph = value;
	}
}
