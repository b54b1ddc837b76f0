/*
 * Turns one response object into bag count strings, paging and status strings, and a list of rows
 * from its "SET1" array. Header keys are read with optString, so a missing key gives an empty
 * string. Each "SET1" element is wrapped in an MMR_VR_Subrate_SingleSet1, keeping array order.
 * total_bag_count and bag_count are stored separately as text; neither is computed from the rows
 * or from the other. A missing or non-array "SET1" leaves the row list empty but non-null.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Single_Set1 {

    private ArrayList<MMR_VR_Subrate_SingleSet1> vr_single_set1;
    private String _bag_count;
    private String _total_bag_count;
    private String _fpage;
    private String _page;
    private String _setstatus;
    private String _statuscode;

    public String get_total_bag_count() {
        return _total_bag_count;
    }

    public void set_total_bag_count(String value) {
        _total_bag_count = value;
    }

    public String get_bag_count() {
        return _bag_count;
    }

    public void set_bag_count(String value) {
        _bag_count = value;
    }

    public MMR_VR_Single_Set1(JSONObject jsonObject1) throws Exception{

        // Created before the loop, because rows are appended through getVr_single_set1(); a null
        // list would fail on the first add.
        vr_single_set1 = new ArrayList<MMR_VR_Subrate_SingleSet1>();
        JSONObject jsonObject = jsonObject1;

        {

            // Both counts are copied as strings. Nothing checks that bag_count is at most
            // total_bag_count, or that either value is numeric.
            set_total_bag_count(jsonObject.optString("total_bag_count"));
            set_bag_count(jsonObject.optString("bag_count"));
            set_fpage(jsonObject.optString("fpage"));
            set_page(jsonObject.optString("page"));
            set_setstatus(jsonObject.optString("SetStatus"));
            set_statuscode(jsonObject.optString("status_code"));




            JSONArray jArray = jsonObject.optJSONArray("SET1");

            if (jArray != null) {
                for (int i=0;i < jArray.length();i++){
                    JSONObject jsonObject_subset1 = null;
                    // optJSONObject returns null for an element that is not an object, and that
                    // null reaches the row constructor unchanged.
                    jsonObject_subset1 = jArray.optJSONObject(i);

                    MMR_VR_Subrate_SingleSet1 single_set1 = new  MMR_VR_Subrate_SingleSet1(jsonObject_subset1);

                    getVr_single_set1().add(single_set1);


                }

            }

        }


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



    /**
     * Returns the live list, so callers that edit it change this model.
     */
    public ArrayList<MMR_VR_Subrate_SingleSet1> getVr_single_set1() {
        return vr_single_set1;
    }

    public void setVr_single_set1(ArrayList<MMR_VR_Subrate_SingleSet1> vr_single_set1) {
        this.vr_single_set1 = vr_single_set1;
    }
}
