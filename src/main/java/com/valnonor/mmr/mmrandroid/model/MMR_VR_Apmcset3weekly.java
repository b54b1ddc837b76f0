/*
 * Holds a weekly block of a response: date strings for a first and a last week, a current date, a
 * last-week date, the shared paging and status strings, and rows from the "SET3" array. The JSON
 * constructor copies every header key with optString and then wraps each "SET3" element in an
 * MMR_VR_Subrate_Apmcset3weekly, in array order. The no-argument constructor creates only the
 * empty row list and leaves every string null. Callers therefore get "" for a missing key from
 * JSON but null from an object built empty and never set. All dates stay as raw strings; nothing
 * here parses or orders them.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Apmcset3weekly {

    /**
     * Rows of the "SET3" array. Both constructors create this list, so it is non-null until
     * setVr_apmc_set3w replaces it.
     */
    private ArrayList<MMR_VR_Subrate_Apmcset3weekly> vr_apmc_set3w;

    private String _firstweek_from_date;
    private String _firstweek_to_date;
    private String _lastweek_from_date;
    private String _lastweek_to_date;
    private String _currentDate;
    private String _lastweek_Date;
    public String get_currentDate() {
        return _currentDate;
    }

    public void set_currentDate(String value) {
        _currentDate = value;
    }

    public String get_lastweek_Date() {
        return _lastweek_Date;
    }

    public void set_lastweek_Date(String value) {
        _lastweek_Date = value;
    }

    private String _fpage;
    private String _page;
    private String _setstatus;
    private String _statuscode;

    /**
     * Builds an empty model. Every string field stays null until its setter is called, and only
     * the row list is ready for use.
     */
    public MMR_VR_Apmcset3weekly(){
        vr_apmc_set3w = new ArrayList<MMR_VR_Subrate_Apmcset3weekly>();

    }

    public MMR_VR_Apmcset3weekly(JSONObject jsonObject1) throws Exception{

        // The list must exist before the loop, which appends through getVr_apmc_set3w().
        vr_apmc_set3w = new ArrayList<MMR_VR_Subrate_Apmcset3weekly>();
        JSONObject jsonObject = jsonObject1;

        {
            // The four week bounds are copied as given. Nothing checks that a from date comes
            // before its to date, or that any value is a date at all.
            set_firstweek_from_date(jsonObject.optString("firstweek_from_date"));
            set_firstweek_to_date(jsonObject.optString("firstweek_to_date"));
            set_lastweek_from_date(jsonObject.optString("lastweek_from_date"));
            set_lastweek_to_date(jsonObject.optString("lastweek_to_date"));

            set_currentDate(jsonObject.optString("currentDate"));
            set_lastweek_Date(jsonObject.optString("lastweek_Date"));

            set_fpage(jsonObject.optString("fpage"));
            set_page(jsonObject.optString("page"));
            set_setstatus(jsonObject.optString("SetStatus"));
            set_statuscode(jsonObject.optString("status_code"));




            // If "SET3" is missing or is not an array, optJSONArray returns null, the loop is
            // skipped, and the row list stays empty.
            JSONArray jArray = jsonObject.optJSONArray("SET3");

            if (jArray != null) {
                for (int i=0;i < jArray.length();i++){
                    JSONObject jsonObject_subset1 = null;
                    // optJSONObject returns null for a non-object element, and that null is passed
                    // on to the row constructor unchanged.
                    jsonObject_subset1 = jArray.optJSONObject(i);

                    MMR_VR_Subrate_Apmcset3weekly apmc_set3 = new  MMR_VR_Subrate_Apmcset3weekly(jsonObject_subset1);

                    getVr_apmc_set3w().add(apmc_set3);


                }

            }

        }
    }


    public String get_firstweek_from_date() {
        return _firstweek_from_date;
    }

    public void set_firstweek_from_date(String value) {
        _firstweek_from_date = value;
    }

    public String get_firstweek_to_date() {
        return _firstweek_to_date;
    }

    public void set_firstweek_to_date(String value) {
        _firstweek_to_date = value;
    }

    public String get_lastweek_from_date() {
        return _lastweek_from_date;
    }

    public void set_lastweek_from_date(String value) {
        _lastweek_from_date = value;
    }

    public String get_lastweek_to_date() {
        return _lastweek_to_date;
    }

    public void set_lastweek_to_date(String value) {
        _lastweek_to_date = value;
    }

    public String get_fpage() {
        return _fpage;
    }

    /**
     * Returns the live list, so changes a caller makes to it show up in this model.
     */
    public ArrayList<MMR_VR_Subrate_Apmcset3weekly> getVr_apmc_set3w() {
        return vr_apmc_set3w;
    }

    public void setVr_apmc_set3w(ArrayList<MMR_VR_Subrate_Apmcset3weekly> vr_apmc_set3w) {
        this.vr_apmc_set3w = vr_apmc_set3w;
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



}
