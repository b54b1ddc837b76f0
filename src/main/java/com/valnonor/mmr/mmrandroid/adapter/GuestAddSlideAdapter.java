package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;

import com.valnonor.mmr.mmrandroid.model.Mmr_SensexDetails;

/**
 * Pager adapter for the ads of the commodity index / sensex screen: one image page per ad of the
 * stack details, in order (the screen's auto-slide wraps at the ads' count), shown as the dashboard's.
 */
public class GuestAddSlideAdapter extends AddSlideAdapter {

    /**
     * A null sensex hands a null ad list to AddSlideAdapter, which decides what an empty pager
     * looks like.
     */
    public GuestAddSlideAdapter(Mmr_SensexDetails sensex, Context ctx) {
        super(sensex == null ? null : sensex.get_adds(), ctx);
    }
}
