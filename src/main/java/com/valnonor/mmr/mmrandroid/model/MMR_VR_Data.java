/*
 * Groups agents under one place: "place_name" is read into a string, and each element of the
 * "Agents" array is wrapped in a MmrAgentName, keeping array order. If "Agents" is absent or not
 * an array, the list stays empty but non-null.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Data {
    private ArrayList<MmrAgentName> vr_data;

    private String _place_name;

    public MMR_VR_Data(JSONObject jsonObject) throws Exception {
        // Created first, because the loop appends through getVr_data().
        vr_data = new ArrayList<MmrAgentName>();

        {

            set_place_name(jsonObject.optString("place_name"));


            JSONArray jArray = jsonObject.optJSONArray("Agents");

            if (jArray != null) {
                for (int i=0;i < jArray.length();i++){
                    JSONObject jsonObject_agents = null;
                    // optJSONObject returns null for a non-object element, and that null is passed
                    // on to MmrAgentName as it is.
                    jsonObject_agents = jArray.optJSONObject(i);

                    MmrAgentName agents = new  MmrAgentName(jsonObject_agents);

                    getVr_data().add(agents);


                }

            }
        }
    }

    public ArrayList<MmrAgentName> getVr_data() {
        return vr_data;
    }

    public void setVr_data(ArrayList<MmrAgentName> vr_data) {
        this.vr_data = vr_data;
    }

    public String get_place_name() {
        return _place_name;
    }

    public void set_place_name(String value) {
        _place_name = value;
    }

}
