package com.telmedex.utilityfunction;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A list that lays its adapter's rows out side by side and scrolls them horizontally, with
 * flings, item clicks and long clicks. Off-screen rows are recycled by view type.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of child 0. */
    protected int firstPosition;
    /** Position and left edge to lay out from on the next layout; -1 when none is pending. */
    private int pendingPosition = -1, pendingLeft;
    private boolean dataChanged;
    private final SparseArray<ArrayList<View>> scrap = new SparseArray<>();

    private final Scroller scroller;
    private int flingLastX;
    private VelocityTracker velocity;
    private final int touchSlop, minFling, maxFling;
    private float downX, downY, lastX;
    private boolean dragging, longPressed;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            pendingPosition = 0;
            pendingLeft = getPaddingLeft();
            onChanged();
        }
    };

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            int index = childAt(downX);
            OnItemLongClickListener l = getOnItemLongClickListener();
            if (index >= 0 && l != null) {
                longPressed = true;
                int position = firstPosition + index;
                if (l.onItemLongClick(HorizontalListView.this, getChildAt(index), position, adapter.getItemId(position)))
                    performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * A new adapter starts at its first row; setting the same adapter again keeps the position.
     */
    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null)
            adapter.unregisterDataSetObserver(observer);
        if (newAdapter != adapter) {
            scrap.clear();
            removeAllViewsInLayout();
            firstPosition = 0;
            pendingPosition = 0;
            pendingLeft = getPaddingLeft();
        }
        adapter = newAdapter;
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the row at position starts at the left edge.
     */
    @Override
    public void setSelection(int position) {
        moveTo(position, getPaddingLeft());
    }

    /**
     * Lays out again with the row at position starting left pixels from the left.
     */
    protected void moveTo(int position, int left) {
        scroller.forceFinished(true);
        pendingPosition = position;
        pendingLeft = left;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable("super", super.onSaveInstanceState());
        b.putInt("position", getChildCount() > 0 ? firstPosition : Math.max(pendingPosition, 0));
        b.putInt("left", getChildCount() > 0 ? getChildAt(0).getLeft() : pendingLeft);
        return b;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            super.onRestoreInstanceState(b.getParcelable("super"));
            moveTo(b.getInt("position"), b.getInt("left"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY || adapter == null || adapter.getCount() == 0)
            return;
        // Wrapped height: as tall as the first row.
        View child = obtain(0);
        measureRow(child, MeasureSpec.UNSPECIFIED, 0);
        int h = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        if (child.getParent() == null)
            recycle(0, child);
        if (mode == MeasureSpec.AT_MOST)
            h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(getMeasuredWidth(), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null)
            return;
        if (changed || dataChanged || pendingPosition >= 0 || getChildCount() == 0) {
            rebuild();
        } else {
            // A row asked for layout: measure the rows again and line them up.
            int left = getChildAt(0).getLeft();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureRow(child, MeasureSpec.AT_MOST, rowHeight());
                place(child, left);
                left = child.getRight();
            }
            fill();
        }
        scrolled();
    }

    private void rebuild() {
        int position = pendingPosition, left = pendingLeft;
        if (position < 0) {
            position = firstPosition;
            left = getChildCount() > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
        }
        boolean stale = dataChanged;
        pendingPosition = -1;
        dataChanged = false;
        if (stale)
            scrap.clear();
        else
            for (int i = getChildCount() - 1; i >= 0; i--)
                recycle(firstPosition + i, getChildAt(i));
        removeAllViewsInLayout();
        int count = adapter.getCount();
        firstPosition = Math.max(0, Math.min(position, count - 1));
        if (count == 0)
            return;
        place(addRow(firstPosition, 0), left);
        fill();
    }

    /**
     * Adds rows on both sides up to the edges, keeps the rows inside the scroll range and drops
     * rows that left the view. Returns false when the rows had to be pulled back to an edge.
     */
    private boolean fill() {
        int start = getPaddingLeft(), end = getWidth() - getPaddingRight();
        fillRight(end);
        fillLeft(start);
        boolean inside = true;
        View last = getChildAt(getChildCount() - 1);
        if (firstPosition + getChildCount() == adapter.getCount() && last.getRight() < end) {
            offsetRows(end - last.getRight());
            fillLeft(start);
            inside = false;
        }
        if (firstPosition == 0 && getChildAt(0).getLeft() > start) {
            offsetRows(start - getChildAt(0).getLeft());
            fillRight(end);
            inside = false;
        }
        while (getChildCount() > 1 && getChildAt(0).getRight() <= start) {
            recycle(firstPosition, getChildAt(0));
            removeViewInLayout(getChildAt(0));
            firstPosition++;
        }
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= end) {
            recycle(firstPosition + getChildCount() - 1, getChildAt(getChildCount() - 1));
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        return inside;
    }

    private void fillRight(int end) {
        int position = firstPosition + getChildCount();
        int right = getChildAt(getChildCount() - 1).getRight();
        while (right < end && position < adapter.getCount()) {
            View child = addRow(position++, -1);
            place(child, right);
            right = child.getRight();
        }
    }

    private void fillLeft(int start) {
        int left = getChildAt(0).getLeft();
        while (left > start && firstPosition > 0) {
            View child = addRow(--firstPosition, 0);
            left -= child.getMeasuredWidth();
            place(child, left);
        }
    }

    private void offsetRows(int dx) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).offsetLeftAndRight(dx);
    }

    private View obtain(int position) {
        int type = adapter.getItemViewType(position);
        ArrayList<View> list = type >= 0 ? scrap.get(type) : null;
        View convert = list != null && !list.isEmpty() ? list.remove(list.size() - 1) : null;
        return adapter.getView(position, convert, this);
    }

    private void recycle(int position, View child) {
        int type = adapter.getItemViewType(position);
        if (type < 0)
            return;
        ArrayList<View> list = scrap.get(type);
        if (list == null)
            scrap.put(type, list = new ArrayList<>());
        list.add(child);
    }

    private View addRow(int position, int index) {
        View child = obtain(position);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null)
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addViewInLayout(child, index, lp, true);
        measureRow(child, MeasureSpec.AT_MOST, rowHeight());
        return child;
    }

    private int rowHeight() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private void measureRow(View child, int heightMode, int height) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int ws = lp != null && lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT && getWidth() > 0
                ? MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int hs = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        child.measure(ws, hs);
    }

    private void place(View child, int left) {
        int top = getPaddingTop();
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    /**
     * Moves the content dx pixels to the left (right when negative). Returns false at an edge.
     */
    private boolean scrollRows(int dx) {
        if (adapter == null || getChildCount() == 0)
            return false;
        offsetRows(-dx);
        boolean inside = fill();
        scrolled();
        invalidate();
        return inside;
    }

    /** Index of the child under x, or -1. */
    private int childAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x >= c.getLeft() && x < c.getRight())
                return i;
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // A touch during a fling stops it and belongs to the list.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                scroller.forceFinished(true);
                if (!dragging)
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging)
                    startDrag(ev);
                if (dragging) {
                    scrollRows((int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragging) {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    int vx = (int) velocity.getXVelocity();
                    if (Math.abs(vx) > minFling) {
                        flingLastX = 0;
                        scroller.fling(0, 0, -vx, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                        setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                        ViewCompat.postInvalidateOnAnimation(this);
                    } else {
                        setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else if (!longPressed) {
                    int index = childAt(downX);
                    if (index >= 0) {
                        int position = firstPosition + index;
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        performItemClick(getChildAt(index), position, adapter.getItemId(position));
                    }
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                dragging = false;
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    private void track(MotionEvent ev) {
        if (velocity == null || ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (velocity != null)
                velocity.recycle();
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
    }

    private void down(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        longPressed = false;
    }

    private void startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        if (!dragging && dx > touchSlop && dx > dy) {
            dragging = true;
            lastX = ev.getX();
            removeCallbacks(longPress);
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int dx = x - flingLastX;
            flingLastX = x;
            if (scrollRows(dx) && !scroller.isFinished()) {
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
            scroller.forceFinished(true);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            scrollStateChanged(state);
        }
    }

    /** Called when the scroll state (AbsListView.OnScrollListener.SCROLL_STATE_*) changes. */
    protected void scrollStateChanged(int state) {
    }

    /** Called after the rows moved or were laid out again. */
    protected void scrolled() {
    }
}
