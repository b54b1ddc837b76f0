/*
 * Turns one JSON response object into five header strings and a list of rows built from its "SET1"
 * array. The constructor first reads each header key with optString, so a missing key gives an
 * empty string rather than null. It then wraps each element of "SET1" in an
 * MMR_VR_Subrate_Apmcset1, keeping array order. If "SET1" is absent or is not an array, the row
 * list stays empty but is never null.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Apmcset1 {
    private ArrayList<MMR_VR_Subrate_Apmcset1> vr_apmc_set1;
    private String _unitname;
    private String _fpage;
    private String _page;
    private String _setstatus;
    private String _statuscode;

    public MMR_VR_Apmcset1(JSONObject jsonObject1) throws Exception{

        // The list has to exist before the loop below, because rows are appended through
        // getVr_apmc_set1(); if it were still null, the first add would fail.
        vr_apmc_set1 = new ArrayList<MMR_VR_Subrate_Apmcset1>();
        JSONObject jsonObject = jsonObject1;

        {
            set_unitname(jsonObject.optString("unit_price_name"));
            set_fpage(jsonObject.optString("fpage"));
            set_page(jsonObject.optString("page"));
            set_setstatus(jsonObject.optString("SetStatus"));
            set_statuscode(jsonObject.optString("status_code"));



            JSONArray jArray = jsonObject.optJSONArray("SET1");

            if (jArray != null) {
                for (int i=0;i < jArray.length();i++){
                    JSONObject jsonObject_subset1 = null;
                    // optJSONObject returns null for an element that is not a JSON object, and
                    // that null reaches the row constructor unchanged.
                    jsonObject_subset1 = jArray.optJSONObject(i);

                    MMR_VR_Subrate_Apmcset1 spmc_set1 = new  MMR_VR_Subrate_Apmcset1(jsonObject_subset1);

                    getVr_apmc_set1().add(spmc_set1);


                }

            }

        }


    }

    public String get_unitname() {
        return _unitname;
    }

    public void set_unitname(String value) {
        _unitname = value;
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
     * Returns the live list rather than a copy, so callers that add or remove rows change this
     * model directly.
     */
    public ArrayList<MMR_VR_Subrate_Apmcset1> getVr_apmc_set1() {
        return vr_apmc_set1;
    }

    public void setVr_apmc_set1(ArrayList<MMR_VR_Subrate_Apmcset1> vr_apmc_set1) {
        this.vr_apmc_set1 = vr_apmc_set1;
    }
}
