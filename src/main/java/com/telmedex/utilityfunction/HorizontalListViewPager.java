package com.telmedex.utilityfunction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

/**
 * The thumbnail strip under a pager: a HorizontalListView that reports its scrolling and can put
 * a row at a given distance from the left edge.
 */
public class HorizontalListViewPager extends HorizontalListView {

    /**
     * scrollState takes the AbsListView.OnScrollListener.SCROLL_STATE_* values.
     */
    public interface OnScrollListener {
        void onScrollStateChanged(AdapterView<?> view, int scrollState);

        void onScroll(AdapterView<?> view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnScrollListener onScrollListener;

    public HorizontalListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * Shows the row at position starting left pixels from the left edge (as far as the ends of
     * the list allow).
     */
    public void setSelectionFromLeft(int position, int left) {
        moveTo(position, left);
    }

    @Override
    protected void scrollStateChanged(int state) {
        if (onScrollListener != null)
            onScrollListener.onScrollStateChanged(this, state);
    }

    @Override
    protected void scrolled() {
        if (onScrollListener != null && getAdapter() != null)
            onScrollListener.onScroll(this, firstPosition, getChildCount(), getAdapter().getCount());
    }
}
