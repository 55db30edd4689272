// Stand-in for FlycoRoundView: gives its view a rounded background (radii in dp) with a 1dp stroke, rebuilt on
// each setter call; once a pressed colour is set, a pressed state in it is added.

package com.flyco.roundview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private final float density;
    private final float[] radii = new float[8];
    private int backgroundColor, backgroundPressColor, strokeColor, strokePressColor;
    private boolean backgroundPressSet, strokePressSet;

    RoundViewDelegate(View view) {
        this.view = view;
        density = view.getResources().getDisplayMetrics().density;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        update();
    }

    public void setBackgroundPressColor(int color) {
        backgroundPressColor = color;
        backgroundPressSet = true;
        update();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        update();
    }

    public void setStrokePressColor(int color) {
        strokePressColor = color;
        strokePressSet = true;
        update();
    }

    public void setCornerRadius_TL(int radius) {
        setRadius(0, radius);
    }

    public void setCornerRadius_TR(int radius) {
        setRadius(2, radius);
    }

    public void setCornerRadius_BR(int radius) {
        setRadius(4, radius);
    }

    public void setCornerRadius_BL(int radius) {
        setRadius(6, radius);
    }

    private void setRadius(int index, int radius) {
        radii[index] = radii[index + 1] = radius * density;
        update();
    }

    private Drawable shape(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(Math.max(1, Math.round(density)), stroke);
        drawable.setCornerRadii(radii.clone());
        return drawable;
    }

    private void update() {
        Drawable background = shape(backgroundColor, strokeColor);
        if (backgroundPressSet || strokePressSet) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed},
                    shape(backgroundPressSet ? backgroundPressColor : backgroundColor,
                            strokePressSet ? strokePressColor : strokeColor));
            states.addState(new int[0], background);
            background = states;
        }
        view.setBackground(background);
    }
}
