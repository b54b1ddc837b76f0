/*
 * Pairs a name with a value, both taken as strings from a JSON object. optString means a missing
 * key gives a default string, so construction does not fail on absent keys.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Mmr_CurrencyRate {


    public Mmr_CurrencyRate(JSONObject json) throws JSONException{


        this.set_name(json.optString("name"));
        this.set_value(json.optString("value"));
    }
    private String _name;

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    private String _value;

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

}
