package com.telmedex.utilityfunction;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar in the theme colour (palette level 0).
 */
public class View_ extends View {

    public View_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Clr.getColor(0));
    }
}
