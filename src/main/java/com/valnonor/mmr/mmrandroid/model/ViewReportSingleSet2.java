/*
 * Plain mutable holder for one row of a report view. It covers dates and day ranges, first and
 * last seven-day values, market, variety, grade, arrivals, minimum, maximum and modal prices,
 * previous and current totals, differences, commission agent, rank, commodity, trader name and
 * bags. Every field starts as an empty string, so a getter returns "" rather than null unless null
 * was passed to its setter. All values are text, and no field is parsed, compared or computed from
 * another, so totals and differences hold whatever the caller stored.
 */
package com.valnonor.mmr.mmrandroid.model;

public class ViewReportSingleSet2 {
    private String  _currentDate = "";

    public String get_currentDate() {
        return _currentDate;
    }

    public void set_currentDate(String value) {
        this._currentDate = value;
    }


    private String _lastweek_Date = "";

    public String get_lastweek_Date() {
        return _lastweek_Date;
    }

    public void set_lastweek_Date(String value) {
        this._lastweek_Date = value;
    }

    private String  _currentDays = "";

    public String get_currentDays() {
        return _currentDays;
    }

    public void set_currentDays(String value) {
        this._currentDays = value;
    }


    private String  _previousDays = "";

    public String get_previousDays() {
        return _previousDays;
    }

    public void set_previousDays(String value) {
        this._previousDays = value;
    }


    private String  _firstSevenDaysData = "";

    public String get_firstSevenDaysData() {
        return _firstSevenDaysData;
    }

    public void set_firstSevenDaysData(String value) {
        this._firstSevenDaysData = value;
    }


    private String  _lastSevenDaysData = "";

    public String get_lastSevenDaysData() {
        return _lastSevenDaysData;
    }

    public void set_lastSevenDaysData(String value) {
        this._lastSevenDaysData = value;
    }


    /**
     * Set on its own, not computed from _firstSevenDaysData and _lastSevenDaysData, so it stays
     * correct only if the caller keeps the three in step.
     */
    private String  _difference = "";

    public String get_difference() {
        return _difference;
    }

    public void set_difference(String value) {
        this._difference = value;
    }



    private String  _market = "";

    public String get_market() {
        return _market;
    }

    public void set_market(String value) {
        this._market = value;
    }


    private String  _vareity = "";

    public String get_vareity() {
        return _vareity;
    }

    public void set_vareity(String value) {
        this._vareity = value;
    }


    private String _grade = "";

    public String get_grade() {
        return _grade;
    }

    public void set_grade(String value) {
        this._grade = value;
    }


    private String _arrivals = "";

    public String get_arrivals() {
        return _arrivals;
    }

    public void set_arrivals(String value) {
        this._arrivals = value;
    }


    /**
     * The three prices are independent strings with no ordering check, so nothing here ensures
     * minimum ≤ modal ≤ maximum.
     */
    private String  _min_price = "";

    public String get_min_price() {
        return _min_price;
    }

    public void set_min_price(String value) {
        this._min_price = value;
    }


    private String _max_price = "";

    public String get_max_price() {
        return _max_price;
    }

    public void set_max_price(String value) {
        this._max_price = value;
    }


    private String _modal_price = "";

    public String get_modal_price() {
        return _modal_price;
    }

    public void set_modal_price(String value) {
        this._modal_price = value;
    }


    /**
     * The previous and current totals are stored as given, and nothing in this class compares them
     * or updates _diffInAverage when either one changes.
     */
    private String _PrevTotal = "";

    public String get_PrevTotal() {
        return _PrevTotal;
    }

    public void set_PrevTotal(String value) {
        this._PrevTotal = value;
    }


    private String   _CurrentTotal = "";

    public String get_CurrentTotal() {
        return _CurrentTotal;
    }

    public void set_CurrentTotal(String value) {
        this._CurrentTotal = value;
    }


    private String _diffInAverage = "";

    public String get_diffInAverage() {
        return _diffInAverage;
    }

    public void set_diffInAverage(String value) {
        this._diffInAverage = value;
    }


    private String   _commission_agent = "";

    public String get_commission_agent() {
        return _commission_agent;
    }

    public void set_commission_agent(String value) {
        this._commission_agent = value;
    }




    /**
     * The rank is text, so any string comparison of ranks puts "10" before "9".
     */
    private String     _rank = "";

    public String get_rank() {
        return _rank;
    }

    public void set_rank(String value) {
        this._rank = value;
    }



    /**
     * ViewReportSingleSet1 also has a commodity and a trader name with the same accessor names,
     * but the two classes share no common type, so code cannot treat them interchangeably.
     */
    private String _commodity = "";

    public String get_commodity() {
        return _commodity;
    }

    public void set_commodity(String value) {
        this._commodity = value;
    }

    private String   _trader_name = "";

    public String get_trader_name() {
        return _trader_name;
    }

    public void set_trader_name(String value) {
        this._trader_name = value;
    }

    private String    _bags = "";

    public String get_bags() {
        return _bags;
    }

    public void set_bags(String value) {
        this._bags = value;
    }
}
