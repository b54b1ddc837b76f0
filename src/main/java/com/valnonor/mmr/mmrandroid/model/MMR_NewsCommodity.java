/*
 * Parses a news response into two independent lists: Mmrnews items from "latest_news" and MmrAdds
 * items from "ads", each kept in array order. Either array may be missing, which leaves only that
 * list empty; the two loops do not depend on each other.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMR_NewsCommodity implements Serializable {
    private ArrayList<Mmrnews> _listOfNews = new ArrayList<Mmrnews>();
    private ArrayList<MmrAdds> _listOfAdds = new ArrayList<MmrAdds>();


    public MMR_NewsCommodity(JSONObject jsonObject ) throws Exception {

        JSONArray jsonArray = jsonObject.optJSONArray("latest_news");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.optJSONObject(i);
                Mmrnews sub_rate = new Mmrnews(row);
                this.get_listOfNews().add(sub_rate);
            }
        }


        JSONArray jsonArray1 = jsonObject.optJSONArray("ads");
        if (jsonArray1 != null) {
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject row = jsonArray1.optJSONObject(i);
                MmrAdds sub_rate = new MmrAdds(row);
                this.get_listOfAdds().add(sub_rate);
            }
        }

    }


    /**
     * Both list getters return the live lists, not copies, so edits by callers change this object.
     */
    public ArrayList<Mmrnews> get_listOfNews() {
        return _listOfNews;
    }

    public void set_listOfNews(ArrayList<Mmrnews> _listOfNews) {
        this._listOfNews = _listOfNews;
    }


    public ArrayList<MmrAdds> get_listOfAdds() {
        return _listOfAdds;
    }

    public void set_listOfAdds(ArrayList<MmrAdds> _listOfAdds) {
        this._listOfAdds = _listOfAdds;
    }
}
