/*
 * Stand-in for the third-party infinite-scroll list widget, which can't be had here: written from
 * this project's callers.
 */
package ca.welnotra.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for {@link InfiniteScrollListView}. Subclasses load a page in {@link #onScrollNext()}
 * and build rows in {@link #getInfiniteScrollListView}. The list locks the adapter before asking
 * for a page; {@link #notifyHasMore()} or {@link #notifyEndOfList()} releases the lock.
 */
public abstract class InfiniteScrollListAdapter extends BaseAdapter {

    public static final String TAG = "InfiniteScrollListAdapter";

    /** The list this adapter is set on, kept so the loading view can follow the lock. */
    InfiniteScrollListView listView;

    private boolean locked;
    private boolean endOfList;

    /** Loads the next page. Called by the list when its end is reached; callers may call it too. */
    public abstract void onScrollNext();

    /** Returns the row view for {@code position}, as {@link #getView} would. */
    public abstract View getInfiniteScrollListView(int position, View convertView,
            ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getInfiniteScrollListView(position, convertView, parent);
    }

    /** Stops the list asking for another page and shows the loading view (the list's rows change). */
    public void lock() {
        locked = true;
        refreshListView();
        notifyDataSetChanged();
    }

    /** A page has arrived and more may follow: unlocks, hides the loading view, refreshes. */
    public void notifyHasMore() {
        locked = false;
        endOfList = false;
        refreshListView();
        notifyDataSetChanged();
    }

    /** The last page has arrived: unlocks, hides the loading view, and stops further loading. */
    public void notifyEndOfList() {
        locked = false;
        endOfList = true;
        refreshListView();
        notifyDataSetChanged();
    }

    boolean isLocked() {
        return locked;
    }

    boolean canLoadMore() {
        return !locked && !endOfList;
    }

    private void refreshListView() {
        if (listView != null) {
            listView.refreshLoadingView();
        }
    }
}
