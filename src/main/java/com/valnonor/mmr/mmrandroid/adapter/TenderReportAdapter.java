/*
 * Holds TenderData entries for an infinite-scroll list and hands both row views and next-page
 * requests to a NewPageListener. Entries can be prepended in reverse order, replaced wholesale or
 * cleared. Each change calls notifyDataSetChanged so the list redraws.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.view.View;
import android.view.ViewGroup;

import ca.welnotra.widget.InfiniteScrollListAdapter;

import com.valnonor.mmr.mmrandroid.fragment.TenderData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TenderReportAdapter extends InfiniteScrollListAdapter {

    private List<TenderData> entries = new ArrayList<TenderData>();
    private NewPageListener newPageListener;

    public TenderReportAdapter(NewPageListener newPageListener) {
        this.newPageListener = newPageListener;
    }

    public void addEntriesToTop(List<TenderData> newEntries) {

        // Reversing works on the caller's list in place; with entries [C] and new entries [A, B],
        // the result is [B, A, C].
        if (newEntries != null)
            Collections.reverse(newEntries);

        // A null argument adds nothing.
        if (newEntries != null)
            entries.addAll(0, newEntries);
        notifyDataSetChanged();
    }

    public void addEntriesToBottom(List<TenderData> newEntries) {
        // Takes the given list object as the entries and drops the current ones; later clears or
        // top insertions change that same list.
        entries = newEntries;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public void onScrollNext() {
        // Without a listener, a request for the next page does nothing.
        if (newPageListener != null)
            newPageListener.onScrollNext();
    }

    @Override
    public View getInfiniteScrollListView(int position, View convertView,
                                             ViewGroup parent) {
        // Without a listener, the recycled view is returned unchanged, which may be null.
        if (newPageListener != null)
            return newPageListener.getInfiniteScrollListView(position, convertView, parent);
        return convertView;
    }

    /**
     * Supplied by the caller: onScrollNext is called when the list asks for the next page, and
     * getInfiniteScrollListView builds each row.
     */
    public static abstract class NewPageListener {
        public abstract void onScrollNext();

        public abstract View getInfiniteScrollListView(int position, View convertView,
                                                       ViewGroup parent);
    }
}
