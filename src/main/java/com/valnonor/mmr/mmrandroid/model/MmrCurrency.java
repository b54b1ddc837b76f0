/*
 * Builds a list of Mmr_CurrencyRate objects, one per element of the currency array, in array
 * order.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MmrCurrency {

	public MmrCurrency(JSONObject jObj) throws JSONException {
		// getJSONArray throws JSONException when currency is missing or not an array, so
		// construction fails instead of producing an empty list.
		JSONArray jsons = jObj.getJSONArray("currency");
		if (jsons != null) {
			for (int i = 0; i < jsons.length(); i++) {
				JSONObject jo = jsons.optJSONObject(i);
				Mmr_CurrencyRate jClass = new Mmr_CurrencyRate(jo);
				get_CURRENCYRATE().add(jClass);

			}
		}
	}

	/**
	 * The constructor never sets this field, so it stays null unless set_esname is called.
	 */
	private String _esname;

	public String get_esname() {
		return _esname;
	}

	public void set_esname(String value) {
		this._esname = value;
	}

	private ArrayList<Mmr_CurrencyRate> _CURRENCYRATE = new ArrayList<Mmr_CurrencyRate>();

	public ArrayList<Mmr_CurrencyRate> get_CURRENCYRATE() {
		return _CURRENCYRATE;
	}

	public void set_CURRENCYRATE(ArrayList<Mmr_CurrencyRate> value) {
		this._CURRENCYRATE = value;
	}
}
