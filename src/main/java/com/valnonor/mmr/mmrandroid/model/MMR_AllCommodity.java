/*
 * Parses one commodity into its name and a list of sub-rates, each built by MMR_AllSubRateClass
 * from one element of "sub_rates".
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_AllCommodity
{
        private String _Commodity ;
        private ArrayList<MMR_AllSubRateClass> _listOfSubRate = new ArrayList<MMR_AllSubRateClass>();

        public MMR_AllCommodity(JSONObject jsonObject ) throws Exception {

            // getString throws JSONException when "commodity_name" is missing, so a row without a
            // name fails the whole constructor, unlike the optional sub-rate array.
            set_Commodity(jsonObject.getString("commodity_name"));

            // For a row whose "sub_rates" holds two objects, the list ends with two entries; with
            // no "sub_rates" key it stays empty.
            JSONArray jsonArray = jsonObject.optJSONArray("sub_rates");
            if (jsonArray != null) {
                for (int i = 0 ; i <jsonArray.length(); i ++) {
                    JSONObject row = jsonArray.optJSONObject(i);
                    MMR_AllSubRateClass sub_rate = new MMR_AllSubRateClass(row);
                    this.get_listOfSubRate().add(sub_rate);
                }
            }


        }
        public String get_Commodity() {
            return _Commodity;
        }

        public void set_Commodity(String _Commodity) {
            this._Commodity = _Commodity;
        }

        public ArrayList<MMR_AllSubRateClass> get_listOfSubRate() {
            return _listOfSubRate;
        }

        public void set_listOfSubRate(ArrayList<MMR_AllSubRateClass> _listOfSubRate) {
            this._listOfSubRate = _listOfSubRate;
        }
}
