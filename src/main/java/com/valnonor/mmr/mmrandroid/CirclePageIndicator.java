/*
 * Draws a row of dots, centred, one for each adapter page, and fills the dot of mCurrentPage.
 * Nothing is drawn until setViewPager has run. That call registers this view as a pager listener
 * and as an observer of the pager's adapter. onPageSelected updates the current page and redraws,
 * and adapter changes redraw through the observer. Each page callback is forwarded to mListener.
 */
package com.valnonor.mmr.mmrandroid;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of page dots under a ViewPager: one circle per page, the current page's filled. It joins the
 * pager's listener list (so the screen's own setOnPageChangeListener on the pager keeps it working)
 * and hands every page callback on to the listener given by setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Each dot is drawn with a transparent fill and a white outline one dp wide, and the current
     * page then gets a white fill on top.
     */
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius of 4 dp in pixels (e.g. density 2 gives 8 px); dots are spaced three radii apart,
     * centre to centre.
     */
    private float mRadius;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * Only redraws; the page count is read again from the pager by getCount on the next draw.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(Color.TRANSPARENT);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.WHITE);
        mPaintStroke.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    /**
     * Detaches from the previous pager and adapter first, so a rebind does not leave this view
     * getting callbacks twice or watching an old adapter. view must not be null. getCount reads
     * the pager's current adapter each time, while the observer stays on the adapter taken here.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mViewPager = view;
        mAdapter = view.getAdapter();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's current item, so a pager already on page 2 fills the third dot.
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        // 0 when no pager or adapter is set, which makes onDraw return without drawing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centres the row. For example, with 3 pages and a radius of 8: step 24, row width 48; in
        // a view 100 px wide, left is 26 and the centres are 26, 50 and 74.
        float step = mRadius * 3;
        float width = step * (count - 1);
        float left = (getWidth() - width) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            canvas.drawCircle(cx, cy, mRadius, mPaintPage);
            canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
        }
        // The current page is clamped to the last dot, so if the adapter shrinks below the
        // selected index, the last dot is filled rather than a spot past the row.
        canvas.drawCircle(left + Math.min(mCurrentPage, count - 1) * step, cy, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for three radii per page plus padding (plus 1 to cover truncation) and one diameter
        // of height; resolveSize lets the parent's constraint override either value.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * mRadius * 3 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The current page changes only when a page is selected, not while scrolling, so the
        // filled dot jumps rather than sliding.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
