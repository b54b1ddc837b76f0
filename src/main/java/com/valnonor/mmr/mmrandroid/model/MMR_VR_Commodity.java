/*
 * Builds a serializable id and name pair from one JSON object; "id" is required, while "name" may
 * be missing.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MMR_VR_Commodity implements Serializable {

    private String _id;
    private String _name;

    public MMR_VR_Commodity(JSONObject jsonObject) throws Exception {

        // getString throws JSONException when "id" is absent or null, so construction fails. A
        // missing "name" just becomes an empty string through optString.
        set_id(jsonObject.getString("id"));
        set_name(jsonObject.optString("name"));
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String value) {
        _id = value;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String value) {
        _name = value;
    }
}
