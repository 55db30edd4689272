// Stand-in for MPAndroidChart 2.x: a bar chart view drawing, in onDraw, a bar per entry at its x index, the x
// labels, 0 and the maximum on the left, the legend and the description; no touch zooming.

package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";
    private int maxVisibleValueCount = 100;
    private boolean drawBarShadow;
    private boolean drawGridBackground = true;
    private float phaseY = 1;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Values are drawn above the bars only while a set has at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Grows the bars from the bottom over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        List<String> labels = data.getXVals();
        List<IBarDataSet> sets = data.getDataSets();
        float max = 0;
        int slots = labels.size();
        for (IBarDataSet set : sets) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getVal());
                slots = Math.max(slots, entry.getXIndex() + 1);
            }
        }
        if (max <= 0) {
            max = 1;
        }
        paint.setTextSize(textSize);
        float left = getPaddingLeft() + paint.measureText(format(max)) + 6 * dp;
        float top = getPaddingTop() + textSize + 4 * dp;
        float right = getWidth() - getPaddingRight() - 4 * dp;
        float bottom = getHeight() - getPaddingBottom() - textSize - 6 * dp;
        boolean footer = legend.isEnabled() || description.length() > 0;
        if (footer) {
            bottom -= textSize + 6 * dp;
        }
        float slot = (right - left) / Math.max(1, slots);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setColor(0xFFBDBDBD);
        paint.setStrokeWidth(dp);
        for (int i = 1; axisLeft.isDrawGridLinesEnabled() && i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4;
            canvas.drawLine(left, y, right, y, paint);
        }
        for (int i = 0; xAxis.isDrawGridLinesEnabled() && i < slots; i++) {
            float x = left + slot * (i + 0.5f);
            canvas.drawLine(x, top, x, bottom, paint);
        }
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        paint.setColor(0xFF424242);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("0", left - 3 * dp, bottom, paint);
        canvas.drawText(format(max), left - 3 * dp, top + textSize / 2, paint);

        float barWidth = slot * 0.8f / Math.max(1, sets.size());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < sets.size(); k++) {
            IBarDataSet set = sets.get(k);
            int[] colors = set.getColors();
            List<BarEntry> entries = set.getEntries();
            boolean values = set.isDrawValuesEnabled() && entries.size() <= maxVisibleValueCount;
            for (int j = 0; j < entries.size(); j++) {
                BarEntry entry = entries.get(j);
                float barLeft = left + slot * (entry.getXIndex() + 0.1f) + barWidth * k;
                float barTop = bottom - (bottom - top) * entry.getVal() / max * phaseY;
                if (drawBarShadow) {
                    paint.setColor(0x22000000);
                    canvas.drawRect(barLeft, top, barLeft + barWidth, bottom, paint);
                }
                paint.setColor(colors[j % colors.length]);
                canvas.drawRect(barLeft, barTop, barLeft + barWidth, bottom, paint);
                if (values) {
                    paint.setColor(0xFF424242);
                    canvas.drawText(format(entry.getVal()), barLeft + barWidth / 2, barTop - 2 * dp, paint);
                }
            }
        }

        paint.setColor(0xFF424242);
        for (int i = 0; i < labels.size(); i += xAxis.getSpaceBetweenLabels() + 1) {
            canvas.drawText(labels.get(i), left + slot * (i + 0.5f), bottom + textSize + 2 * dp, paint);
        }

        float footerY = getHeight() - getPaddingBottom() - 4 * dp;
        if (legend.isEnabled()) {
            float x = getPaddingLeft() + 4 * dp;
            paint.setTextAlign(Paint.Align.LEFT);
            for (IBarDataSet set : sets) {
                paint.setColor(set.getColors()[0]);
                canvas.drawRect(x, footerY - textSize * 0.8f, x + textSize * 0.8f, footerY, paint);
                x += textSize + 2 * dp;
                paint.setColor(0xFF424242);
                canvas.drawText(set.getLabel(), x, footerY, paint);
                x += paint.measureText(set.getLabel()) + 8 * dp;
            }
        }
        if (description.length() > 0) {
            paint.setColor(0xFF424242);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 4 * dp, footerY, paint);
        }
    }
}
