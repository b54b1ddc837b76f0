/*
 * Groups the rows of one commodity. It reads "commodity_name", then wraps each element of
 * "commodity_list" in an MMR_VR_SingleSet1_comlist, keeping array order. If the array is missing
 * or is not an array, the list stays empty but non-null.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Data_Set1 {
    private ArrayList<MMR_VR_SingleSet1_comlist> vr_single_set1_COMLIST;
    private String _commodity_name;

    public String get_commodity_name() {
        return _commodity_name;
    }

    public void set_commodity_name(String value) {
        _commodity_name = value;
    }

    public MMR_VR_Data_Set1(JSONObject jsonObject1) throws Exception{

        // Created before the loop, because the loop appends rows through
        // getVr_single_set1_COMLIST().
        vr_single_set1_COMLIST = new ArrayList<MMR_VR_SingleSet1_comlist>();
        JSONObject jsonObject = jsonObject1;

        {
            set_commodity_name(jsonObject.optString("commodity_name"));


            JSONArray jArray = jsonObject.optJSONArray("commodity_list");

            if (jArray != null) {
                for (int i=0;i < jArray.length();i++){
                    JSONObject jsonObject_subset1 = null;
                    // optJSONObject returns null for a non-object element. That null is passed to
                    // the row constructor, which calls optString on its argument.
                    jsonObject_subset1 = jArray.optJSONObject(i);

                    MMR_VR_SingleSet1_comlist single_set1 = new  MMR_VR_SingleSet1_comlist(jsonObject_subset1);

                    getVr_single_set1_COMLIST().add(single_set1);


                }

            }


        }

    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<MMR_VR_SingleSet1_comlist> getVr_single_set1_COMLIST() {
        return vr_single_set1_COMLIST;
    }

    public void setVr_single_set1_COMLIST(ArrayList<MMR_VR_SingleSet1_comlist> vr_single_set1_COMLIST) {
        this.vr_single_set1_COMLIST = vr_single_set1_COMLIST;
    }
}
