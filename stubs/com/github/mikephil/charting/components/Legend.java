// Stand-in for MPAndroidChart 2.x: the legend (a colour square and label per bar set) below the chart.

package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
