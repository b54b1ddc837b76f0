/*
 * Parses a guest login response into a contact name, a user id and several lists, each built from
 * the matching JSON array in array order. Contact name and user id are read first with getString,
 * so a response lacking either throws before any list is touched and no partly filled object is
 * returned. The lists for report settings, stack, commodities, news and currency come from
 * optional arrays and stay empty when the array is absent. The ads, group and rsg lists are never
 * filled by parsing and change only through setters.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mmr_GuestLogin  implements Serializable{
    /**
     * Preference file name and key, with the same values as in the other login classes; unused
     * within this class.
     */
    public static final String PREFS_NAME = "AOP_PREFS";
    public static final String PREFS_KEY = "USERID";
    /**
     * Filled from rsg_idsTemp during construction; unlike Mmr_Login, this class keeps no list of
     * plain report settings.
     */
    private ArrayList<MmrReportSettingTemp> _rsgidtemp=new ArrayList<MmrReportSettingTemp>();

    private ArrayList<MmrSubStackList> _stack=new ArrayList<MmrSubStackList>();
    private ArrayList<MmrCommodity> _commodity=new ArrayList<MmrCommodity>();
    private ArrayList<Mmrnews> _news=new ArrayList<Mmrnews>();
    private ArrayList<MmrAdds> _adds=new ArrayList<MmrAdds>();
    private ArrayList<MmrCurrency> _currency=new ArrayList<MmrCurrency>();

    private ArrayList<String> group_array = new ArrayList<String>();

    private ArrayList<String> _rsg_array=new ArrayList<String>();

    public String get_group_name() {
        return _group_name;
    }

    public void set_group_name(String _group_name) {
        this._group_name = _group_name;
    }

    private String _group_name;

    /**
     * Declared to throw Exception, so failures from getString and anything thrown by the element
     * constructors pass to the caller unchanged.
     */
    public Mmr_GuestLogin(JSONObject json) throws Exception{
        JSONObject obj = json;
        JSONArray resultArray = null;
        JSONObject obj_temp = null;

        // getString throws JSONException when the key is absent, so contact_name and userid are
        // required fields of the response.
        this.set_contact_name((obj.getString("contact_name")));

        this.set_userid(obj.getString("userid"));

        // resultArray and obj_temp are reused across the sections. Each section reassigns both
        // before use, so no element carries over from one section into the next.
        resultArray = obj.optJSONArray("rsg_idsTemp");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                obj_temp = resultArray.optJSONObject(i);
                MmrReportSettingTemp mmrReportSetting = new MmrReportSettingTemp(obj_temp);
                this.get_rsgidtemp().add(mmrReportSetting);
            }
        }
        // The stack section uses its own locals but follows the same pattern: an absent array
        // leaves the list empty, and a non-object element is passed on as null.
        JSONArray resultArraysubstk = obj.optJSONArray("stack");
        if (resultArraysubstk!=null) {
            for (int j = 0; j < resultArraysubstk.length(); j++) {
                JSONObject obj_sub = resultArraysubstk.optJSONObject(j);
                MmrSubStackList mmrSubStackList = new MmrSubStackList(obj_sub);
                this.get_stack().add(mmrSubStackList);
            }
        }

        resultArray = obj.optJSONArray("commodity");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                obj_temp = resultArray.optJSONObject(i);
                MmrCommodity mmrCommodity = new MmrCommodity(obj_temp);
                this.get_commodity().add(mmrCommodity);
            }
        }

        // News is read from the latest_news key, not news. An ads array, if present in the
        // response, is not read by this class.
        resultArray = obj.optJSONArray("latest_news");
        if (resultArray!=null) {
            for (int j = 0; j < resultArray.length(); j++) {
                obj_temp = resultArray.optJSONObject(j);
                Mmrnews mmrReportSetting = new Mmrnews(obj_temp);
                this.get_news().add(mmrReportSetting);
            }
        }

        resultArray = obj.optJSONArray("currency");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                obj_temp = resultArray.optJSONObject(i);
                MmrCurrency mmrCurrency = new MmrCurrency(obj_temp);
                this.get_currency().add(mmrCurrency);
            }
        }
    }

    public ArrayList<MmrReportSettingTemp> get_rsgidtemp() {
        return _rsgidtemp;
    }

    public void set_rsgidtemp(ArrayList<MmrReportSettingTemp> _rsgidtemp) {
        this._rsgidtemp = _rsgidtemp;
    }


    public ArrayList<String> getGroup_array() {
        return group_array;
    }

    public void setGroup_array(ArrayList<String> group_array) {
        this.group_array = group_array;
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



    public ArrayList<MmrCommodity> get_commodity() {
        return _commodity;
    }

    public void set_commodity(ArrayList<MmrCommodity> _commodity) {
        this._commodity = _commodity;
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



    private String _contact_name;

    public String get_contact_name() {
        return _contact_name;
    }

    public void set_contact_name(String _contact_name) {
        this._contact_name = _contact_name;
    }

    public ArrayList<MmrCurrency> get_currency() {
        return _currency;
    }

    public void set_currency(ArrayList<MmrCurrency> _currency) {
        this._currency = _currency;
    }


    /**
     * Never filled by the constructor; it starts empty and is replaced only through
     * setFinal_rsg_array.
     */
    private ArrayList<String> final_rsg_array=new ArrayList<String>();


    public ArrayList<String> getFinal_rsg_array() {
        return final_rsg_array;
    }

    public void setFinal_rsg_array(ArrayList<String> final_rsg_array) {
        this.final_rsg_array = final_rsg_array;
    }
}
