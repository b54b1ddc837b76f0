/*
 * Plain mutable holder for one row of a report view: lot code, commodity, two prices, a price
 * difference, a bag count and a trader name. Every field starts as an empty string, so a getter
 * returns "" rather than null unless null was passed to its setter. All values are kept as text,
 * with no parsing or arithmetic.
 */
package com.valnonor.mmr.mmrandroid.model;

public class ViewReportSingleSet1 {
    private String  _lotcod = "";

    public String get_lotcod() {
        return _lotcod;
    }

    public void set_lotcod(String value) {
        this._lotcod = value;
    }


    private String  _commodity = "";

    public String get_commodity() {
        return _commodity;
    }

    public void set_commodity(String value) {
        this._commodity = value;
    }


    private String  _price1 = "";

    public String get_price1() {
        return _price1;
    }

    public void set_price1(String value) {
        this._price1 = value;
    }


    private String  _number_of_bags = "";

    public String get_number_of_bags() {
        return _number_of_bags;
    }

    public void set_number_of_bags(String value) {
        this._number_of_bags = value;
    }


    private String  _trader_name = "";

    public String get_trader_name() {
        return _trader_name;
    }

    public void set_trader_name(String value) {
        this._trader_name = value;
    }


    private String  _price2 = "";

    public String get_price2() {
        return _price2;
    }

    public void set_price2(String value) {
        this._price2 = value;
    }


    /**
     * Stored exactly as given; nothing here derives it from _price1 or _price2.
     */
    private String _price2Difference = "";

    public String get_price2Difference() {
        return _price2Difference;
    }

    public void set_price2Difference(String value) {
        this._price2Difference = value;
    }
}
