/*
 * Describes one commodity group read from JSON: its id, name, display type, group image and graph
 * status, plus a selection flag that the JSON never sets. All string fields use optString, so an
 * absent key yields an empty string and the constructor does not fail on a missing key.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MmrCommodity implements Serializable {
	
	private String _group_name;
	private String display_type;
	private String _rsg_id;
	/**
	 * A primitive boolean, so it starts false until setIsselected is called; it is not part of the
	 * JSON mapping.
	 */
	private boolean isselected;
	private String mGroupImage;
	private String mGraphStatus;

	public String getmGroupImage() {
		return mGroupImage;
	}

	public void setmGroupImage(String mGroupImage) {
		this.mGroupImage = mGroupImage;
	}

	public MmrCommodity(JSONObject jobj) {
		set_group_name(jobj.optString("group_name"));
		set_rsg_id(jobj.optString("rsg_id"));
		setDisplay_type(jobj.optString("display_type"));
		setmGroupImage(jobj.optString("group_image"));
		// The key display_graph_status feeds mGraphStatus, and group_image feeds mGroupImage.
		setmGraphStatus(jobj.optString("display_graph_status"));
	}

	public String get_rsg_id() {
		return _rsg_id;
	}
	
	
	public String getDisplay_type() {
		return display_type;
	}

	public void setDisplay_type(String display_type) {
		this.display_type = display_type;
	}

	public void set_rsg_id(String value) {
		this._rsg_id = value;
	}

	public String get_group_name() {
		return _group_name;
	}

	public void set_group_name(String value) {
		this._group_name = value;
	}

	public boolean isselected() {
		return isselected;
	}

	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}

	public String getmGraphStatus() {
		return mGraphStatus;
	}

	public void setmGraphStatus(String mGraphStatus) {
		this.mGraphStatus = mGraphStatus;
	}
}
