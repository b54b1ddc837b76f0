/*
 * Stores MMr_trader entries for an infinite-scroll list and leaves row views and next-page loading
 * to a NewPageListener passed in at construction. Each entry change ends with
 * notifyDataSetChanged. Without a listener, the adapter hands back the recycled view and ignores
 * the scroll signal.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.view.View;
import android.view.ViewGroup;

import ca.welnotra.widget.InfiniteScrollListAdapter;

import com.valnonor.mmr.mmrandroid.model.MMr_trader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfiniteListTrader extends InfiniteScrollListAdapter {

    private List<MMr_trader> entries = new ArrayList<>();

    private NewPageListener newPageListener;

    public InfiniteListTrader(final NewPageListener newPageListener) {
        this.newPageListener = newPageListener;


    }

    /**
     * Reverses the given list in place, then inserts it at index 0: [a, b, c] over [x] becomes [c,
     * b, a, x]. Passing null only triggers a refresh.
     */
    public void addEntriesToTop(final List<MMr_trader> newEntries) {
        if (newEntries != null) {
            Collections.reverse(newEntries);
            entries.addAll(0, newEntries);
        }
        notifyDataSetChanged(); // alernatively add entries in page chunks and use .notifyDataSetInvalidated() instead
        }

    /**
     * Takes over the caller's list object as the entries rather than appending, so clearEntries
     * afterwards also empties the caller's list.
     */
    public void addEntriesToBottom(final ArrayList<MMr_trader> newEntries)
    {
        entries=newEntries;
        notifyDataSetChanged(); // alernatively add entries in page chunks and use .notifyDataSetInvalidated()
    }

    public void clearEntries() {
        entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each id equals the item's position, so inserting entries at the top renumbers every
        // existing item.
        return position;
    }

    @Override
    public void onScrollNext() {
        if (this.newPageListener != null) {
            newPageListener.onScrollNext();
        }
    }

    @Override
    public View getInfiniteScrollListView(int position, View convertView, ViewGroup parent) {
        if (this.newPageListener != null) {
            return newPageListener.getInfiniteScrollListView(position, convertView, parent);
        } else {
            return convertView;
        }
    }

    /**
     * Provided by the hosting screen to load more traders and create the row views.
     */
    public abstract static class NewPageListener {
        public abstract void onScrollNext();
        public abstract View getInfiniteScrollListView(int position, View convertView, ViewGroup parent);
    }
}
