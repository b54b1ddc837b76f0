package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Status code plus the state rows from "State".
 */
public class MMR_VR_State {

    private String _status_code;

    private ArrayList<MMR_VR_Subrate_State> vr_state;

    public MMR_VR_State(JSONObject jsonObject) throws Exception {

        // The list starts empty and stays empty when "State" is missing or not an array.
        vr_state = new ArrayList<MMR_VR_Subrate_State>();

        // A missing status code reads as an empty string, not null.
        set_status_code(jsonObject.optString("status_code"));

        JSONArray jArray = jsonObject.optJSONArray("State");

        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null
                // goes to MMR_VR_Subrate_State as it is.
                MMR_VR_Subrate_State state = new MMR_VR_Subrate_State(jArray.optJSONObject(i));
                getvr_state().add(state);
            }
        }
    }

    public String get_status_code() {
        return _status_code;
    }

    public void set_status_code(String value) {
        _status_code = value;
    }

    public ArrayList<MMR_VR_Subrate_State> getvr_state() {
        return vr_state;
    }

    /**
     * Replaces the list reference, so the list built by the constructor is dropped.
     */
    public void setvr_state(ArrayList<MMR_VR_Subrate_State> vr_state) {
        this.vr_state = vr_state;
    }

}
