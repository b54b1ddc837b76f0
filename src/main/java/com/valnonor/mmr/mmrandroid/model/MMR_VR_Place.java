/*
 * Reads a place list response: "status_code" goes into a string, and each element of the "Place"
 * array is wrapped in an MMR_VR_Subrate_place, keeping array order. A missing or non-array "Place"
 * leaves the list empty but non-null.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Place {


    private String _status_code;

    private ArrayList<MMR_VR_Subrate_place> vr_place;

    public MMR_VR_Place(JSONObject jsonObject1) throws Exception {

        // The list must exist before the loop, which appends through getVr_place().
        vr_place = new ArrayList<MMR_VR_Subrate_place>();
        JSONObject jsonObject = jsonObject1;

        {

            set_status_code(jsonObject.optString("status_code"));


            JSONArray jArray = jsonObject.optJSONArray("Place");

            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject_subplace = null;
                    // A non-object element gives null from optJSONObject and reaches the place
                    // constructor unchanged.
                    jsonObject_subplace = jArray.optJSONObject(i);

                    MMR_VR_Subrate_place place = new MMR_VR_Subrate_place(jsonObject_subplace);

                    getVr_place().add(place);


                }

            }

        }

    }

    public String get_status_code() {
        return _status_code;
    }

    public void set_status_code(String value) {
        _status_code = value;
    }

    /**
     * Returns the live list, so a caller's changes show up here.
     */
    public ArrayList<MMR_VR_Subrate_place> getVr_place() {
        return vr_place;
    }

    public void setVr_place(ArrayList<MMR_VR_Subrate_place> vr_place) {
        this.vr_place = vr_place;
    }

}
