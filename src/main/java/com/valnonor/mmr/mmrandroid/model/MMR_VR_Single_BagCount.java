/*
 * Reads a place and its bag count from one JSON object; the count is kept as text taken from the
 * key "count".
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_Single_BagCount {

    private String _bag_count;
    private String _place;

    public String get_bag_count() {
        return _bag_count;
    }

    public void set_bag_count(String value) {
        _bag_count = value;
    }

    public String get_place() {
        return _place;
    }

    public void set_place(String value) {
        _place = value;
    }

    public MMR_VR_Single_BagCount(JSONObject jsonObject) throws Exception{

        // The JSON key is "count", not "bag_count". A missing key becomes an empty string through
        // optString, not zero.
        set_bag_count(jsonObject.optString("count"));
        set_place(jsonObject.optString("place"));
    }
}
