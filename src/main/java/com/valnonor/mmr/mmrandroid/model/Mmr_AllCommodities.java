/*
 * Wraps a JSON response whose only parsed part is the commodity array, turning each element into
 * an MmrAllCommodity in arrival order. The remaining lists and strings start empty or null and
 * change only through their setters, so callers use the object as a holder they fill further after
 * construction. Getters hand back the stored lists themselves, so adding to a returned list
 * changes this object.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mmr_AllCommodities  implements Serializable{
    /**
     * Preference file name and key, with the same values as in the login classes of this package;
     * nothing in this class reads them.
     */
    public static final String PREFS_NAME = "AOP_PREFS";
    public static final String PREFS_KEY = "USERID";

    /**
     * Every list field is created empty here, so getters never return null unless a setter is
     * given null.
     */
    private ArrayList<MmrSubStackList> _stack=new ArrayList<MmrSubStackList>();
    private ArrayList<MmrAllCommodity> _commodity=new ArrayList<MmrAllCommodity>();
    private ArrayList<Mmrnews> _news=new ArrayList<Mmrnews>();
    private ArrayList<MmrAdds> _adds=new ArrayList<MmrAdds>();
    private ArrayList<MmrCurrency> _currency=new ArrayList<MmrCurrency>();

    private ArrayList<String> group_array = new ArrayList<String>();

    private ArrayList<String> _rsg_array=new ArrayList<String>();
    private ArrayList<String> _rsg_arraytemp=new ArrayList<String>();
    public String get_group_name() {
        return _group_name;
    }

    public void set_group_name(String _group_name) {
        this._group_name = _group_name;
    }

    private String _group_name;

    /**
     * A missing or non-array commodity entry leaves the list empty rather than failing. For a
     * three-element array, the list ends with three entries, with index 0 first.
     */
    public Mmr_AllCommodities(JSONObject json) throws Exception{
        JSONObject obj = json;
        JSONArray resultArray = null;
        JSONObject obj_temp = null;

        resultArray = obj.optJSONArray("commodity");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                // optJSONObject yields null for an element that is not an object, and that null
                // goes straight to the MmrAllCommodity constructor.
                obj_temp = resultArray.optJSONObject(i);
                MmrAllCommodity mmrCommodity = new MmrAllCommodity(obj_temp);
                this.get_commodity().add(mmrCommodity);
            }
        }
    }

    public ArrayList<MmrAllCommodity> get_commodity() {
        return _commodity;
    }

    public void set_commodity(ArrayList<MmrAllCommodity> _commodity) {
        this._commodity = _commodity;
    }

    public ArrayList<String> getGroup_array() {
        return group_array;
    }

    public void setGroup_array(ArrayList<String> group_array) {
        this.group_array = group_array;
    }

    public ArrayList<String> get_rsg_arraytemp() {
        return _rsg_arraytemp;
    }

    public void set_rsg_arraytemp(ArrayList<String> _rsg_arraytemp) {
        this._rsg_arraytemp = _rsg_arraytemp;
    }


    public void set_contact_name(String _contact_name) {
        this._contact_name = _contact_name;
    }

    private String _userid;
    public ArrayList<String> get_rsg_array() {
        return _rsg_array;
    }

    public void set_rsg_array(ArrayList<String> _rsg_array) {
        this._rsg_array = _rsg_array;
    }




    public String get_userid() {
        return _userid;
    }

    public void set_userid(String _userid) {
        this._userid = _userid;
    }



    public ArrayList<MmrSubStackList> get_stack() {
        return _stack;
    }

    public void set_stack(ArrayList<MmrSubStackList> _stack) {
        this._stack = _stack;
    }



    public ArrayList<Mmrnews> get_news() {
        return _news;
    }

    public void set_news(ArrayList<Mmrnews> _news) {
        this._news = _news;
    }




    public ArrayList<MmrAdds> get_adds() {
        return _adds;
    }

    public void set_adds(ArrayList<MmrAdds> _adds) {
        this._adds = _adds;
    }



    /**
     * Set only through set_contact_name, which sits above with the rsg list accessors; the
     * constructor never fills it.
     */
    private String _contact_name;

    public String get_contact_name() {
        return _contact_name;
    }

    public ArrayList<MmrCurrency> get_currency() {
        return _currency;
    }

    public void set_currency(ArrayList<MmrCurrency> _currency) {
        this._currency = _currency;
    }
}
