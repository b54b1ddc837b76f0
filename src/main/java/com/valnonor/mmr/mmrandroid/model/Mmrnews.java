/*
 * Holds one news entry as six strings, each copied in the constructor from the JSON key of the
 * same name, with a getter and setter for each.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Mmrnews implements Serializable {

	private String _news_id;
	private String _year;
	private String _time;
	private String _title;
	private String _description;
	private String _teaser;

	
	public String get_news_id() {
		return _news_id;
	}

	public void set_news_id(String _news_id) {
		this._news_id = _news_id;
	}
	
	public String get_year() {
		return _year;
	}

	public void set_year(String _year) {
		this._year = _year;
	}
	
	public String get_time() {
		return _time;
	}

	public void set_time(String _time) {
		this._time = _time;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_description() {
		return _description;
	}

	public void set_description(String _description) {
		this._description = _description;
	}

	public String get_teaser() {
		return _teaser;
	}

	public void set_teaser(String _teaser) {
		this._teaser = _teaser;
	}

	/**
	 * optString returns an empty string for any absent key, so no field is null after this
	 * constructor runs; a numeric JSON value is stored in its string form.
	 */
	public Mmrnews(JSONObject jObject) {
		JSONObject json = jObject;
			
		set_news_id(json.optString("news_id"));
		set_year(json.optString("year"));
		set_time(json.optString("time"));
		set_title(json.optString("title"));
		set_description(json.optString("description"));
		set_teaser(json.optString("teaser"));
		
		
	}
	
}
