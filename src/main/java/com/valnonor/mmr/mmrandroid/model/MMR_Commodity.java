/*
 * Parses a commodity response into its name, a status code and a list of MMR_SubRateClass entries,
 * one for each object in "sub_rates", kept in array order.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_Commodity {
    private String _Commodity ;
    private String _status_code ;
    private ArrayList<MMR_SubRateClass> _listOfSubRate = new ArrayList<MMR_SubRateClass>();

    public MMR_Commodity(JSONObject jsonObject ) throws Exception {

        // commodity_name is read with getString, which throws when the key is absent. status_code
        // instead falls back to "", and a missing sub_rates leaves an empty list.
        set_Commodity(jsonObject.getString("commodity_name"));
        set_status_code(jsonObject.optString("status_code"));

        JSONArray jsonArray = jsonObject.optJSONArray("sub_rates");
        if (jsonArray != null) {
            for (int i = 0 ; i <jsonArray.length(); i ++) {
                JSONObject row = jsonArray.optJSONObject(i);
                MMR_SubRateClass sub_rate = new MMR_SubRateClass(row);
                this.get_listOfSubRate().add(sub_rate);
            }
        }


    }
    public String get_Commodity() {
        return _Commodity;
    }

    public void set_Commodity(String _Commodity) {
        this._Commodity = _Commodity;
    }

    /**
     * Returns the list itself, so callers that add or remove items change this commodity.
     */
    public ArrayList<MMR_SubRateClass> get_listOfSubRate() {
        return _listOfSubRate;
    }

    public void set_listOfSubRate(ArrayList<MMR_SubRateClass> _listOfSubRate) {
        this._listOfSubRate = _listOfSubRate;
    }

    public String get_status_code() {
        return _status_code;
    }

    public void set_status_code(String _status_code) {
        this._status_code = _status_code;
    }
}
