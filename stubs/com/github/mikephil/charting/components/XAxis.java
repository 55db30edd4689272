// Stand-in for MPAndroidChart 2.x: the x axis; its labels are drawn below the bars.

package com.github.mikephil.charting.components;

public class XAxis {

    private boolean drawGridLines = true;
    private int spaceBetweenLabels;

    public void setPosition(XAxisPosition position) {
    }

    /** Number of labels left out between two drawn ones. */
    public void setSpaceBetweenLabels(int space) {
        spaceBetweenLabels = space;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
