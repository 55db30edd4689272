package com.telmedex.utilityfunction;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A divider in the light theme colour (palette level 9).
 */
public class View9_ extends View {

    public View9_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Clr.getColor(9));
    }
}
