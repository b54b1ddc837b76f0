/*
 * Turns one response object into a bag count, paging and status strings, and a list of rows from
 * its "SET10" array. The constructor fills bag_count, fpage, SetStatus and status_code with
 * optString, so each missing key becomes an empty string. It then wraps each "SET10" element in an
 * MMR_VR_Subrate_SingleSet10, keeping array order. A missing or non-array "SET10" leaves the list
 * empty but non-null.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Single_Set10 {

    private ArrayList<MMR_VR_Subrate_SingleSet10> vr_single_set10;
    private String _bag_count;
    private String _fpage;
    private String _page;
    private String _setstatus;
    private String _statuscode;

    public MMR_VR_Single_Set10(JSONObject jsonObject1) throws Exception{

        // The list must exist before the loop, which appends through getVr_single_set10().
        vr_single_set10 = new ArrayList<MMR_VR_Subrate_SingleSet10>();
        JSONObject jsonObject = jsonObject1;

        {

            set_bag_count(jsonObject.optString("bag_count"));
            set_fpage(jsonObject.optString("fpage"));
            set_setstatus(jsonObject.optString("SetStatus"));
            set_statuscode(jsonObject.optString("status_code"));




            JSONArray jArray = jsonObject.optJSONArray("SET10");

            if (jArray != null) {
                for (int i=0;i < jArray.length();i++){
                    JSONObject jsonObject_subset10 = null;
                    // A non-object element comes back from optJSONObject as null and is passed to
                    // the row constructor unchanged.
                    jsonObject_subset10 = jArray.optJSONObject(i);

                    MMR_VR_Subrate_SingleSet10 single_set10 = new  MMR_VR_Subrate_SingleSet10(jsonObject_subset10);

                    getVr_single_set10().add(single_set10);


                }

            }

        }


    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<MMR_VR_Subrate_SingleSet10> getVr_single_set10() {
        return vr_single_set10;
    }

    public void setVr_single_set10(ArrayList<MMR_VR_Subrate_SingleSet10> vr_single_set10) {
        this.vr_single_set10 = vr_single_set10;
    }

    public String get_fpage() {
        return _fpage;
    }

    public void set_fpage(String value) {
        _fpage = value;
    }

    public String get_page() {
        return _page;
    }

    public void set_page(String value) {
        _page = value;
    }

    public String get_setstatus()
    {
        return _setstatus;
    }


    public void set_setstatus(String value)
    {
        _setstatus = value;
    }

    public String get_statuscode() {
        return _statuscode;
    }

    public void set_statuscode(String value) {


        _statuscode = value;
    }

    public String get_bag_count() {
        return _bag_count;
    }

    public void set_bag_count(String value) {
        _bag_count = value;
    }






}
