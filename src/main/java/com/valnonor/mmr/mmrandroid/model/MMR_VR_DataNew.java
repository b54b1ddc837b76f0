/*
 * Top level of a place and agent response. It reads "status_code", then wraps each element of the
 * "Data" array in an MMR_VR_Data, which in turn reads its own place name and "Agents" array. The
 * result is a two-level tree: places, each holding agents. The constructor never fills _response,
 * so it stays null unless set_response is called. A missing or non-array "Data" leaves the place
 * list empty but non-null.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_DataNew {
    private ArrayList<MMR_VR_Data> vr_data;

    public String get_status_code() {
        return _status_code;
    }

    public void set_status_code(String value) {
        _status_code = value;
    }

    private String _status_code;
    private String _response;

    public String get_response() {
        return _response;
    }

    public void set_response(String value) {
        _response = value;
    }

    public MMR_VR_DataNew(JSONObject jsonObject) throws Exception {
        // The list must exist before the loop, which appends through the getter.
        vr_data = new ArrayList<MMR_VR_Data>();

        {


            set_status_code(jsonObject.optString("status_code"));

            JSONArray jArraymycart_rate = jsonObject.optJSONArray("Data");

            if (jArraymycart_rate != null) {
                for (int i=0;i < jArraymycart_rate.length();i++){
                    JSONObject jsonObject_vr_data = null;
                    // Each element is parsed into an MMR_VR_Data; a non-object element comes back
                    // as null from optJSONObject and is passed along unchanged.
                    jsonObject_vr_data = jArraymycart_rate.optJSONObject(i);

                    MMR_VR_Data data = new  MMR_VR_Data(jsonObject_vr_data);

                    getVr_data().add(data);


                }

            }
        }
    }

    public ArrayList<MMR_VR_Data> getVr_data() {
        return vr_data;
    }

    public void setVr_data(ArrayList<MMR_VR_Data> vr_data) {
        this.vr_data = vr_data;
    }

}
