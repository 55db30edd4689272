package com.telmedex.utilityfunction;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout painted in the light theme colour (palette level 9) under its children.
 */
public class LinearLayout_ extends LinearLayout {

    public LinearLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Clr.getColor(9));
        super.onDraw(canvas);
    }
}
