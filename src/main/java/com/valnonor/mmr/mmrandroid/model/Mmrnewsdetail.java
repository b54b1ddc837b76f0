/*
 * Parses one JSON object into two name strings and a list of MMR_rate_Class, with one entry built
 * from each element of its "rate" array in array order.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mmrnewsdetail {
	private String _es_name;
	private String _rs_name;

	public String get_esname() {
		return _es_name;
	}

	public void set_esname(String _esname) {
		this._es_name = _esname;
	}
	public String get_rsname() {
		return _rs_name;
	}

	public void set_rsname(String _rsname) {
		this._rs_name = _rsname;
	}
	private  ArrayList<MMR_rate_Class> _RATE;

	

	public Mmrnewsdetail(JSONObject jObject) throws JSONException {
		JSONObject json = jObject;

		this._RATE = new ArrayList<MMR_rate_Class>();

		
		set_esname(json.optString("es_name"));
		set_rsname(json.optString("rs_name"));
		

		// getJSONArray throws JSONException when "rate" is missing or not an array, and the
		// constructor passes that exception on, so unlike the two name keys this one is required;
		// an empty array gives an empty list.
		JSONArray ratejsonarray = jObject.getJSONArray("rate");
		
		if (ratejsonarray != null) {
			
			for (int i = 0; i < ratejsonarray.length(); i++) {
				JSONObject stack_jsonobject = ratejsonarray.optJSONObject(i);
				
				MMR_rate_Class customerDtlLst = new MMR_rate_Class(stack_jsonobject);

				get_RATE().add(customerDtlLst);

			}

		} 
	}

	public ArrayList<MMR_rate_Class> get_RATE() {
		return _RATE;
	}

	public void set_RATE(ArrayList<MMR_rate_Class> _RATE) {
		this._RATE = _RATE;
	}

}
