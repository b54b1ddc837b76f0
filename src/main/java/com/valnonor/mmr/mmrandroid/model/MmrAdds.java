/*
 * Holds the small image, link and large image strings of one advert parsed from JSON. The class is
 * Serializable, so instances can be passed in serialized form. Missing keys become empty strings.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MmrAdds implements Serializable{

	public MmrAdds(JSONObject c) {
		set_ads_image(c.optString("ads_image"));
		set_ads_link(c.optString("ads_link"));
		set_ads_large_image(c.optString("ads_large_image"));
	}

	private String _ads_image;

	public String get_ads_image() {
		return _ads_image;
	}

	public void set_ads_image(String value) {
		this._ads_image = value;
	}

	private String _ads_link;

	public String get_ads_link() {
		return _ads_link;
	}

	public void set_ads_link(String value) {
		this._ads_link = value;
	}

	private String _ads_large_image;

	public String get_ads_large_image() {
		return _ads_large_image;
	}

	public void set_ads_large_image(String value) {
		this._ads_large_image = value;
	}

}
