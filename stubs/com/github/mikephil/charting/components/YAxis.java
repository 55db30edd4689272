// Stand-in for MPAndroidChart 2.x: the left value axis (labels 0 and the maximum, optional grid lines).

package com.github.mikephil.charting.components;

public class YAxis {

    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
