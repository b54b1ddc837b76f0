/*
 * Parses a response that carries two separate report lists, "tenderReports" and "apmcReports",
 * along with a status code, a status string for each report kind, and a tender report id string.
 * Header values are read with optString, so a missing key gives an empty string. tenderReportIds
 * is stored as a single unsplit string. Each array is walked on its own and wrapped element by
 * element into MMR_VR_SubTenderReport or MMR_VR_SubApmcReport, keeping array order. Either list
 * can be empty while the other is full; both are non-null after construction.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Commissionagent {


    private String tenderReportStatus;
    private String tenderReportIds;
    private String apmcReportStatus;
    private String statuscode;

    private ArrayList<MMR_VR_SubTenderReport> vr_tenderagent;
    private ArrayList<MMR_VR_SubApmcReport> vr_apmcagent;

    public MMR_VR_Commissionagent(JSONObject jsonObject1) throws Exception{

        // Both lists are created before either loop, since each loop appends through its getter.
        vr_tenderagent = new ArrayList<MMR_VR_SubTenderReport>();
        vr_apmcagent = new ArrayList<MMR_VR_SubApmcReport>();
        JSONObject jsonObject = jsonObject1;

        {

            setStatuscode(jsonObject.optString("status_code"));
            setTenderReportStatus(jsonObject.optString("tenderReportStatus"));
            setTenderReportIds(jsonObject.optString("tenderReportIds"));
            setApmcReportStatus(jsonObject.optString("apmcReportStatus"));


            // A missing or non-array "tenderReports" gives null here, the loop is skipped, and the
            // tender list stays empty.
            JSONArray jArray = jsonObject.optJSONArray("tenderReports");

            if (jArray != null) {
                for (int i=0;i < jArray.length();i++){
                    JSONObject jsonObject_subset1 = null;
                    // optJSONObject returns null for an element that is not an object; that null
                    // reaches the report constructor unchanged.
                    jsonObject_subset1 = jArray.optJSONObject(i);

                    MMR_VR_SubTenderReport tenderAgeent = new MMR_VR_SubTenderReport(jsonObject_subset1);

                    getVr_tenderagent().add(tenderAgeent);


                }

            }


            // This loop does not depend on the first, so a missing tender array does not stop the
            // APMC reports from being read.
            JSONArray jsonArray = jsonObject.optJSONArray("apmcReports");

            if (jsonArray != null) {
                for (int i=0;i < jsonArray.length();i++){
                    JSONObject jsonObject_subset1 = null;
                    jsonObject_subset1 = jsonArray.optJSONObject(i);

                    MMR_VR_SubApmcReport tenderAgeent = new MMR_VR_SubApmcReport(jsonObject_subset1);

                    getVr_apmcagent().add(tenderAgeent);


                }

            }



        }


    }

    public String getTenderReportStatus() {
        return tenderReportStatus;
    }

    public void setTenderReportStatus(String tenderReportStatus) {
        this.tenderReportStatus = tenderReportStatus;
    }

    public String getTenderReportIds() {
        return tenderReportIds;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setTenderReportIds(String tenderReportIds) {
        this.tenderReportIds = tenderReportIds;
    }

    public String getApmcReportStatus() {
        return apmcReportStatus;
    }

    public void setApmcReportStatus(String apmcReportStatus) {
        this.apmcReportStatus = apmcReportStatus;
    }

    /**
     * The getters return the live lists, so a caller's edits change this model.
     */
    public ArrayList<MMR_VR_SubTenderReport> getVr_tenderagent() {
        return vr_tenderagent;
    }

    public void setVr_tenderagent(ArrayList<MMR_VR_SubTenderReport> vr_tenderagent) {
        this.vr_tenderagent = vr_tenderagent;
    }

    public ArrayList<MMR_VR_SubApmcReport> getVr_apmcagent() {
        return vr_apmcagent;
    }

    public void setVr_apmcagent(ArrayList<MMR_VR_SubApmcReport> vr_apmcagent) {
        this.vr_apmcagent = vr_apmcagent;
    }
}
