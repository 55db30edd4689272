// Stand-in for MPAndroidChart 2.x: what BarChart reads from a set of bars.

package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    List<BarEntry> getEntries();

    /** Bar colours, taken in turn by entry. */
    int[] getColors();

    boolean isDrawValuesEnabled();

    String getLabel();
}
