/*
 * Holds one commodity list row as nine plain strings copied from a JSON object. These are a lot
 * code, commodity, two prices with their difference, a bag count, two trader names and a
 * commission agent. Every value is read with optString, so a missing key becomes an empty string.
 * Prices, the difference and the bag count are kept as text and never parsed as numbers. Nothing
 * here checks that price2Difference matches price1 and price2.
 */
package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

public class MMR_VR_SingleSet1_comlist {

    /**
     * Each field holds the raw text of one JSON key; none is converted or validated.
     */
    private String _lotcode;
    private String _commodity;
    private String _price1;
    private String _number_of_bags;
    private String _trader_name;
    private String _com_agent;
    private String _price2Difference;
    private String _price2;
    private String _trader2_name;



    public String get_price2() {
        return _price2;
    }

    public void set_price2(String value) {
        _price2 = value;
    }

    public String get_trader2_name() {
        return _trader2_name;
    }

    public void set_trader2_name(String value) {
        _trader2_name = value;
    }

    /**
     * jObj must not be null, because each field is read by calling optString on it.
     */
    public MMR_VR_SingleSet1_comlist(JSONObject jObj) throws Exception {




            set_lotcode(jObj.optString("lotcode"));
            set_commodity(jObj.optString("commodity"));
            set_price1(jObj.optString("price1"));
            set_number_of_bags(jObj.optString("number_of_bags"));
            set_trader_name(jObj.optString("trader_name"));
            // The JSON key "commission_agent" is stored in the _com_agent field and returned by
            // get_com_agent().
            set_com_agent(jObj.optString("commission_agent"));

            // The difference is stored as delivered. If price1 or price2 is later changed through
            // a setter, this value is not recomputed.
            set_price2Difference(jObj.optString("price2Difference"));
            set_price2(jObj.optString("price2"));
            set_trader2_name(jObj.optString("trader2_name"));

    }

    public String get_com_agent() {
        return _com_agent;
    }

    public void set_com_agent(String value) {
        _com_agent = value;
    }


    public String get_price1() {
        return _price1;
    }

    public void set_price1(String value) {
        _price1 = value;
    }

    public String get_number_of_bags() {
        return _number_of_bags;
    }

    public void set_number_of_bags(String value) {
        _number_of_bags = value;
    }

    public String get_trader_name() {
        return _trader_name;
    }

    public void set_trader_name(String value) {
        _trader_name = value;
    }

    public String get_price2Difference() {
        return _price2Difference;
    }

    public void set_price2Difference(String value) {
        _price2Difference = value;
    }


    public String get_lotcode() {
        return _lotcode;
    }

    public void set_lotcode(String value) {
        _lotcode = value;
    }

    public String get_commodity() {
        return _commodity;
    }

    public void set_commodity(String value) {
        _commodity = value;
    }
}
