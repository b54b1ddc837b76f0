// Stand-in for the third-party pinned-header list library, which can't be had here: written from this project's callers.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for a {@link SectionedBaseAdapter} that draws the header of the section of the first
 * visible row over the top of the list; the next section's header pushes it up as it arrives.
 * The pinned header is worked out in dispatchDraw, so client scroll listeners set with the
 * inherited setOnScrollListener keep working and pinning does not depend on them.
 */
public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter mSectionedAdapter;
    private View mHeader;
    private int mHeaderSection = -1;
    private int mHeaderType = -1;
    private int mHeaderWidth = -1;
    private boolean mHeaderDirty;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mHeaderDirty = true;
        }

        @Override
        public void onInvalidated() {
            mHeaderDirty = true;
        }
    };

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mSectionedAdapter != null) {
            mSectionedAdapter.unregisterDataSetObserver(mObserver);
        }
        mSectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        if (mSectionedAdapter != null) {
            mSectionedAdapter.registerDataSetObserver(mObserver);
        }
        mHeader = null;
        mHeaderSection = -1;
        mHeaderType = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = mSectionedAdapter;
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int count = adapter.getCount();
        if (first < 0 || first >= count) {
            return;
        }
        int section = adapter.getSectionForPosition(first);
        if (section < 0) {
            return;
        }
        View header = bindHeader(adapter, section);
        if (header == null) {
            return;
        }
        int headerHeight = header.getHeight();

        // Push the pinned header up when the next section's header row reaches it.
        int offset = 0;
        int top = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            int pos = first + i;
            if (pos >= count) {
                break;
            }
            if (adapter.isSectionHeader(pos)) {
                int childTop = getChildAt(i).getTop() - top;
                if (childTop < headerHeight) {
                    offset = childTop - headerHeight;
                }
                break;
            }
        }

        int save = canvas.save();
        canvas.translate(getPaddingLeft(), top + offset);
        canvas.clipRect(0, 0, header.getWidth(), headerHeight);
        header.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** Gets (re-using the cached view when the type matches), binds and lays out the section's header. */
    private View bindHeader(SectionedBaseAdapter adapter, int section) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return null;
        }
        boolean rebind = mHeader == null || mHeaderDirty || section != mHeaderSection;
        if (rebind) {
            int type = adapter.getSectionHeaderViewType(section);
            View convert = (mHeader != null && type == mHeaderType) ? mHeader : null;
            View header = adapter.getSectionHeaderView(section, convert, this);
            if (header == null) {
                return null;
            }
            mHeader = header;
            mHeaderType = type;
            mHeaderSection = section;
            mHeaderDirty = false;
        }
        if (rebind || width != mHeaderWidth || mHeader.isLayoutRequested()) {
            ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
            int heightSpec;
            if (lp != null && lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
            mHeaderWidth = width;
        }
        return mHeader;
    }
}
