// Stand-in for MPAndroidChart 2.x: a palette of light bar colours.

package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {0xFFA5D6A7, 0xFFFFE082, 0xFFFFAB91, 0xFF90CAF9, 0xFFCE93D8};
}
