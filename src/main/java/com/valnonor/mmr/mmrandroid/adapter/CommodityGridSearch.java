package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;

import com.valnonor.mmr.mmrandroid.CommodityNameGrid;
import com.valnonor.mmr.mmrandroid.model.MMRComm_Search;

/**
 * The dashboard's commodity grid over a search result: the same cells as CommodityNameGrid, in the
 * order of the result's commodity list.
 */
public class CommodityGridSearch extends CommodityNameGrid {

    /**
     * A null search passes a null list to CommodityNameGrid, which then decides what an empty grid
     * shows.
     */
    public CommodityGridSearch(Context ctx, MMRComm_Search search) {
        super(ctx, search == null ? null : search.get_commodity());
    }
}
