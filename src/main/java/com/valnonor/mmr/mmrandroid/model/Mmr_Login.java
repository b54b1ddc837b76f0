/*
 * Parses a full login response: scalar account fields first, then seven optional arrays, each
 * mapped element by element into its own list in array order. The scalars no_subscription,
 * android_version, contact_name and userid use get methods, which throw if a key is missing or
 * holds the wrong type; that aborts construction before any list is built. offline_status and
 * otp_status use opt methods and fall back to defaults. List getters return the stored lists
 * themselves, so callers that add to them change this object. The group, rsg and final rsg lists
 * and the SMS alert string are never set by parsing.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mmr_Login  implements Serializable{
    /**
     * Preference file name and key, with the same values as in the other classes here; not read
     * anywhere in this class.
     */
    public static final String PREFS_NAME = "AOP_PREFS";
    public static final String PREFS_KEY = "USERID";
    /**
     * _reporting takes reportSetting_id and _reportingtemp takes rsg_idsTemp. Both start empty and
     * stay so when the key is missing.
     */
    private ArrayList<MmrReportSetting> _reporting=new ArrayList<MmrReportSetting>();
    private ArrayList<MmrReportSettingTemp> _reportingtemp=new ArrayList<MmrReportSettingTemp>();

    private ArrayList<MmrSubStackList> _stack=new ArrayList<MmrSubStackList>();
    private ArrayList<MmrCommodity> _commodity=new ArrayList<MmrCommodity>();
    private ArrayList<Mmrnews> _news=new ArrayList<Mmrnews>();
    private ArrayList<MmrAdds> _adds=new ArrayList<MmrAdds>();
    private ArrayList<MmrCurrency> _currency=new ArrayList<MmrCurrency>();
    private ArrayList<String> _Group_array=new ArrayList<String>();


    public int get_android_version() {
        return _android_version;
    }

    public void set_android_version(int _android_version) {
        this._android_version = _android_version;
    }

    /**
     * Filled from android_version with getInt, which also accepts a numeric string such as "12"
     * but throws for a non-numeric value.
     */
    private int _android_version;


    public String get_group_name() {
        return _group_name;
    }

    public void set_group_name(String _group_name) {
        this._group_name = _group_name;
    }

    private String _group_name;

    /**
     * Declared to throw Exception, so JSONException from the required reads and anything thrown by
     * the element constructors reach the caller. On any throw, no Mmr_Login is produced.
     */
    public Mmr_Login(JSONObject json) throws Exception{
        JSONObject obj = json;
        JSONArray resultArray = null;
        JSONObject obj_temp = null;

        // getInt throws JSONException when the key is missing or not convertible, so a response
        // without a subscription count fails here, before the version or name are read.
        set_noofsubscription(obj.getInt("no_subscription"));
        set_android_version(obj.getInt("android_version"));
        this.set_contact_name(obj.getString("contact_name"));

        this.set_userid(obj.getString("userid"));
        // optBoolean gives false when offline_status is absent or not a boolean value, so the flag
        // is false for a response without the key.
        this.setmOfflineStatus(obj.optBoolean("offline_status"));
        // otp_status is kept as a string and not parsed; optString returns a default string when
        // the key is missing.
        this.setmOtpStatus(obj.optString("otp_status"));

        resultArray = obj.optJSONArray("reportSetting_id");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                // optJSONObject returns null for a non-object element, and that null is handed to
                // the element constructor unchanged. The same holds in every section below.
                obj_temp = resultArray.optJSONObject(i);
                MmrReportSetting mmrReportSetting = new MmrReportSetting(obj_temp);
                this.get_reporting().add(mmrReportSetting);
            }
        }

        resultArray = obj.optJSONArray("rsg_idsTemp");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                obj_temp = resultArray.optJSONObject(i);
                MmrReportSettingTemp mmrReportSetting = new MmrReportSettingTemp(obj_temp);
                this.get_reportingtemp().add(mmrReportSetting);
            }
        }
        // The stack section uses separate locals instead of resultArray and obj_temp, with the
        // same behaviour: an absent array leaves the list empty.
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

        resultArray = obj.optJSONArray("latest_news");
        if (resultArray!=null) {
            for (int j = 0; j < resultArray.length(); j++) {
                obj_temp = resultArray.optJSONObject(j);
                Mmrnews mmrReportSetting = new Mmrnews(obj_temp);
                this.get_news().add(mmrReportSetting);
            }
        }

        // Unlike Mmr_GuestLogin, this class reads the ads array, so get_adds is filled for a full
        // login.
        resultArray = obj.optJSONArray("ads");
        if (resultArray!=null) {
            for (int i = 0; i < resultArray.length(); i++) {
                obj_temp = resultArray.optJSONObject(i);
                MmrAdds mmrReportSetting = new MmrAdds(obj_temp);
                this.get_adds().add(mmrReportSetting);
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

    public ArrayList<MmrReportSettingTemp> get_reportingtemp() {
        return _reportingtemp;
    }

    public void set_reportingtemp(ArrayList<MmrReportSettingTemp> _reportingtemp) {
        this._reportingtemp = _reportingtemp;
    }

    public ArrayList<String> get_Group_array() {
        return _Group_array;
    }

    public void set_Group_array(ArrayList<String> _Group_array) {
        this._Group_array = _Group_array;
    }

    private String _userid;
    private int _noofsubscription;
    /**
     * Not filled by parsing; it starts empty and is swapped out whole by setFinal_rsg_array.
     */
    private ArrayList<String> final_rsg_array=new ArrayList<String>();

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


    public ArrayList<String> getFinal_rsg_array() {
        return final_rsg_array;
    }

    public void setFinal_rsg_array(ArrayList<String> final_rsg_array) {
        this.final_rsg_array = final_rsg_array;
    }
    private boolean mOfflineStatus ;

    public boolean ismOfflineStatus() {
        return mOfflineStatus;
    }

    public void setmOfflineStatus(boolean mOfflineStatus) {
        this.mOfflineStatus = mOfflineStatus;
    }

    /**
     * No JSON key feeds this field; it stays null until setmSmsAlert is called.
     */
    private String mSmsAlert ;

    public String getmSmsAlert() {
        return mSmsAlert;
    }

    public void setmSmsAlert(String mSmsAlert) {
        this.mSmsAlert = mSmsAlert;
    }

    private String mOtpStatus ;

    public String getmOtpStatus() {
        return mOtpStatus;
    }

    public void setmOtpStatus(String mOtpStatus) {
        this.mOtpStatus = mOtpStatus;
    }

}
