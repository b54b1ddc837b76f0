/*
 * Holds one commodity's type and average as strings, plus spl and region fields that no method
 * here sets, so they stay null unless code in this package assigns them.
 */
package com.valnonor.mmr.mmrandroid.appliactiondata;

public class Commodity {


    String cashewtype = null;
    String cashewavg = null;
    String cashewspl = null;
    String region = null;

    public Commodity()
    {

    }

    public Commodity(String cashewtype, String cashewavg)
    {
        this.cashewtype = cashewtype;this.cashewavg = cashewavg;
    }



    public String getcashewtype()
    {
        return cashewtype;
    }

    public void setcashewtype(String cashewtype)
    {
        this.cashewtype = cashewtype ;
    }

    public String getcashewavg()
    {
        return cashewavg;
    }

    public void setcashewavg(String cashewavg)
    {
        this.cashewavg = cashewavg;
    }

    /**
     * Joins all four fields with single spaces; a field that is unset prints as "null", so new
     * Commodity("A", "10") gives "A 10 null null".
     */
    @Override
    public String toString() {
        return  cashewtype +" " + cashewavg +" "+cashewspl +" "+  region ;
    }



    /**
     * Returns a fixed false and does not read the public isGroupHeader field below.
     */
    public boolean isGroupHeader() {
        return false;
    }

    public boolean isGroupHeader = false;

}
