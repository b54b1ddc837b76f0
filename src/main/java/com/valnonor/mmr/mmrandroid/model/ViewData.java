/*
 * Plain holder for a tender's name and id plus two report status strings, with no parsing or
 * checks; every field stays null until its setter runs.
 */
package com.valnonor.mmr.mmrandroid.model;

public class ViewData {
     String tendername;
     String tenderid;

    public String getTender_report_status() {
        return tender_report_status;
    }

    public void setTender_report_status(String tender_report_status) {
        this.tender_report_status = tender_report_status;
    }

    public String getApmc_report_status() {
        return apmc_report_status;
    }

    public void setApmc_report_status(String apmc_report_status) {
        this.apmc_report_status = apmc_report_status;
    }

    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly without the accessors.
     */
    String tender_report_status;
     String apmc_report_status;

    public String getTendername() {
        return tendername;
    }

    public void setTendername(String tendername) {
        this.tendername = tendername;
    }

    public String getTenderid() {
        return tenderid;
    }

    public void setTenderid(String tenderid) {
        this.tenderid = tenderid;
    }
}
