/*
 * Parses a tender report response, keeping the "fpage" string and turning each object in the
 * "report" array into an MmrTender_list, in order. A missing "report" array leaves an empty list,
 * and fpage becomes "" when its key is absent.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMRTenderReport implements Serializable {
    private String fpage;
    private ArrayList<MmrTender_list> _listOftender = new ArrayList<MmrTender_list>();

    public MMRTenderReport(JSONObject jsonObject ) throws Exception {

        setFpage(jsonObject.optString("fpage"));

        JSONArray stockJsonArray = jsonObject.optJSONArray("report");
        if (stockJsonArray != null) {
            for (int i = 0 ; i <stockJsonArray.length(); i ++) {
                JSONObject row = stockJsonArray.optJSONObject(i);
                MmrTender_list stock = new MmrTender_list(row);
                this.get_listOftender().add(stock);
            }
        }

    }
    /**
     * Returns the internal list directly, so edits made by the caller change this report.
     */
    public ArrayList<MmrTender_list> get_listOftender() {
        return _listOftender;
    }

    public void set_listOftender(ArrayList<MmrTender_list> _listOftender) {
        this._listOftender = _listOftender;
    }

    public String getFpage() {
        return fpage;
    }

    public void setFpage(String fpage) {
        this.fpage = fpage;
    }
}
