/*
 * Collects MMR_VR_Commodity items from the "Commodity" array of a JSON object, in array order.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_VR_Subrate_Commodity {

	private ArrayList<MMR_VR_Commodity> vr_commodity = new ArrayList<MMR_VR_Commodity>();

	//CommodityList

	public MMR_VR_Subrate_Commodity() {
		super();
		
	}

	public MMR_VR_Subrate_Commodity(JSONObject json)
			throws Exception {

		// If the key is missing or not an array, the list stays empty.
		JSONArray commodityList = json.optJSONArray("Commodity");

		if(commodityList!=null){

			// loop and add it to array or arraylist 
			for(int i=0;i<commodityList.length();i++){

				// A non-object element gives null, which is passed to the MMR_VR_Commodity
				// constructor.
				JSONObject commDetailData = commodityList.optJSONObject(i+0);

				MMR_VR_Commodity setItemCommo = new MMR_VR_Commodity(commDetailData);

				vr_commodity.add(setItemCommo);
			}
		}
	}


	public ArrayList<MMR_VR_Commodity> getVr_commodity() {
		return vr_commodity;
	}

	public void setVr_commodity(ArrayList<MMR_VR_Commodity> vr_commodity) {
		this.vr_commodity = vr_commodity;
	}

	
}
