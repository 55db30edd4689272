/*
 * A SeekBar whose progress track is replaced in each of its three constructors by a new drawable
 * from createDrawable, so all ways of building it look the same.
 */
package com.telmedex.utilityfunction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBar_  extends SeekBar
{
    public SeekBar_(Context context)
    {
        super(context);
        setProgressDrawable(createDrawable());
    }

    public SeekBar_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setProgressDrawable(createDrawable());
    }

    public SeekBar_(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setProgressDrawable(createDrawable());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    /**
     * Returns a new drawable on each call so bars share no state; 4000 lies within Drawable's
     * level range of 0 to 10000.
     */
    public static Drawable createDrawable()
    {
        LineDrawable d = new LineDrawable();
        d.setLevel(4000);
        return d;
    }
}
