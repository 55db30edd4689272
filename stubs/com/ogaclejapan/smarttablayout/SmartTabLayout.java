// Stand-in for SmartTabLayout: a scrolling strip bound to a ViewPager, one TextView tab per page title; tapping a
// tab selects its page, the selected tab is underlined in the indicator colour.

package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final Paint paint = new Paint();
    private final float density;
    private int[] indicatorColors = {0xFF33B5E5};
    private int[] dividerColors = {0x20000000};
    private ViewPager viewPager;
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            View tab = getTabAt(position);
            if (tab != null) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            invalidate();
        }
    };

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        strip.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (16 * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        invalidate();
    }

    public View getTabAt(int index) {
        return strip.getChildAt(index);
    }

    /** Colours of the selected tab's underline, taken in turn by tab position. */
    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    /** Colours of the lines between tabs, taken in turn by tab position. */
    public void setDividerColors(int... colors) {
        dividerColors = colors;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        for (int i = 0; i < strip.getChildCount() - 1; i++) {
            paint.setColor(dividerColors[i % dividerColors.length]);
            float x = strip.getLeft() + strip.getChildAt(i).getRight();
            canvas.drawRect(x, height / 4f, x + density, height * 3 / 4f, paint);
        }
        View selected = viewPager == null ? null : getTabAt(viewPager.getCurrentItem());
        if (selected != null) {
            paint.setColor(indicatorColors[viewPager.getCurrentItem() % indicatorColors.length]);
            canvas.drawRect(strip.getLeft() + selected.getLeft(), height - 3 * density,
                    strip.getLeft() + selected.getRight(), height, paint);
        }
    }
}
