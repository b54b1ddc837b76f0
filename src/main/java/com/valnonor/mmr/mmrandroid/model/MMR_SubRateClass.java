/*
 * Parses one sub-rate block into its rs_name and record_status strings and a list of MmrItem
 * objects built, in order, from the "items" array. Unlike MMR_AllSubRateClass, it applies no
 * inactive filter and is not Parcelable.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMR_SubRateClass {

    private String _esname;
    private String _rsname;
    private String _record_status;
    private ArrayList<MmrItem> _ITEM = new ArrayList<MmrItem>();


    public String get_esname() {
        return _esname;
    }

    public void set_esname(String _esname) {
        this._esname = _esname;
    }

    public String get_rsname() {
        return _rsname;
    }

    public void set_rsname(String _rsname) {
        this._rsname = _rsname;
    }

    public ArrayList<MmrItem> get_ITEM() {
        return _ITEM;
    }

    public void set_ITEM(ArrayList<MmrItem> _ITEM) {
        this._ITEM = _ITEM;
    }


    public String get_record_status() {
        return _record_status;
    }

    public void set_record_status(String _record_status) {
        this._record_status = _record_status;
    }

    /**
     * getJSONArray throws JSONException when "items" is missing or not an array, so every block
     * must carry it. For example, two item objects yield a list of size 2.
     */
    public MMR_SubRateClass(JSONObject jsonObject) throws JSONException {
        set_rsname(jsonObject.optString("rs_name"));
        set_record_status(jsonObject.optString("record_status"));
        JSONArray jsonArray = jsonObject.getJSONArray("items");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.optJSONObject(i);
                MmrItem mphdobj = new MmrItem(row);
                this.get_ITEM().add(mphdobj);
            }
        }

    }

}
