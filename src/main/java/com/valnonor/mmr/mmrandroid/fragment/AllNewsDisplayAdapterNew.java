/*
 * A list adapter over Newdata entries for an infinite-scroll list view. It passes both row
 * creation and the next-page request to a NewPageListener supplied at construction. Entries can be
 * prepended, replaced as a whole, or cleared, and each change tells the list to refresh.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.view.View;
import android.view.ViewGroup;

import ca.welnotra.widget.InfiniteScrollListAdapter;

import com.valnonor.mmr.mmrandroid.Newdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllNewsDisplayAdapterNew extends InfiniteScrollListAdapter {
	private List<Newdata> entries = new ArrayList<Newdata>();
	private NewPageListener newPageListener;

	public AllNewsDisplayAdapterNew(NewPageListener listener) {
		this.newPageListener = listener;
	}

	public abstract static class NewPageListener {
		public abstract void onScrollNext();

		public abstract View getInfiniteScrollListView(int position,
				View convertView, ViewGroup parent);
	}

	public void addEntriesToTop(List<Newdata> newEntries) {
		// The caller's list is reversed in place before it is inserted at index 0, so [a, b, c]
		// ends up at the top as c, b, a, and the caller sees its list reversed.
		if(newEntries != null)
			Collections.reverse(newEntries);
		// A null list adds nothing.
		if(newEntries != null)
			entries.addAll(0, newEntries);
		notifyDataSetChanged();
	}

	public void addEntriesToBottom(List<Newdata> newEntries) {
		// Replaces the whole backing list with the caller's list instead of appending to it, so a
		// later clearEntries or addEntriesToTop also changes the caller's list.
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
		// The id is just the position, so ids change whenever entries are added at the top.
		return position;
	}

	@Override
	public void onScrollNext() {
		if (newPageListener != null)
			newPageListener.onScrollNext();
	}

	@Override
	public View getInfiniteScrollListView(int position, View convertView,
			ViewGroup parent) {
		// With no listener, the recycled view is returned as it came, and it may be null.
		if (newPageListener != null)
			return newPageListener.getInfiniteScrollListView(position,
					convertView, parent);
		else
			return convertView;
	}
}
