/*
 * Parses a login response like Mmr_Login, but with fewer parts. The subscription count, android
 * version, contact name and user id are required and read first. Then report settings,
 * commodities, latest news, ads and currency are each mapped from an optional array into a list in
 * array order. It reads no rsg_idsTemp, stack, offline or OTP data, so the stack list stays empty
 * unless set later. A missing required key throws before any list is built.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mmr_LoginNoCurrency  implements Serializable{
    /**
     * Preference name and key, with the same values as in the other classes of this package; not
     * read here.
     */
    public static final String PREFS_NAME = "AOP_PREFS";
    public static final String PREFS_KEY = "USERID";
    private ArrayList<MmrReportSetting> _reporting=new ArrayList<MmrReportSetting>();
    /**
     * Never filled during parsing because no stack key is read; it stays empty until set_stack
     * replaces it.
     */
    private ArrayList<MmrSubStackList> _stack=new ArrayList<MmrSubStackList>();
    private ArrayList<MmrCommodity> _commodity=new ArrayList<MmrCommodity>();
    private ArrayList<Mmrnews> _news=new ArrayList<Mmrnews>();
    private ArrayList<MmrAdds> _adds=new ArrayList<MmrAdds>();
    private ArrayList<MmrCurrency> _currency=new ArrayList<MmrCurrency>();
    /**
     * Like _rsg_array and _group_name, this list is never touched by the constructor and is set
     * only from outside.
     */
    private ArrayList<String> _Group_array=new ArrayList<String>();


    public int get_android_version() {
        return _android_version;
    }

    public void set_android_version(int _android_version) {
        this._android_version = _android_version;
    }

    private int _android_version;
    public String get_group_name() {
        return _group_name;
    }

    public void set_group_name(String _group_name) {
        this._group_name = _group_name;
    }

    private String _group_name;

    /**
     * Declared to throw Exception, so JSONException from the required reads and failures inside
     * the element constructors reach the caller, and no partly built object is returned.
     */
    public Mmr_LoginNoCurrency(JSONObject json) throws Exception{
        JSONObject obj = json;
        JSONArray resultArray = null;
        JSONObject obj_temp = null;

        // getInt throws when no_subscription or android_version is missing or non-numeric, and
        // getString does the same for the two string fields, so all four are mandatory.
        set_noofsubscription(obj.getInt("no_subscription"));
        set_android_version(obj.getInt("android_version"));
        this.set_contact_name(obj.getString("contact_name"));

        this.set_userid(obj.getString("userid"));

        resultArray = obj.optJSONArray("reportSetting_id");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                // A non-object element comes back from optJSONObject as null and is passed on to
                // the element constructor as it is.
                obj_temp = resultArray.optJSONObject(i);
                MmrReportSetting mmrReportSetting = new MmrReportSetting(obj_temp);
                this.get_reporting().add(mmrReportSetting);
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

        resultArray = obj.optJSONArray("latest_news");
        if (resultArray!=null) {
            for (int j = 0; j < resultArray.length(); j++) {
                obj_temp = resultArray.optJSONObject(j);
                Mmrnews mmrReportSetting = new Mmrnews(obj_temp);
                this.get_news().add(mmrReportSetting);
            }
        }

        resultArray = obj.optJSONArray("ads");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                obj_temp = resultArray.optJSONObject(i);
                MmrAdds mmrReportSetting = new MmrAdds(obj_temp);
                this.get_adds().add(mmrReportSetting);
            }
        }


        // The currency array is parsed here just as in Mmr_Login; an absent key leaves
        // get_currency returning an empty list.
        resultArray = obj.optJSONArray("currency");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                obj_temp = resultArray.optJSONObject(i);
                MmrCurrency mmrCurrency = new MmrCurrency(obj_temp);
                this.get_currency().add(mmrCurrency);
            }
        }
    }

    public ArrayList<String> get_Group_array() {
        return _Group_array;
    }

    public void set_Group_array(ArrayList<String> _Group_array) {
        this._Group_array = _Group_array;
    }

    private String _userid;
    private int _noofsubscription;
    public ArrayList<String> get_rsg_array() {
        return _rsg_array;
    }

    public void set_rsg_array(ArrayList<String> _rsg_array) {
        this._rsg_array = _rsg_array;
    }

    private ArrayList<String> _rsg_array=new ArrayList<String>();

    public String get_userid() {
        return _userid;
    }

    public void set_userid(String _userid) {
        this._userid = _userid;
    }

    public int get_noofsubscription() {
        return _noofsubscription;
    }

    public void set_noofsubscription(int _noofsubscription) {
        this._noofsubscription = _noofsubscription;
    }
    /**
     * Returns the stored list itself, so entries added by a caller are seen by every later reader
     * of this object. The same holds for each list getter.
     */
    public ArrayList<MmrReportSetting> get_reporting() {
        return _reporting;
    }

    public void set_reporting(ArrayList<MmrReportSetting> _reporting) {
        this._reporting = _reporting;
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
}
