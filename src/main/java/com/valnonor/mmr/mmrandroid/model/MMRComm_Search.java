/*
 * Parses a commodity search response. It keeps the "status_code" string and turns each element of
 * the "commodity" array into an MmrCommodity, appended in array order. A response without that
 * array leaves the list empty but not null.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMRComm_Search {
    private String statuscode;
    private ArrayList<MmrCommodity> _commodity = new ArrayList<MmrCommodity>();

    public MMRComm_Search(JSONObject jsonObject ) throws Exception {
        setStatuscode(jsonObject.optString("status_code"));
        JSONArray stockJsonArray = jsonObject.optJSONArray("commodity");
        if (stockJsonArray != null) {
            for (int i = 0 ; i <stockJsonArray.length(); i ++) {
                JSONObject row = stockJsonArray.optJSONObject(i);
                MmrCommodity stock = new MmrCommodity(row);
                this.get_commodity().add(stock);
            }
        }
    }

    /**
     * Returns the live list, so changes made by callers show up in this object.
     */
    public ArrayList<MmrCommodity> get_commodity() {
        return _commodity;
    }

    public void set_commodity(ArrayList<MmrCommodity> _commodity) {
        this._commodity = _commodity;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }
}
