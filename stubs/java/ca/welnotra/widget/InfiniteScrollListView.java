/*
 * Stand-in for the third-party infinite-scroll list widget, which can't be had here: written from
 * this project's callers.
 */
package ca.welnotra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that asks its {@link InfiniteScrollListAdapter} for the next page when the user
 * reaches the end of the list (the bottom, or the top in {@link LoadingMode#SCROLL_TO_TOP}).
 * While the adapter is locked the loading view is shown as a footer (header in top mode).
 */
public class InfiniteScrollListView extends ListView {

    /** Which end of the list asks for the next page. */
    public enum LoadingMode {
        SCROLL_TO_TOP,
        SCROLL_TO_BOTTOM
    }

    /** Where the list stays after a page is added; callers only keep it in a field. */
    public enum StopPosition {
        REMAIN_UNCHANGED
    }

    private LoadingMode loadingMode = LoadingMode.SCROLL_TO_BOTTOM;
    private InfiniteScrollListAdapter infiniteAdapter;
    private View loadingView;
    private boolean loadingShown;
    private boolean loadingAsHeader;
    private boolean loadPending;

    public InfiniteScrollListView(Context context) {
        super(context);
        init();
    }

    public InfiniteScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (visibleItemCount > 0 && reachedLoadingEnd(firstVisibleItem, visibleItemCount)) {
                    requestNextPage();
                }
            }
        });
    }

    public void setLoadingMode(LoadingMode loadingMode) {
        this.loadingMode = loadingMode == null ? LoadingMode.SCROLL_TO_BOTTOM : loadingMode;
        refreshLoadingView();
    }

    /** Sets the view shown at the loading end of the list while the adapter is locked. */
    public void setLoadingView(View loadingView) {
        hideLoadingView();
        this.loadingView = loadingView;
        refreshLoadingView();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (infiniteAdapter != null && infiniteAdapter.listView == this) {
            infiniteAdapter.listView = null;
        }
        infiniteAdapter = adapter instanceof InfiniteScrollListAdapter
                ? (InfiniteScrollListAdapter) adapter : null;
        if (infiniteAdapter != null) {
            infiniteAdapter.listView = this;
        }
        super.setAdapter(adapter);
        refreshLoadingView();
    }

    /** True when the first or last adapter row (by loading mode) is on screen. */
    private boolean reachedLoadingEnd(int firstVisibleItem, int visibleItemCount) {
        if (infiniteAdapter == null || !infiniteAdapter.canLoadMore()
                || infiniteAdapter.getCount() == 0) {
            return false;
        }
        int headers = getHeaderViewsCount();
        if (loadingMode == LoadingMode.SCROLL_TO_TOP) {
            return firstVisibleItem <= headers;
        }
        return firstVisibleItem + visibleItemCount >= headers + infiniteAdapter.getCount();
    }

    /**
     * onScroll also runs during layout, so the page request is posted rather than run at once:
     * the caller's task changes the adapter and the footers, which must not happen mid-layout.
     */
    private void requestNextPage() {
        if (loadPending) {
            return;
        }
        loadPending = true;
        post(new Runnable() {
            @Override
            public void run() {
                loadPending = false;
                InfiniteScrollListAdapter adapter = infiniteAdapter;
                if (adapter != null && adapter.canLoadMore()) {
                    adapter.lock();
                    adapter.onScrollNext();
                }
            }
        });
    }

    /** Shows the loading view while the adapter is locked and hides it otherwise. */
    void refreshLoadingView() {
        boolean wanted = infiniteAdapter != null && infiniteAdapter.isLocked()
                && loadingView != null;
        boolean asHeader = loadingMode == LoadingMode.SCROLL_TO_TOP;
        if (loadingShown && (!wanted || asHeader != loadingAsHeader)) {
            hideLoadingView();
        }
        if (wanted && !loadingShown) {
            if (asHeader) {
                addHeaderView(loadingView, null, false);
            } else {
                addFooterView(loadingView, null, false);
            }
            loadingAsHeader = asHeader;
            loadingShown = true;
        }
    }

    private void hideLoadingView() {
        if (!loadingShown) {
            return;
        }
        if (loadingAsHeader) {
            removeHeaderView(loadingView);
        } else {
            removeFooterView(loadingView);
        }
        loadingShown = false;
    }
}
